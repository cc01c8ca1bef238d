/*
 * Returns the magnitude of one duration argument as a duration, registered under the DURATION_ABS
 * template and declaring its duration input and output kinds with @FunctionExpects.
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
import com.google.firebase.rules.units.DurationUtil;

/**
 * Duration magnitude.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.DURATION, output = ExpectedExpressionKind.DURATION)
public class DurationAbs extends GuardedRuntimeFunction {
  public DurationAbs() {
    super(FunctionTemplate.DURATION_ABS);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Reads argument 0 as a duration, hands it to DurationUtil.abs, and wraps the returned
    // duration in a response.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(DurationUtil.abs(request.getArguments(0).getDurationValue())));
  }
}
