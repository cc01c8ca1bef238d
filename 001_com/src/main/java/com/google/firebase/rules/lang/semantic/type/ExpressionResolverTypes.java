/*
 * Works out the set of value kinds an expression can evaluate to, given the kinds each variable
 * may take, without producing issues. visitExpression dispatches on the expression case. Literals
 * and list, path and map constructors get fixed kinds, and members look up variables and then
 * fields. Calls pass operand and argument kinds to FunctionResolver.types, and binding expressions
 * compute kinds for each bound name before handing the extended variable map to the child resolver
 * of the body. A TYPE_COMBINATION_ERROR in any visited subexpression returns at once, while other
 * failed subexpressions are widened to all kinds by recoverTypes.
 */
package com.google.firebase.rules.lang.semantic.type;

import static com.google.common.base.Preconditions.checkState;
import static com.google.common.collect.ImmutableList.toImmutableList;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.ALL_TYPES;
import static com.google.firebase.rules.lang.semantic.type.ExpressionResolverUtil.merge;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.Literal;
import com.google.firebase.rules.runtime.v1.Member;

import java.util.Map;
import java.util.Optional;

/**
 * Object to run the function {@code types} from the class ExpressionResolverImpl.
 */
@Immutable
@AutoValue
abstract class ExpressionResolverTypes {

  /**
   * Consulted for call expressions to get the result kinds of a function from its operand and
   * argument kinds.
   */
  protected abstract FunctionResolver definedFunctions();

  /**
   * Resolves a bare name that is not a variable; an empty set from resolve means no such field.
   */
  protected abstract FieldResolver definedFields();

  /**
   * map of variable names -> types (that the variable may take on).
   */
  protected abstract ImmutableSetMultimap<String, ExpressionValue.KindCase> definedVariables();

  /**
   * Resolvers for the bodies of the binding expressions in the expression, keyed by the body
   * expression.
   */
  protected abstract ImmutableMap<Expression, ExpressionResolver> childResolvers();

  static ExpressionResolverTypes create(FunctionResolver definedFunctions,
      FieldResolver definedFields,
      ImmutableSetMultimap<String, ExpressionValue.KindCase> definedVariables,
      ImmutableMap<Expression, ExpressionResolver> childResolvers) {
    return new AutoValue_ExpressionResolverTypes(definedFunctions, definedFields,
        definedVariables, childResolvers);
  }

  /**
   * Every subexpression is visited through this method, so checkInvariants runs on each nested
   * result and not just on the top one.
   */
  public ExpressionResolverTypesResult visitExpression(Expression expr) {
    return checkInvariants(visitExpressionHelper(expr));
  }

  /**
   * Any expression case not listed here throws IllegalStateException.
   */
  private ExpressionResolverTypesResult visitExpressionHelper(Expression expr) {
    switch (expr.getExpressionCase()) {
      case CALL:
        return types(expr.getCall());
      case MEMBER:
        return types(expr.getMember());
      case BINDING:
        return types(expr.getBinding());
      case LIST:
        // Only the constructor's kind is reported; the elements of lists and maps are not visited
        // here.
        return ExpressionResolverTypesResult
            .success(ImmutableSet.of(ExpressionValue.KindCase.LIST_VALUE));
      case PATH:
        return ExpressionResolverTypesResult
            .success(ImmutableSet.of(ExpressionValue.KindCase.PATH_VALUE));
      case MAP:
        return ExpressionResolverTypesResult
            .success(ImmutableSet.of(ExpressionValue.KindCase.MAP_VALUE));
      case LITERAL:
        return ExpressionResolverTypesResult.success(types(expr.getLiteral()));
      case EXPRESSION_NOT_SET:
        // An absent expression places no constraint, so it may be any kind.
        return ExpressionResolverTypesResult.success(ALL_TYPES);
      default:
        throw new IllegalStateException("unreachable");
    }
  }

  private ExpressionResolverTypesResult types(Member member) {
    String memberName = member.getId().getName();


    // Variables are checked before fields, so a variable hides a field of the same name; a name
    // that is neither gives VARIABLE_DOES_NOT_EXIST.
    if (!member.hasOperand() && definedVariables().containsKey(memberName)) {
      return ExpressionResolverTypesResult.success(definedVariables().get(memberName));
    } else if (!member.hasOperand() && !definedFields().resolve(memberName).isEmpty()) {
      return ExpressionResolverTypesResult.success(definedFields().resolve(memberName));
    } else if (!member.hasOperand()) {
      return ExpressionResolverTypesResult.resolutionError(
          ExpressionResolverTypesResult.ResolutionErrorType.VARIABLE_DOES_NOT_EXIST);
    } else {
      // A member reached through an operand is not looked into, and the operand is not visited, so
      // any kind is possible.
      return ExpressionResolverTypesResult.success(ALL_TYPES);
    }
  }

