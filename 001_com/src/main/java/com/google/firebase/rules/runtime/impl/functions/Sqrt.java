/*
 * Takes the square root of one float argument via Math.sqrt and returns it as a float value.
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
 * Computes the square root of a floating point value.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.FLOAT)
public class Sqrt extends GuardedRuntimeFunction {
  public Sqrt() {
    super(FunctionTemplate.SQRT);
  }

  @Override
  protected ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // No domain check is made: sqrt(9.0) is 3.0, a negative input yields NaN and -0.0 yields -0.0,
    // all returned as ordinary float values.
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
        Math.sqrt(request.getArguments(0).getFloatValue())));
  }
}
