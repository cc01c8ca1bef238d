/*
 * Rounds one float argument to the nearest integer with Math.round and returns it as an int value.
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
 * Returns the closest integer value to a floating point value.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.INT)
public final class Round extends GuardedRuntimeFunction {

  public Round() {
    super(FunctionTemplate.ROUND);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Math.round(double) returns a long and rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
    // NaN gives 0, and values beyond the long range clamp to its minimum or maximum.
    return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(
        Math.round(request.getArguments(0).getFloatValue())));
  }
}
