package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionOrBuilder;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.runtime.v1.ListExpression;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.MapExpression;
import com.google.firebase.rules.runtime.v1.MatchRule;
import com.google.firebase.rules.runtime.v1.Member;
import com.google.firebase.rules.runtime.v1.Path;
import com.google.firebase.rules.runtime.v1.Permission;
import com.google.firebase.rules.runtime.v1.RulesetAstOrBuilder;
import com.google.firebase.rules.runtime.v1.ServiceRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/**
 * This class provides static methods to resolve field access from an expression.
 *
 * <p> Field access can be either resolved from a chain of field access expressions, such as
 * {@code foo.bar.buz}, or the built-in index function {@code foo['bar']['buz']}, which is
 * semantically equivalent.
 *
 * <p> This class can then be used to find all field access in the rule. Optionally, users provide a
 * filter to include only the field access that match the filter criteria.
 *
 * <pre> {@code
 * // To get all the field access in the ruleset:
 * final Set<List<String>> fieldAccess = FieldAccessVisitor.visitRuleset(ruleset);
 * // To filter out the field access of interest:
 * final Set<List<String>> customFieldAccess = FieldAccessVisitor.visitRuleset(
 *     ruleset, fieldAccess -> fieldAccess.contains("customField"));
 * } </pre>
 *
 * <p> Note: Empty list is used to represent a non-existing field access.
 */
public class FieldAccessVisitor {

  /**
   * Shared immutable empty result. Callers must test isEmpty() before mutating, since add or
   * addAll on it throws UnsupportedOperationException.
   */
  private static final ImmutableList<String> EMPTY_SET = ImmutableList.of();

  /**
   * Default filter that accepts every resolved access, so the one-argument overload keeps them
   * all.
   */
  private static final Predicate<List<String>> MATCH_ALL = fieldAccess -> true;

  private FieldAccessVisitor() { }

  /**
   * <p> Visits all the field access in the ruleset.
   *
   * <pre>{@code
   * // The rule:
   * service cloud.firestore {
   *   match /databases/{database}/documents {
   *     match /collectionFoo/{documentId}{
   *       allow write: if request.data.foo == 'bar';
   *     }
   *   }
   * }
   *
   * // Field access return:
   * [
   *   [request, data, foo]
   * ]
   * }</pre>
   *
   * <p> The result is a set of fields (represented as an ordered array of the field names) that are
   * accessed by the ruleset. This method does not record where in the ruleset each field is
   * accessed from.
   *
   * <p> Example: each of {@code request.data.foo}, {@code request.data['foo']}, and
   * {@code request['data']['foo']} will map to the same array {@code [request, data, foo]}.
   *
   * @param rulesetAst The ruleset from which to extract field access.
   * @return Set of extracted field access.
   */
  public static Set<List<String>> visitRuleset(RulesetAstOrBuilder rulesetAst) {
    return visitRuleset(rulesetAst, MATCH_ALL);
  }

  /**
   * <p> Visits all the field access in the ruleset and selects a subset of the accesses by the
   * provided filter. See {@link #visitRuleset(RulesetAstOrBuilder)} for details for field access in
   * the ruleset.
   */
  public static Set<List<String>> visitRuleset(
      RulesetAstOrBuilder rulesetAst,
      Predicate<List<String>> fieldAccessFilter) {

    // Accesses are deduplicated by list equality, so the same path reached from several rules
    // appears once.
    Set<List<String>> fieldAccesses = new HashSet<>();
    // Top-level functions are visited even when no rule calls them, so accesses in unused
    // functions are still reported.
    for (Function function : rulesetAst.getFunctionsList()) {
      fieldAccesses.addAll(visitExpression(function.getBody(), fieldAccessFilter));
    }

    for (ServiceRule serviceRule : rulesetAst.getServiceRulesList()) {
      for (Function function : serviceRule.getFunctionsList()) {
        fieldAccesses.addAll(visitExpression(function.getBody(), fieldAccessFilter));
      }
      for (MatchRule matchRule : serviceRule.getMatchRulesList()) {
        fieldAccesses.addAll(visitMatchRule(matchRule, fieldAccessFilter));
      }
    }
    return fieldAccesses;
  }

