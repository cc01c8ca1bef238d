/*
 * Rounds one float argument up to the nearest whole number and returns it as a float, registered
 * under the CEIL template through GuardedRuntimeFunction.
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
 * Ceil; the smallest integer that is greater than or equal to the argument.
 */
@FunctionExpects(arguments = ExpectedExpressionKind.FLOAT, output = ExpectedExpressionKind.FLOAT)
public final class Ceil extends GuardedRuntimeFunction {
  public Ceil() {
    super(FunctionTemplate.CEIL);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Math.ceil keeps the double type, so 2.1 gives 3.0 and -2.1 gives -2.0; NaN and infinities
    // pass through unchanged.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(Math.ceil(request.getArguments(0).getFloatValue())));
  }
}
