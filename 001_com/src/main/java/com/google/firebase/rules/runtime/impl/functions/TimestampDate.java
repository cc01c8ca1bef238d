/*
 * Builds a timestamp at midnight UTC from integer year, month and day arguments. The year is
 * checked first with TimestampUtil. The three values are then narrowed to int and given to a Joda
 * LocalDate, and a rejection there becomes an invalid-date error. The date's UTC start of day is
 * converted to a protobuf Timestamp.
 */
package com.google.firebase.rules.runtime.impl.functions;

import com.google.common.primitives.Ints;
import com.google.firebase.rules.lang.common.FunctionTemplate;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.firebase.rules.units.TimestampUtil;
import com.google.protobuf.util.JodaTimeConversions;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Creates a timestamp from a Year/Month/Day date.
 */
@FunctionExpects(arguments = {ExpectedExpressionKind.INT, ExpectedExpressionKind.INT, ExpectedExpressionKind.INT}, output = ExpectedExpressionKind.TIMESTAMP)
public class TimestampDate extends GuardedRuntimeFunction {
  public TimestampDate() {
    super(FunctionTemplate.BuiltInTypeConversionFunction.TIMESTAMP_DATE);
  }

  @Override
  public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
    long year = request.getArguments(0).getIntValue();
    long month = request.getArguments(1).getIntValue();
    long day = request.getArguments(2).getIntValue();

    // The year has its own check and error before any date is built, so a bad year is reported as
    // such rather than as an invalid date.
    if (!TimestampUtil.isValidYear(year)) {
      throw EvaluationException.makeBadYearTimestampError(request.getSourcePosition(), year);
    }

    LocalDate localDate;
    try {
      // Ints.checkedCast throws IllegalArgumentException for values outside the int range, and
      // Joda throws a subclass of it for fields such as month 13 or day 30 of February, so both
      // land in the same catch.
      localDate =
          new LocalDate(Ints.checkedCast(year), Ints.checkedCast(month), Ints.checkedCast(day));
    } catch (IllegalArgumentException e) {
      throw EvaluationException.makeInvalidDateExceptionError(
          request.getSourcePosition(), year, month, day);
    }

    // The result has zero hours, minutes, seconds and nanos in UTC, whatever the server's own zone
    // is.
    return ExpressionValueUtils.createResponse(
        ExpressionValueUtils.createValue(
            JodaTimeConversions.toProtoTimestamp(
                localDate.toDateTimeAtStartOfDay(DateTimeZone.UTC))));
  }
}