  /**
   * Walks a match block depth-first through its functions, permission conditions and nested match
   * blocks, with no depth limit.
   */
  private static Set<List<String>> visitMatchRule(
      MatchRule matchRule,
      Predicate<List<String>> fieldAccessFilter) {

    Set<List<String>> fieldAccesses = new HashSet<>();
    for (Function function : matchRule.getFunctionsList()) {
      fieldAccesses.addAll(visitExpression(function.getBody(), fieldAccessFilter));
    }
    for (Permission permission : matchRule.getPermissionsList()) {
      fieldAccesses.addAll(visitExpression(permission.getAllow(), fieldAccessFilter));
    }
    for (MatchRule childRule : matchRule.getMatchRulesList()) {
      fieldAccesses.addAll(visitMatchRule(childRule, fieldAccessFilter));
    }
    return fieldAccesses;
  }

  /**
   * <p> Visits all the expressions in the body and attempts to resolve all the field accesses from
   * all the possible points where it could happen, including where expressions are nested.
   *
   * <pre>{@code
   * // Source expression:
   * Expression Call(
   *   List[
   *     Member(
   *       Identifier(foo)
   *     ),
   *     Member(
   *       Identifier(bar),
   *       operand: Member(
   *         Identifier(baz)
   *       )
   *     )
   *   ],
   *   operand: Literal(
   *     Undefined
   *   )
   * )
   *
   * // Field access return:
   * [
   *   [foo],
   *   [baz, bar]
   * ]
   * }</pre>
   *
   * @param source       The expression to visit.
   * @param fieldMatcher The field access filter. Only expression matching the filter are included
   *                     in the result.
   * @return Set of field access.
   */
  public static Set<List<String>> visitExpression(
      ExpressionOrBuilder source,
      Predicate<List<String>> fieldMatcher) {

    Set<List<String>> fieldAccesses = new HashSet<>();

    switch (source.getExpressionCase()) {
      case MEMBER:
        Member member = source.getMember();
        List<String> memberAccess = resolveFieldAccess(member);
        // An outermost chain that resolves and passes the filter is recorded whole and its operand
        // is not descended. With a chain foo.bar that fails the filter, the operand foo is tried
        // next.
        if (!memberAccess.isEmpty() && fieldMatcher.test(memberAccess)) {
          fieldAccesses.add(memberAccess);
        } else if (member.hasOperand()) {
          fieldAccesses.addAll(visitExpression(member.getOperand(), fieldMatcher));
        }
        break;
      case CALL:
        CallExpression call = source.getCall();
        List<String> indexAccess = resolveFieldAccess(call);
        // Only a resolvable index lookup with a single string-literal key counts as a field
        // access. Any other call falls through to the search of its operand and arguments.
        if (!indexAccess.isEmpty() && fieldMatcher.test(indexAccess)) {
          fieldAccesses.add(indexAccess);
        } else {
          if (call.hasOperand()) {
            fieldAccesses.addAll(visitExpression(call.getOperand(), fieldMatcher));
          }

          for (Expression arg : call.getArgumentsList()) {
            fieldAccesses.addAll(visitExpression(arg, fieldMatcher));
          }
        }
        break;
      case BINDING:
        BindingExpression binding = source.getBinding();
        // Both the bound values and the body are searched, so accesses inside let-style bindings
        // are included.
        for (Binding b : binding.getBindingsList()) {
          fieldAccesses.addAll(visitExpression(b.getBody(), fieldMatcher));
        }
        fieldAccesses.addAll(visitExpression(binding.getBody(), fieldMatcher));
        break;
      case MAP:
        MapExpression map = source.getMap();
        for (Expression key : map.getKeysList()) {
          fieldAccesses.addAll(visitExpression(key, fieldMatcher));
        }

        for (Expression value : map.getValuesList()) {
          fieldAccesses.addAll(visitExpression(value, fieldMatcher));
        }
        break;
      case LIST:
        ListExpression list = source.getList();
        for (Expression elem : list.getExpressionsList()) {
          fieldAccesses.addAll(visitExpression(elem, fieldMatcher));
        }
        break;
      case PATH:
        Path path = source.getPath();
        for (Path.PathSegment segment : path.getSegmentsList()) {
          // Only path segments that carry an expression can contain field access. Literal segments
          // are skipped.
          if (segment.hasExpression()) {
            fieldAccesses.addAll(visitExpression(segment.getExpression(), fieldMatcher));
          }
        }
        break;
      // Literals and identifiers that are not members contribute nothing on their own.
      default:
        break;
    }

    return fieldAccesses;
  }

