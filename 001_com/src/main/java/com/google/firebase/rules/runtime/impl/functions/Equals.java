/*
 * Evaluates the equals operator for rule expressions. Three overloads, for integer pairs, float
 * pairs and any-kind pairs, share one body. A pair of constraints is a type error. A single
 * constraint is tested by asking whether it implies equality with the other operand. Plain values
 * go to LegacyComparison.equal.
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

/** Implement "equals" function. */
public final class Equals extends OverloadedRuntimeFunction {

  /**
   * Overloads are registered under the EQUALS operator template, and each subclass's annotation
   * declares the argument kinds it accepts.
   */
  public Equals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.EQUALS,
        new EqualsInteger(),
        new EqualsFloat(),
        new EqualsAny());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class EqualsInteger extends EqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class EqualsFloat extends EqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  private static class EqualsAny extends EqualsObject {}

  private static class EqualsObject implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue leftValue = request.getArguments(0);
      ExpressionValue rightValue = request.getArguments(1);

      // If both ExpressionValues are constraints, then make error.
      if (ExpressionValueUtils.isConstraint(leftValue)
          && ExpressionValueUtils.isConstraint(rightValue)) {
        // Two constraints cannot be compared with each other, so the error reports the constraint
        // kind against the set of comparable kinds.
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.COMPARABLE_KIND_CASES);
      }

      // If either ExpressionValue is a constraint then call constraintEqualsCheck.
      if (ExpressionValueUtils.isConstraint(leftValue)) {
        // Equality is symmetric, so a constraint on either side is moved into the constraint
        // parameter: constraint == 3 and 3 == constraint both reach the helper as (constraint, 3).
        return constraintEqualsCheck(request, leftValue.getConstraintValue(), rightValue);
      }
      if (ExpressionValueUtils.isConstraint(rightValue)) {
        return constraintEqualsCheck(request, rightValue.getConstraintValue(), leftValue);
      }

      // Simply go to the fallback.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              LegacyComparison.equal(leftValue, rightValue, request.getSourcePosition())));
    }
  }

  /**
   * Do equality check between {@link ConstraintValue} value and {@link ExpressionValue} by checking
   * whether the constraint implies an EQ constraint on the expression value.
   *
   * @param request {@link ExecutionRequest}
   * @param constraintValue {@link ConstraintValue} to equal check with ExpressionValue.
   * @param expressionValue {@link ExpressionValue}
   * @return {@link ExecutionResponse}
   */
  private static ExecutionResponse constraintEqualsCheck(
      ExecutionRequest request, ConstraintValue constraintValue, ExpressionValue expressionValue)
      throws EvaluationException {
    // The non-constraint operand becomes an EQ simple constraint built with the request's source
    // position. The value returned by implies is handed to createResponse directly, with no
    // createValue wrap, and any EvaluationException it throws propagates.
    SimpleConstraint rightConstraint =
        ConstraintSemantics.makeSimpleConstraint(
            SimpleConstraint.Comparator.EQ, expressionValue, request.getSourcePosition());
    return ExpressionValueUtils.createResponse(
        ConstraintSemantics.implies(constraintValue, rightConstraint, request.getSourcePosition()));
  }
}
