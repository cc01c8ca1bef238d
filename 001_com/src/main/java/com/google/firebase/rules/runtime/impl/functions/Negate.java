/*
 * Evaluates unary minus for ints, floats and durations, each overload reading its single operand
 * from argument 0 and returning its negation. All three are registered under the NEGATE_NUMBER
 * template, so durations share that template with the numeric kinds.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.common.RuntimeFunction;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.OverloadedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.units.DurationUtil;

/** Runtime implementation of the unary {@code -} negation operator. */
public final class Negate extends OverloadedRuntimeFunction {

  public Negate() {
    super(FunctionTemplate.BuiltInUnaryOperator.NEGATE_NUMBER, new NegateInt(), new NegateFloat(),
        new NegateDuration());
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.INT,
      output = ExpectedExpressionKind.INT)
  private static class NegateInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Math.negateExact throws rather than returning a wrapped value, and the catch turns that
      // into an integer overflow error. Every other long negates normally, for example 5 gives -5.
      long operand = request.getArguments(0).getIntValue();

      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Math.negateExact(operand)));
      } catch (ArithmeticException e) {
        // This is triggered if the operand is Long.MIN_VALUE.
        throw EvaluationException.makeIntegerOverflowError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.FLOAT,
      output = ExpectedExpressionKind.FLOAT)
  private static class NegateFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      double operand = request.getArguments(0).getFloatValue();

      // Double negation only flips the sign and never fails: 0.0 becomes -0.0 and NaN stays NaN.
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(-operand));
    }
  }

  @FunctionExpects(
      arguments = ExpectedExpressionKind.DURATION,
      output = ExpectedExpressionKind.DURATION)
  private static class NegateDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Negation of the duration is done by DurationUtil.negate. No exception is caught here, so
      // any unchecked failure it raises propagates unchanged.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(
              DurationUtil.negate(request.getArguments(0).getDurationValue())));
    }
  }
}
