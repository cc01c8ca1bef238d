/*
 * Builds a duration from four integer arguments, read in order as hours, minutes, seconds and
 * nanoseconds, by passing them to DurationUtil.makeDuration and wrapping the result as a response.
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

@FunctionExpects(
    arguments = {
      ExpectedExpressionKind.INT,
      ExpectedExpressionKind.INT,
      ExpectedExpressionKind.INT,
      ExpectedExpressionKind.INT
    },
    output = ExpectedExpressionKind.DURATION)
public class DurationTime extends GuardedRuntimeFunction {
  public DurationTime() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.DURATION_TIME);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    // Each argument's meaning comes from its position: index 0 is hours and index 3 is
    // nanoseconds.
    long hrs = request.getArguments(0).getIntValue();
    long min = request.getArguments(1).getIntValue();
    long secs = request.getArguments(2).getIntValue();
    long nanos = request.getArguments(3).getIntValue();
    // An IllegalArgumentException or ArithmeticException thrown while building the duration
    // becomes an EvaluationException at the request's source position, so it never escapes as a
    // bare Java exception.
    try {
      return ExpressionValueUtils.createResponse(
          ExpressionValueUtils.createValue(DurationUtil.makeDuration(hrs, min, secs, nanos)));
    } catch (IllegalArgumentException | ArithmeticException e) {
      throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
    }
  }
}
