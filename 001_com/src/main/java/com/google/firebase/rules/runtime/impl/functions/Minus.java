/*
 * Evaluates the binary - operator through five overloads chosen by argument kinds: int minus int,
 * float minus float, duration minus duration, timestamp minus duration and timestamp minus
 * timestamp. Each reads its operands from the request's argument list, computes the difference and
 * wraps it in a response. Library failures become rules evaluation errors at the request's source
 * position. Ints report integer overflow, and the time overloads report invalid-duration or
 * invalid-timestamp errors when the protobuf time utilities reject the result.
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
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;

/** Runtime implementation of the {@code -} arithmetic operator. */
public final class Minus extends OverloadedRuntimeFunction {

  public Minus() {
    super(
        FunctionTemplate.BuiltInMathOperator.MINUS,
        new MinusInt(),
        new MinusNumber(),
        new MinusDuration(),
        new MinusTimestampDuration(),
        new MinusTimestamp());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.INT)
  private static class MinusInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      try {
        // subtractExact throws instead of wrapping around, for example on Long.MIN_VALUE - 1, and
        // the catch reports that as an integer overflow.
        long difference =
            Math.subtractExact(
                request.getArguments(0).getIntValue(), request.getArguments(1).getIntValue());
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(difference));
      } catch (ArithmeticException e) {
        throw EvaluationException.makeIntegerOverflowError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.FLOAT)
  private static class MinusNumber implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Plain IEEE double subtraction with no error path: an overflowing result becomes infinity
      // and a NaN operand gives NaN.
      double difference =
          request.getArguments(0).getFloatValue() - request.getArguments(1).getFloatValue();
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(difference));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.DURATION)
  private static class MinusDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      try {
        // An IllegalArgumentException from Durations.subtract, which it raises for an invalid
        // operand or result, is reported below as an invalid duration.
        com.google.protobuf.Duration difference =
            Durations.subtract(
                request.getArguments(0).getDurationValue(),
                request.getArguments(1).getDurationValue());
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(difference));
      } catch (IllegalArgumentException e) {
        throw EvaluationException.makeInvalidDurationError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.TIMESTAMP)
  private static class MinusTimestampDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      try {
        // Moves the timestamp back by the duration. A result that Timestamps.subtract rejects with
        // IllegalArgumentException becomes an invalid-timestamp error.
        com.google.protobuf.Timestamp difference =
            Timestamps.subtract(
                request.getArguments(0).getTimestampValue(),
                request.getArguments(1).getDurationValue());
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(difference));
      } catch (IllegalArgumentException e) {
        throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.DURATION)
  private static class MinusTimestamp implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      try {
        // Timestamps.between(from, to) returns to minus from, so argument 1 goes first to get left
        // minus right. A left of 10s and a right of 4s give a 6s duration; swapping them gives
        // -6s.
        com.google.protobuf.Duration difference =
            Timestamps.between(
                request.getArguments(1).getTimestampValue(),
                request.getArguments(0).getTimestampValue());
        return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(difference));
      } catch (IllegalArgumentException e) {
        // The difference of two timestamps is a duration, so a rejected result is reported as an
        // invalid duration rather than an invalid timestamp.
        throw EvaluationException.makeInvalidDurationError(request.getSourcePosition());
      }
    }
  }
}
