/*
 * Computes the absolute value of one numeric argument through two overloads, one for integers and
 * one for floats. Each nested overload reads argument 0 as its declared kind, applies Math.abs and
 * wraps the result in a response of the same kind.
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
 * Absolute value. Overloaded function can take either float or int value.
 */
public final class Abs extends OverloadedRuntimeFunction {
  public Abs() {
    // Registers both overloads under the ABS template; each one's @FunctionExpects annotation
    // states the argument kind it accepts and the output kind it returns.
    super(FunctionTemplate.ABS, new AbsInt(), new AbsFloat());
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.INT)
  private static class AbsInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Reads the argument as a long, so -5 yields 5 and 7 stays 7.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(Math.abs(request.getArguments(0).getIntValue())));
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.FLOAT)
  private static class AbsFloat implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Math.abs on a double also turns -0.0 into 0.0 and leaves NaN as NaN.
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(Math.abs(request.getArguments(0).getFloatValue())));
    }
  }
}