  /**
   * Maps literal kinds to value kinds; note LONG_VALUE becomes INT_VALUE and DOUBLE_VALUE becomes
   * FLOAT_VALUE.
   */
  private static ImmutableSet<ExpressionValue.KindCase> types(Literal literal) {
    switch (literal.getKindCase()) {
      case BOOL_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.BOOL_VALUE);
      case LONG_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.INT_VALUE);
      case NULL_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.NULL_VALUE);
      case BYTES_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.BYTES_VALUE);
      case DOUBLE_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.FLOAT_VALUE);
      case STRING_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.STRING_VALUE);
      case DURATION_VALUE:
        return ImmutableSet.of(ExpressionValue.KindCase.DURATION_VALUE);
      case KIND_NOT_SET:
        return ALL_TYPES;
      default:
        throw new IllegalStateException("unreachable");
    }
  }

  private ExpressionResolverTypesResult types(BindingExpression expr) {
    // Two bindings with the same name make toImmutableMap throw IllegalArgumentException.
    ImmutableMap<String, ExpressionResolverTypesResult> bindingTypes =
        expr.getBindingsList().stream().collect(
            ImmutableMap.toImmutableMap(
                binding -> binding.getId().getName(),
                binding -> visitExpression(binding.getBody())
            )
        );

    // Check if any variable binding has a type combination error
    for (ExpressionResolverTypesResult childResult : bindingTypes.values()) {
      // Only a type combination error stops here; a binding with a resolution error is still
      // bound, widened to all kinds by recoverTypes.
      if (childResult.resolutionStatus()
          .equals(ExpressionResolverTypesResult.ResolutionStatus.TYPE_COMBINATION_ERROR)) {
        return childResult;
      }
    }

    // Combines the outer variable kinds with the bound names' kinds through merge, then flattens
    // the result back into a multimap keyed by variable name.
    ImmutableSetMultimap<String, ExpressionValue.KindCase> childTypes =
        merge(
            ImmutableList.of(
                Maps.transformValues(definedVariables().asMap(), ImmutableSet::copyOf),
                Maps.transformValues(bindingTypes, ExpressionResolverTypes::recoverTypes)))
            .entrySet()
            .stream()
            .collect(ImmutableSetMultimap.flatteningToImmutableSetMultimap(
                Map.Entry::getKey, pair -> pair.getValue().stream()));
    // Relies on childResolvers having an entry for this body. A MaxBindDepthReached child answers
    // with a VARIABLE_BINDING_DEPTH resolution error.
    return childResolvers().get(expr.getBody()).types(childTypes);
  }

  private ExpressionResolverTypesResult types(CallExpression callExpression) {
    String functionName = CallExpressionUtils
        .functionNameWithPackage(callExpression);
    Optional<Expression> operandExpression =
        callExpression.hasOperand() ? Optional.of(callExpression.getOperand()) : Optional.empty();

    // The operand and all arguments are visited before any error check, so each is fully typed
    // even when an earlier one fails.
    Optional<ExpressionResolverTypesResult> operandTypes = operandExpression
        .map(this::visitExpression);
    ImmutableList<ExpressionResolverTypesResult> parameterTypes = callExpression.getArgumentsList()
        .stream()
        .map(this::visitExpression)
        .collect(toImmutableList());

    // We return early if we detect a `TYPE_COMBINATION_ERROR`
    if (operandTypes.isPresent() && operandTypes.get().resolutionStatus()
        .equals(ExpressionResolverTypesResult.ResolutionStatus.TYPE_COMBINATION_ERROR)) {
      // The operand's error is returned before any argument's error, and among the arguments the
      // first one in order wins.
      return operandTypes.get();
    }
    for (ExpressionResolverTypesResult childResult : parameterTypes) {
      if (childResult.resolutionStatus()
          .equals(ExpressionResolverTypesResult.ResolutionStatus.TYPE_COMBINATION_ERROR)) {
        return childResult;
      }
    }

    // Failed subexpressions reach the function check as all kinds. A FUNCTION_TYPE_ERROR is then
    // rewritten as a TYPE_COMBINATION_ERROR naming the function and its position, which
    // checkInvariants requires.
    return definedFunctions().types(functionName,
        operandTypes.map(ExpressionResolverTypes::recoverTypes),
        parameterTypes
            .stream()
            .map(ExpressionResolverTypes::recoverTypes)
            .collect(toImmutableList())
    ).remoteTypeErrorToLocal(
        functionName,
        callExpression.getFunctionName().getSourcePosition());
  }

  private static ImmutableSet<ExpressionValue.KindCase> recoverTypes(
      ExpressionResolverTypesResult result) {
    // For example, a VARIABLE_DOES_NOT_EXIST result becomes ALL_TYPES, so it does not constrain
    // the caller.
    return result
        .resolutionStatus()
        .equals(ExpressionResolverTypesResult.ResolutionStatus.SUCCESS)
        ? result.success()
        : ALL_TYPES;
  }

  /**
   * Perform checks on invariants to ensure assumptions in other methods hold. Namely,
   *
   * 1.) success-sets are never empty.
   * 2.) FUNCTION_TYPE_ERROR results are expected to be converted into a TYPE_COMBINATION_ERROR.
   *
   * @return object if invariant checks hold, fails with precondition otherwise.
   */
  private static ExpressionResolverTypesResult checkInvariants(
      ExpressionResolverTypesResult result) {
    switch (result.resolutionStatus()) {
      case SUCCESS:
        // An empty success set would mean no kind fits; callers rely on a SUCCESS result always
        // having at least one kind.
        checkState(!result.success().isEmpty());
        break;
      case RESOLUTION_ERROR:
        // A FUNCTION_TYPE_ERROR reaching here means a call result skipped remoteTypeErrorToLocal;
        // checkState throws IllegalStateException.
        checkState(!result
            .resolutionError()
            .equals(ExpressionResolverTypesResult.ResolutionErrorType.FUNCTION_TYPE_ERROR));
        break;
      case TYPE_COMBINATION_ERROR:
        break;
      default:
        throw new AssertionError("unreachable");
    }
    return result;
  }
}
