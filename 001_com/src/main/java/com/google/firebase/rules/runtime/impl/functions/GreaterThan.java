/*
 * Evaluates the greater-than operator as a set of overloads under the GREATER_THAN template. Six
 * typed overloads, for string, bytes, integer, float, duration and timestamp pairs, share one body
 * that calls LegacyComparison.greaterThan. When the left operand is a constraint, the result is
 * whether that constraint implies a GT constraint on the right value. When the right operand is a
 * constraint, the call is rewritten as constraint < value and handed to LessThan's
 * constraint-first overload.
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

/** Implement "greaterThan" function. */
public final class GreaterThan extends OverloadedRuntimeFunction {
  /**
   * The any-constraint overload gets its own LessThan.LessThanConstraintAny here and uses it for
   * every call.
   */
  public GreaterThan() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.GREATER_THAN,
        new GreaterThanString(),
        new GreaterThanBytes(),
        new GreaterThanInteger(),
        new GreaterThanFloat(),
        new GreaterThanDuration(),
        new GreaterThanTimestamp(),
        new GreaterThanConstraintAny(),
        new GreaterThanAnyConstraint(new LessThan.LessThanConstraintAny()));
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanString extends GreaterThanObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanBytes extends GreaterThanObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanInteger extends GreaterThanObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanFloat extends GreaterThanObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanDuration extends GreaterThanObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanTimestamp extends GreaterThanObject {}

  /**
   * Both operands go straight to LegacyComparison.greaterThan, which, unlike the call in Equals,
   * receives no source position.
   */
  private static class GreaterThanObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue leftValue = request.getArguments(0);
      ExpressionValue rightValue = request.getArguments(1);

      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(LegacyComparison.greaterThan(leftValue, rightValue)));
    }
  }

  /** Implements the semantics for "constraint > Any". */
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.CONSTRAINT, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  static class GreaterThanConstraintAny implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The left argument is read as a ConstraintValue without a check, in line with the
      // CONSTRAINT kind this overload declares for argument 0.
      ConstraintValue leftValue = request.getArguments(0).getConstraintValue();
      ExpressionValue rightValue = request.getArguments(1);
      // Constraint > constraint is rejected with a type error that lists the orderable kinds,
      // because the right side must be a concrete value to build the bound.
      if (ExpressionValueUtils.isConstraint(rightValue)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // For constraint > 10, this builds the simple constraint GT 10. Whether the left constraint
      // implies it is returned directly as the response value.
      SimpleConstraint simpleConstraint =
          ConstraintSemantics.makeSimpleConstraint(
              SimpleConstraint.Comparator.GT, rightValue, request.getSourcePosition());
      return ExpressionValueUtils.createResponse(
          ConstraintSemantics.implies(leftValue, simpleConstraint, request.getSourcePosition()));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class GreaterThanAnyConstraint implements RuntimeFunction {
    // Delegate that performs the mirrored less-than comparison.
    private final LessThan.LessThanConstraintAny lessThanConstraintAny;

    public GreaterThanAnyConstraint(LessThan.LessThanConstraintAny lessThanConstraintAny) {
      this.lessThanConstraintAny = lessThanConstraintAny;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Value > constraint holds exactly when constraint < value, so swapping the arguments turns
      // 10 > c into c < 10 and reuses LessThan's constraint-first logic.
      return lessThanConstraintAny.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
