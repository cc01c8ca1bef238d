/*
 * Answers whether a float argument is NaN, returning the result as a bool response.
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
 * FunctionTemplate#IS_NAN}.
 */
@FunctionExpects(
    arguments = ExpectedExpressionKind.FLOAT,
    output = ExpectedExpressionKind.BOOL)
public final class IsNaN extends GuardedRuntimeFunction {
  public IsNaN() {
    super(FunctionTemplate.IS_NAN);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // An equality test against Double.NaN would always be false, since NaN is unequal to every
    // value including itself; Double.isNaN detects it directly and gives false for both
    // infinities.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(Double.isNaN(request.getArguments(0).getFloatValue())));
  }
}