  /**
   * Resolves a field access expression. The return value is only defined when the provided
   * expression represents a field access. An empty list indicates the expression does not
   * represent a field access, or it can't be resolved.
   *
   * <p> See {@link #visitRuleset(RulesetAstOrBuilder)} for more details.
   */
  public static List<String> resolveFieldAccess(Expression expression) {
    switch (expression.getExpressionCase()) {
      case MEMBER:
        return resolveFieldAccess(expression.getMember());
      case CALL:
        return resolveFieldAccess(expression.getCall());
      default:
        return EMPTY_SET;
    }
  }

  /**
   * Builds the chain root-first. With a.b.c the operand resolves to [a, b] and then c is appended,
   * giving [a, b, c].
   */
  private static List<String> resolveFieldAccess(Member member) {

    List<String> access = new ArrayList<>();
    // This line alone is the whole result when there is no operand. A bare identifier becomes a
    // one-element access.
    access.add(member.getId().getName());

    if (member.hasOperand()) {

      List<String> operand = resolveFieldAccess(member.getOperand());
      // An unresolvable operand makes the whole chain unresolvable, for example when the operand
      // is a function call.
      if (operand.isEmpty()) {
        return EMPTY_SET;
      } else {
        // The operand list is freshly allocated when it is non-empty, so appending to it in place
        // is allowed. EMPTY_SET is never reached here because of the check above.
        operand.addAll(access);
        access = operand;
      }
    }
    return access;
  }

  private static List<String> resolveFieldAccess(CallExpression call) {

    if (!call.getFunctionName().getName()
        .equals(FunctionTemplate.BuiltInIndexFunction.LOOKUP_INDEX.getFunctionName())) {
      return EMPTY_SET;
    }

    // The lookup must take exactly one key argument. Any other count is not treated as field
    // access.
    if (call.getArgumentsCount() != 1) {
      return EMPTY_SET;
    }

    // Only constant string keys resolve. Computed keys such as foo[x] or integer keys yield no
    // access.
    String fieldName = resolveLiteral(call.getArguments(0));
    if (fieldName == null) {
      return EMPTY_SET;
    }

    // The lookup target must itself resolve, so foo['bar'] needs foo to resolve to a non-empty
    // chain first.
    List<String> access = resolveFieldAccess(call.getOperand());
    if (access.isEmpty()) {
      return EMPTY_SET;
    }

    // Appending is safe because a non-empty result is always a new ArrayList.
    access.add(fieldName);
    return access;
  }

  /**
   * Returns null for anything other than a string literal, and the caller treats that as
   * unresolvable.
   */
  @Nullable
  private static String resolveLiteral(Expression expression) {
    if (expression.getExpressionCase() != Expression.ExpressionCase.LITERAL) {
      return null;
    }
    Literal literal = expression.getLiteral();

    if (literal.getKindCase() != Literal.KindCase.STRING_VALUE) {
      return null;
    }

    return literal.getStringValue();
  }
}
