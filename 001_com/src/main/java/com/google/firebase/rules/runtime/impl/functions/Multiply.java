/*
 * Evaluates the * operator for int pairs and float pairs, reading both operands from the request
 * arguments and returning their product as a response value.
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

/** Runtime implementation of the {@code *} arithmetic operator. */
public final class Multiply extends OverloadedRuntimeFunction {

  public Multiply() {
    super(FunctionTemplate.BuiltInMathOperator.MULTIPLY, new MultiplyInt(), new MultiplyNumber());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.INT)
  private static class MultiplyInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      long lhs = request.getArguments(0).getIntValue();
      long rhs = request.getArguments(1).getIntValue();

      // multiplyExact throws on a product outside the long range, for example Long.MAX_VALUE * 2.
      // The catch turns that into an integer overflow evaluation error instead of returning a
      // wrapped result.
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Math.multiplyExact(lhs, rhs)));
      } catch (ArithmeticException e) {
        throw EvaluationException.makeIntegerOverflowError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.FLOAT)
  private static class MultiplyNumber implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Double multiplication raises no error here: an out-of-range product becomes infinity, and
      // 0.0 times infinity gives NaN.
      double lhs = request.getArguments(0).getFloatValue();
      double rhs = request.getArguments(1).getFloatValue();

      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(lhs * rhs));
    }
  }
}
