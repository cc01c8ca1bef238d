/*
 * Evaluates the ">=" operator for rule expressions by handing OverloadedRuntimeFunction eight
 * overloads, each naming the argument kinds it accepts in @FunctionExpects. The six same-kind
 * overloads (string, bytes, int, float, duration, timestamp) share one body that asks
 * LegacyComparison for the answer and wraps the boolean in a response. A constraint on the left is
 * checked by turning the right value into a ">=" simple constraint and asking ConstraintSemantics
 * whether the left implies it. A constraint only on the right is handled by swapping the operands
 * and running the constraint-first "<=" overload from LessThanOrEquals, since a >= c and c <= a
 * state the same relation.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.KindCaseHelper;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.impl.comparison.ConstraintSemantics;
import com.google.firebase.rules.runtime.impl.comparison.LegacyComparison;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ConstraintValue;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.SimpleConstraint;

/**
 * A function providing runtime behavior for the builtin operator {@link
 * FunctionTemplate.BuiltInBooleanOperator#GREATER_THAN_OR_EQUALS}.
 */
public final class GreaterThanOrEquals extends OverloadedRuntimeFunction {
  /**
   * The last overload is given a LessThanOrEqualsConstraintAny to delegate to, because it holds no
   * comparison logic of its own.
   */
  public GreaterThanOrEquals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN_OR_EQUALS,
        new GreaterThanOrEqualsString(),
        new GreaterThanOrEqualsBytes(),
        new GreaterThanOrEqualsInteger(),
        new GreaterThanOrEqualsFloat(),
        new GreaterThanOrEqualsDuration(),
        new GreaterThanOrEqualsTimestamp(),
        new GreaterThanOrEqualsConstraintAny(),
        new GreaterThanOrEqualsAnyConstraint(new LessThanOrEquals.LessThanOrEqualsConstraintAny()));
  }

  // Body for each overloaded version of "operator >=".
  private static class GreaterThanOrEqualsObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Arguments 0 and 1 are the left and right operands; each subclass's annotation declares
      // both to be of the same kind, and no kind check happens here.
      ExpressionValue leftValue = request.getArguments(0);
      ExpressionValue rightValue = request.getArguments(1);
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              LegacyComparison.greaterThanOrEquals(leftValue, rightValue)));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsString extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsString() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsBytes extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsBytes() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsInteger extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsInteger() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsFloat extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsFloat() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsDuration extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsDuration() {}
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanOrEqualsTimestamp extends GreaterThanOrEqualsObject {
    private GreaterThanOrEqualsTimestamp() {}
  }

  /**
   * Package-private, unlike the typed overloads, so other classes in the package can create it.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.CONSTRAINT, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  static class GreaterThanOrEqualsConstraintAny implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Argument 0 is read directly as a constraint value, relying on the declared CONSTRAINT
      // kind; the right operand may be of any kind.
      ConstraintValue leftValue = request.getArguments(0).getConstraintValue();
      ExpressionValue rightValue = request.getArguments(1);
      // Comparing a constraint with another constraint is rejected as a type error that reports
      // the constraint kind against the orderable kinds, before any simple constraint is built.
      if (ExpressionValueUtils.isConstraint(rightValue)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // Builds the simple constraint "value >= right" from the right operand, passing the source
      // position along.
      SimpleConstraint simpleConstraint =
          ConstraintSemantics.makeSimpleConstraint(
              SimpleConstraint.Comparator.GTE, rightValue, request.getSourcePosition());
      // The value from implies goes into the response as is, without the createValue wrapping the
      // typed overloads apply.
      return ExpressionValueUtils.createResponse(
          ConstraintSemantics.implies(leftValue, simpleConstraint, request.getSourcePosition()));
    }
  }

  /**
   * For x >= c with x = 7, swapArguments turns the request into (c, 7), which the "<=" overload
   * reads as c <= 7.
   */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  // Swaps the operands and delegates to the constraint-first form of "<=".
  private static class GreaterThanOrEqualsAnyConstraint implements RuntimeFunction {
    private final LessThanOrEquals.LessThanOrEqualsConstraintAny lessThanOrEqualsConstraintAny;

    public GreaterThanOrEqualsAnyConstraint(
        LessThanOrEquals.LessThanOrEqualsConstraintAny lessThanOrEqualsConstraintAny) {
      this.lessThanOrEqualsConstraintAny = lessThanOrEqualsConstraintAny;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      return lessThanOrEqualsConstraintAny.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
