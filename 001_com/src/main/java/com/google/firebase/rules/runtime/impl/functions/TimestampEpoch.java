/*
 * Offers timestamp conversion as two overloads, one for integer milliseconds since the Unix epoch
 * and one for timestamp strings, registered together under the TIMESTAMP_VALUE template through
 * OverloadedRuntimeFunction. Each overload declares its argument kind with @FunctionExpects. Each
 * also maps its conversion failure to the same invalid-timestamp error at the request's source
 * position.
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
import com.google.protobuf.util.Timestamps;

import java.text.ParseException;

/**
 * Converts a string or an integer into a timestamp, reports an error if failed.
 */
public class TimestampEpoch extends OverloadedRuntimeFunction {

  /**
   * Negative values give instants before the epoch; 1500 becomes a timestamp of 1 second and
   * 500000000 nanos.
   */
  @FunctionExpects(arguments = ExpectedExpressionKind.INT, output = ExpectedExpressionKind.TIMESTAMP)
  private static class TimestampMillis implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      long millisFromEpoch = request.getArguments(0).getIntValue();
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Timestamps.fromMillis(millisFromEpoch)));
      } catch (IllegalArgumentException e) {
        // An IllegalArgumentException from the protobuf conversion is reported as an invalid
        // timestamp instead of escaping unchecked.
        throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(arguments = ExpectedExpressionKind.STRING, output = ExpectedExpressionKind.TIMESTAMP)
  private static class TimestampString implements RuntimeFunction {

    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      String timestampString = request.getArguments(0).getStringValue();

      try {
        // Timestamps.parse expects RFC 3339 text with a date, a time and either Z or a numeric
        // offset, and throws ParseException for anything else.
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(Timestamps.parse(timestampString)));
      } catch (ParseException e) {
        throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
      }
    }
  }

  public TimestampEpoch() {
    // Each TimestampEpoch builds its own instance of both overloads; they hold no fields.
    super(
        FunctionTemplate.BuiltInTypeConversionFunction.TIMESTAMP_VALUE,
        new TimestampMillis(),
        new TimestampString());
  }
}
