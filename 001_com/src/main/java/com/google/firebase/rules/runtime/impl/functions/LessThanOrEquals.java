/*
 * Evaluates the rules-language <= operator by registering one implementation per accepted
 * argument-kind pair with OverloadedRuntimeFunction, each tagged by its @FunctionExpects
 * annotation. The string, bytes, int, float, duration and timestamp overloads share one body. That
 * body hands both operands to LegacyComparison.lessThanOrEquals and wraps the boolean in a
 * response. When the left operand is a constraint, the right value is turned into an LTE simple
 * constraint, and the result is whether the constraint implies it. When only the right operand is
 * a constraint, the request is swapped and passed to GreaterThanOrEquals' constraint overload,
 * since a <= c reads the same as c >= a.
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
 * Runtime implementation of the {@code <=} function.
 *
 */
public final class LessThanOrEquals extends OverloadedRuntimeFunction {

  /**
   * The eight overloads are passed together with the operator template. The last one wraps a new
   * GreaterThanOrEquals constraint overload rather than repeating its logic.
   */
  public LessThanOrEquals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.LESS_THAN_OR_EQUALS,
        new LessThanOrEqualsString(),
        new LessThanOrEqualsBytes(),
        new LessThanOrEqualsInteger(),
        new LessThanOrEqualsFloat(),
        new LessThanOrEqualsDuration(),
        new LessThanOrEqualsTimestamp(),
        new LessThanOrEqualsConstraintAny(),
        new LessThanOrEqualsAnyConstraint(new GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny()));
  }

  private static class LessThanOrEqualsObject implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue leftOperand = request.getArguments(0);
      ExpressionValue rightOperand = request.getArguments(1);

      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(LegacyComparison.lessThanOrEquals(leftOperand, rightOperand)));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsString extends LessThanOrEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.BYTES, ExpectedExpressionKind.BYTES},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsBytes extends LessThanOrEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsInteger extends LessThanOrEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsFloat extends LessThanOrEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsDuration extends LessThanOrEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsTimestamp extends LessThanOrEqualsObject {}

  // TODO: Edge case: lhs is a constraint and rhs is a constraint.  Right now, this throws a
  // TypeError.
  @FunctionExpects(
      arguments = {ExpectedExpressionKind.CONSTRAINT, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  static class LessThanOrEqualsConstraintAny implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Reads the left operand as a constraint, since the @FunctionExpects kinds of this overload
      // put the constraint in position 0.
      ConstraintValue left = request.getArguments(0).getConstraintValue();
      ExpressionValue right = request.getArguments(1);
      // Builds the right-hand condition "value <= right". For x <= 5 this is the simple constraint
      // LTE 5, which is then tested against the left constraint.
      SimpleConstraint rightSimpleConstraint =
          ConstraintSemantics.makeSimpleConstraint(
              SimpleConstraint.Comparator.LTE, right, request.getSourcePosition());
      // A constraint on both sides is rejected as a type error reporting the constraint kind
      // against the orderable kinds.
      if (ExpressionValueUtils.isConstraint(right)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.ORDERABLE_KIND_CASES);
      }
      // The boolean result comes from ConstraintSemantics.implies, applied to the left constraint
      // and the LTE condition built above.
      return ExpressionValueUtils.createResponse(
          ConstraintSemantics.implies(left, rightSimpleConstraint, request.getSourcePosition()));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.CONSTRAINT},
      output = ExpectedExpressionKind.BOOL)
  private static class LessThanOrEqualsAnyConstraint implements RuntimeFunction {
    // The GreaterThanOrEquals constraint overload that does the actual work once the operands are
    // swapped.
    private final GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny gteInstance;

    public LessThanOrEqualsAnyConstraint(GreaterThanOrEquals.GreaterThanOrEqualsConstraintAny gteInstance) {
      this.gteInstance = gteInstance;
    }

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Swapping moves the constraint from position 1 to position 0, so value <= constraint is
      // evaluated as constraint >= value by the GTE overload.
      return gteInstance.execute(ExpressionValueUtils.swapArguments(request));
    }
  }
}
