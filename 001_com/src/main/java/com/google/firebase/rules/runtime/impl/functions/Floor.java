/*
 * Applies Math.floor to a single float argument and returns the result as a float, not as an
 * integer.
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

/** Find the nearest integer at or below value. */
@FunctionExpects(
    arguments = {ExpectedExpressionKind.FLOAT},
    output = ExpectedExpressionKind.FLOAT)
public final class Floor extends GuardedRuntimeFunction {

  public Floor() {
    super(FunctionTemplate.FLOOR);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Math.floor rounds toward negative infinity, so 2.7 gives 2.0 and -2.3 gives -3.0, while
    // whole numbers, NaN and infinities come back unchanged.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(Math.floor(request.getArguments(0).getFloatValue())));
  }
}
