/*
 * Answers whether a float argument is positive or negative infinity, returning the result as a
 * bool response.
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

/** A function providing runtime behavior for the builtin function {@link
 * FunctionTemplate#IS_INFINITY}.
 */
@FunctionExpects(
    arguments = ExpectedExpressionKind.FLOAT,
    output = ExpectedExpressionKind.BOOL)
public final class IsInfinity extends GuardedRuntimeFunction {
  public IsInfinity() {
    super(FunctionTemplate.IS_INFINITY);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Double.isInfinite is true for both +Infinity and -Infinity and false for NaN and every
    // finite value, so 1e308 gives false while a result that overflowed to Infinity gives true.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(
            Double.isInfinite(request.getArguments(0).getFloatValue())));
  }
}
