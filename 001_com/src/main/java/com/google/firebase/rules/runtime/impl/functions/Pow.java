/*
 * Raises the first float argument to the power of the second with Math.pow and wraps the double as
 * the response; no input is rejected, so edge cases come back as special values rather than
 * errors.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;

/**
 * Raises a floating point value to a floating point power.
 */
@FunctionExpects(arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT}, output = ExpectedExpressionKind.FLOAT)
public class Pow extends GuardedRuntimeFunction {

  public Pow() {
    super(FunctionTemplate.POW);
  }

  @Override
  protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {

    // pow(2.0, 10.0) gives 1024.0, while a negative base with a fractional exponent, such as
    // pow(-8.0, 1.0/3), gives NaN.
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
        Math.pow(request.getArguments(0).getFloatValue(), request.getArguments(1).getFloatValue())));
  }
}
