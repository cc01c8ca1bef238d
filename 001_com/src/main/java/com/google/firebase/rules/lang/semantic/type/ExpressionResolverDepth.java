/*
 * Computes an upper bound on the number of expressions evaluated, by walking the expression tree
 * recursively. Each node counts one plus its children's depths. A call instead adds one to what
 * the function resolver reports for its operand and argument depths, and a binding body with a
 * registered child resolver takes that resolver's depth. Depths are Optional, and once any part is
 * empty the whole result is empty, because add and plusOne both keep empty.
 */
package com.google.firebase.rules.lang.semantic.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.common.CallExpressionUtils;
import com.google.firebase.rules.runtime.v1.Binding;
import com.google.firebase.rules.runtime.v1.BindingExpression;
import com.google.firebase.rules.runtime.v1.CallExpression;
import com.google.firebase.rules.runtime.v1.Expression;
import com.google.firebase.rules.runtime.v1.Path;

import java.util.List;
import java.util.Optional;

/**
 * Object to run the function {@code expressionDepth} from the class ExpressionResolverImpl: each
 * expression counts one, plus what its children count; a call counts what its function makes of
 * its operand and argument depths.
 */
@Immutable
@AutoValue
abstract class ExpressionResolverDepth {

  /**
   * Turns a called function's name and its operand and argument depths into that call's depth,
   * before the extra one for the call itself is added.
   */
  protected abstract FunctionResolver definedFunctions();

  /** Resolvers for the bodies of the binding expressions, keyed by the body expression. */
  protected abstract ImmutableMap<Expression, ExpressionResolver> childResolvers();

  static ExpressionResolverDepth create(
      FunctionResolver definedFunctions,
      ImmutableMap<Expression, ExpressionResolver> childResolvers) {
    return new AutoValue_ExpressionResolverDepth(definedFunctions, childResolvers);
  }

  /** Returns the depth of the expression, or empty when some part of it is unknown. */
  public Optional<Long> visitExpression(Expression expr) {
    switch (expr.getExpressionCase()) {
      case CALL:
        return visitCall(expr.getCall());
      case MEMBER:
        // A member with an operand counts the operand plus one, so a member on a literal gives 2.
        // Without an operand it counts 1.
        return expr.getMember().hasOperand()
            ? plusOne(visitExpression(expr.getMember().getOperand()))
            : Optional.of(1L);
      case BINDING:
        return visitBinding(expr.getBinding());
      case LIST:
        // A list of the literals 1 and 2 sums to 2 and adds one, giving 3. An empty list gives 1.
        return plusOne(sum(expr.getList().getExpressionsList()));
      case MAP:
        // Keys and values are summed separately and then added, so a map with one literal key and
        // one literal value gives 1 + 1 + 1 = 3.
        return plusOne(
            add(sum(expr.getMap().getKeysList()), sum(expr.getMap().getValuesList())));
      case PATH:
        Optional<Long> segments = Optional.of(0L);
        for (Path.PathSegment segment : expr.getPath().getSegmentsList()) {
          // Segments without an expression add nothing, so a path of two segments where only one
          // holds a literal gives 1 + 1 = 2.
          if (segment.hasExpression()) {
            segments = add(segments, visitExpression(segment.getExpression()));
          }
        }
        return plusOne(segments);
      case LITERAL:
      // An expression with no case set counts as one, the same as a literal.
      case EXPRESSION_NOT_SET:
        return Optional.of(1L);
      default:
        // Any expression case not listed above throws, so a new case needs its own branch here.
        throw new IllegalStateException("unreachable");
    }
  }

  private Optional<Long> visitCall(CallExpression call) {
    // Stays empty when the call has no operand, and that empty value is passed on to the function
    // resolver as is.
    Optional<Long> operandDepth = Optional.empty();
    if (call.hasOperand()) {
      operandDepth = visitExpression(call.getOperand());
      // Returns empty at the first unknown operand or argument depth, without asking the function
      // resolver.
      if (operandDepth.isEmpty()) {
        return Optional.empty();
      }
    }
    ImmutableList.Builder<Long> argumentDepths = ImmutableList.builder();
    for (Expression argument : call.getArgumentsList()) {
      Optional<Long> depth = visitExpression(argument);
      if (depth.isEmpty()) {
        return Optional.empty();
      }
      argumentDepths.add(depth.get());
    }
    // The function resolver may itself return empty, and plusOne keeps it empty. For example, f(1,
    // 2) passes argument depths [1, 1], and a resolver answer of 2 gives 3.
    return plusOne(
        definedFunctions()
            .expressionDepth(
                CallExpressionUtils.functionNameWithPackage(call),
                operandDepth,
                argumentDepths.build()));
  }

  private Optional<Long> visitBinding(BindingExpression binding) {
    Optional<Long> depth = Optional.of(0L);
    for (Binding bound : binding.getBindingsList()) {
      // Each bound body is counted in full, in list order, and one unknown body makes the total
      // empty.
      depth = add(depth, visitExpression(bound.getBody()));
    }
    // The lookup is by the body expression itself. When no resolver is registered for it, the body
    // is walked directly here instead.
    ExpressionResolver bodyResolver = childResolvers().get(binding.getBody());
    return plusOne(
        add(
            depth,
            bodyResolver != null
                ? bodyResolver.expressionDepth()
                : visitExpression(binding.getBody())));
  }

  private Optional<Long> sum(List<Expression> expressions) {
    // An empty list sums to zero, so callers still add their own one.
    Optional<Long> total = Optional.of(0L);
    for (Expression expression : expressions) {
      total = add(total, visitExpression(expression));
    }
    return total;
  }

  private static Optional<Long> add(Optional<Long> a, Optional<Long> b) {
    return a.isPresent() && b.isPresent() ? Optional.of(a.get() + b.get()) : Optional.empty();
  }

  private static Optional<Long> plusOne(Optional<Long> depth) {
    return depth.map(d -> d + 1);
  }
}
