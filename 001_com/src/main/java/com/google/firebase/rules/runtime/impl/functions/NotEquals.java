/*
 * Evaluates the != operator through three overloads, for int pairs, float pairs and any pair,
 * which all run the same shared body. Two plain values give the negation of
 * LegacyComparison.equal. If exactly one operand is a constraint, the other value becomes a NEQ
 * simple constraint, and the result is whether the constraint implies it, on whichever side the
 * constraint appears. Two constraints are refused with a type error.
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

/** Runtime implementation of the {@code !=} boolean operator. */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.ANY},
    output = ExpectedExpressionKind.BOOL)
public final class NotEquals extends OverloadedRuntimeFunction {
  public NotEquals() {
    super(
        FunctionTemplate.BuiltInBooleanOperator.NOT_EQUALS,
        new NotEqualsInteger(),
        new NotEqualsFloat(),
        new NotEqualsAny());
  }

  // Shared body of the three overloads, whose classes differ only in their @FunctionExpects kinds.
  private static class NotEqualsObject implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      ExpressionValue leftOperand = request.getArguments(0);
      ExpressionValue rightOperand = request.getArguments(1);

      // Checked before the single-constraint cases; otherwise the left-constraint branch would
      // treat the right constraint as the compared value.
      if (ExpressionValueUtils.isConstraint(leftOperand)
          && ExpressionValueUtils.isConstraint(rightOperand)) {
        throw EvaluationException.makeTypeError(
            request.getSourcePosition(),
            ExpressionValue.KindCase.CONSTRAINT_VALUE,
            KindCaseHelper.COMPARABLE_KIND_CASES);
      }

      // != is symmetric, so a constraint on either side is handled the same way, with the other
      // operand as the expected value. For example, 3 != c and c != 3 both test c against NEQ 3.
      if (ExpressionValueUtils.isConstraint(leftOperand)) {
        return constraintNotEqualsCheck(request, leftOperand.getConstraintValue(), rightOperand);
      } else if (ExpressionValueUtils.isConstraint(rightOperand)) {
        return constraintNotEqualsCheck(request, rightOperand.getConstraintValue(), leftOperand);
      }

      // Non-constraint operands are compared by LegacyComparison.equal, which is given the source
      // position, and the result is inverted.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              !LegacyComparison.equal(leftOperand, rightOperand, request.getSourcePosition())));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsInteger extends NotEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsFloat extends NotEqualsObject {}

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.ANY, ExpectedExpressionKind.ANY},
      output = ExpectedExpressionKind.BOOL)
  private static class NotEqualsAny extends NotEqualsObject {}

  // Builds the condition "value != expected" and returns whether the given constraint implies it,
  // as computed by ConstraintSemantics.implies. The request supplies only the source position.
  private static ExecutionResponse constraintNotEqualsCheck(
      ExecutionRequest request, ConstraintValue grayConstraint, ExpressionValue expected)
      throws EvaluationException {
    SimpleConstraint simpleConstraint =
        ConstraintSemantics.makeSimpleConstraint(
            SimpleConstraint.Comparator.NEQ, expected, request.getSourcePosition());
    return ExpressionValueUtils.createResponse(
        ConstraintSemantics.implies(grayConstraint, simpleConstraint, request.getSourcePosition()));
  }
}
