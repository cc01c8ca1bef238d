/*
 * Implements the division operator with two overloads, one for integer pairs and one for float
 * pairs, registered under the DIVIDE operator template. Each overload reads exactly arguments 0
 * and 1 as its declared kind and wraps the quotient in a response of that kind.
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

/**
 * Divide. Overloaded to handle int / int as well as float / float division.
 */
public final class Divide extends OverloadedRuntimeFunction {
  public Divide() {
    super(FunctionTemplate.BuiltInMathOperator.DIVIDE, new DivideInt(), new DivideNumber());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.INT)
  private static class DivideInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      long leftValue = request.getArguments(0).getIntValue();
      long rightValue = request.getArguments(1).getIntValue();
      // Integer division by zero is checked before dividing and reported as a divide-by-zero error
      // at the call's source position, rather than letting Java throw ArithmeticException.
      if (rightValue == 0) {
        throw EvaluationException.makeDivideByZeroError(request.getSourcePosition());
      }
      // Long division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(leftValue / rightValue));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.FLOAT)
  private static class DivideNumber implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      double leftValue = request.getArguments(0).getFloatValue();
      double rightValue = request.getArguments(1).getFloatValue();
      // Floats get no zero check: under IEEE 754, 1.0 / 0.0 gives infinity and 0.0 / 0.0 gives
      // NaN.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(leftValue / rightValue));
    }
  }
}
