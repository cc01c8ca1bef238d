/*
 * Implements the addition operator across six overloads: string concatenation, integer sums, float
 * sums, and sums of durations with durations or timestamps. The constructor passes all six to
 * OverloadedRuntimeFunction under the ADD operator template, and each nested class declares its
 * two argument kinds and its output kind with @FunctionExpects. The string and numeric overloads
 * fold over every argument in order. The time overloads read exactly arguments 0 and 1 and turn
 * range errors from the protobuf utilities into evaluation errors tied to the request's source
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
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.util.Durations;
import com.google.protobuf.util.Timestamps;

/**
 * Add function. Supports following argument types:
 *   {@code STRING + STRING}
 *   {@code INT + INT}
 *   {@code FLOAT + FLOAT}
 *   {@code TIMESTAMP + DURATION}
 *   {@code DURATION + TIMESTAMP}
 *   {@code DURATION + DURATION}
 */
public final class Add extends OverloadedRuntimeFunction {
  public Add() {
    super(
        FunctionTemplate.BuiltInMathOperator.ADD,
        new AddInt(),
        new AddNumber(),
        new ConcatString(),
        new AddDuration(),
        new AddDurationToTimestamp(),
        new AddTimestampToDuration());
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.STRING, ExpectedExpressionKind.STRING},
      output = ExpectedExpressionKind.STRING)
  private static class ConcatString implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Joins the arguments in order, so "ab" + "cd" gives "abcd"; an empty string argument adds
      // nothing.
      StringBuilder sb = new StringBuilder();
      for (ExpressionValue arg : request.getArgumentsList()) {
        sb.append(arg.getStringValue());
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(sb.toString()));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT},
      output = ExpectedExpressionKind.INT)
  private static class AddInt implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Starts from 0 and adds each argument in turn. Math.addExact throws on long overflow, e.g.
      // Long.MAX_VALUE + 1, and that is reported as an integer overflow error at the call's source
      // position instead of wrapping to a negative value.
      long value = 0;
      for (ExpressionValue arg : request.getArgumentsList()) {
        try {
          value = Math.addExact(value, arg.getIntValue());
        } catch (ArithmeticException ex) {
          throw EvaluationException.makeIntegerOverflowError(request.getSourcePosition());
        }
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.FLOAT, ExpectedExpressionKind.FLOAT},
      output = ExpectedExpressionKind.FLOAT)
  private static class AddNumber implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Plain double addition with no overflow check: a sum beyond the double range becomes
      // infinity, and any NaN argument makes the result NaN.
      double value = 0;
      for (ExpressionValue arg : request.getArgumentsList()) {
        value += arg.getFloatValue();
      }
      return ExpressionValueUtils.createResponse(ExpressionValueUtils.createValue(value));
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.DURATION)
  private static class AddDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Durations.add rejects a sum outside the valid duration range with
      // IllegalArgumentException, which is rethrown as an invalid duration error.
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(
                Durations.add(
                    request.getArguments(0).getDurationValue(),
                    request.getArguments(1).getDurationValue())));
      } catch (IllegalArgumentException ex) {
        throw EvaluationException.makeInvalidDurationError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.DURATION, ExpectedExpressionKind.TIMESTAMP},
      output = ExpectedExpressionKind.TIMESTAMP)
  private static class AddDurationToTimestamp implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // Here the duration comes first and the timestamp second, so they are passed to
      // Timestamps.add in swapped order; a result outside the valid timestamp range becomes an
      // invalid timestamp error.
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(
                Timestamps.add(
                    request.getArguments(1).getTimestampValue(),
                    request.getArguments(0).getDurationValue())));
      } catch (IllegalArgumentException ex) {
        throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
      }
    }
  }

  @FunctionExpects(
      arguments = {ExpectedExpressionKind.TIMESTAMP, ExpectedExpressionKind.DURATION},
      output = ExpectedExpressionKind.TIMESTAMP)
  private static class AddTimestampToDuration implements RuntimeFunction {
    @Override
    public ExecutionResponse execute(ExecutionRequest request) throws EvaluationException {
      // The timestamp comes first and the duration second, which matches the order Timestamps.add
      // takes; an out-of-range result becomes an invalid timestamp error.
      try {
        return ExpressionValueUtils.createResponse(
            ExpressionValueUtils.createValue(
                Timestamps.add(
                    request.getArguments(0).getTimestampValue(),
                    request.getArguments(1).getDurationValue())));
      } catch (IllegalArgumentException ex) {
        throw EvaluationException.makeInvalidTimestampError(request.getSourcePosition());
      }
    }
  }
}
