/*
 * Supplies the runtime implementations of member functions on timestamp values, registering each
 * one under its TimestampMembers name. Calendar fields are read by converting the protobuf
 * Timestamp to a Joda DateTime fixed to UTC through the shared toDateTime helper, so those results
 * never depend on the JVM's default zone. The date and time members build on the timestamp
 * returned by beginningOfTheDay. The nanos and millis members read the protobuf fields directly.
 */
package com.google.firebase.rules.runtime.impl.types;

import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createResponse;
import static com.google.firebase.rules.runtime.utils.ExpressionValueUtils.createValue;
import static com.google.firebase.rules.units.TimestampUtil.beginningOfTheDay;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.common.FunctionTemplate.TimestampMembers;
import com.google.firebase.rules.lang.type.ExpectedExpressionKind;
import com.google.firebase.rules.runtime.common.AbstractTypeProvider;
import com.google.firebase.rules.runtime.common.BuiltinFunction;
import com.google.firebase.rules.runtime.common.EvaluationException;
import com.google.firebase.rules.runtime.utils.FunctionExpects;
import com.google.firebase.rules.runtime.utils.GuardedRuntimeFunction;
import com.google.firebase.rules.runtime.v1.ExecutionRequest;
import com.google.firebase.rules.runtime.v1.ExecutionResponse;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JodaTimeConversions;
import com.google.protobuf.util.Timestamps;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** Member functions that may be invoked on Timestamp expressions. */
public class TimestampType extends AbstractTypeProvider {

  public TimestampType() {
    super(ExpectedExpressionKind.TIMESTAMP);
  }

  @Override
  protected void register(ImmutableMap.Builder<String, BuiltinFunction> functions) {
    functions.put(TimestampMembers.NANOS.getFunctionName(), new Nanos());
    functions.put(TimestampMembers.SECONDS.getFunctionName(), new Seconds());
    functions.put(TimestampMembers.MINUTES.getFunctionName(), new Minutes());
    functions.put(TimestampMembers.HOURS.getFunctionName(), new Hours());
    functions.put(TimestampMembers.DAY.getFunctionName(), new Day());
    functions.put(TimestampMembers.MONTH.getFunctionName(), new Month());
    functions.put(TimestampMembers.YEAR.getFunctionName(), new Year());
    functions.put(TimestampMembers.DAY_OF_YEAR.getFunctionName(), new DayOfYear());
    functions.put(TimestampMembers.DAY_OF_WEEK.getFunctionName(), new DayOfWeek());
    functions.put(TimestampMembers.DATE.getFunctionName(), new ToDate());
    functions.put(TimestampMembers.TO_MILLIS.getFunctionName(), new ToMillis());
    functions.put(TimestampMembers.TIME.getFunctionName(), new Time());
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Nanos extends GuardedRuntimeFunction {

    public Nanos() {
      super(TimestampMembers.NANOS, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Reads the fractional-second field as stored, 0 to 999,999,999 for a valid Timestamp, with
      // no calendar conversion; e.g. 1.5 seconds after the epoch gives 500000000.
      return createResponse(createValue(request.getOperand().getTimestampValue().getNanos()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Seconds extends GuardedRuntimeFunction {

    public Seconds() {
      super(TimestampMembers.SECONDS, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Seconds within the minute, not since the epoch: a timestamp 125 seconds after the epoch
      // gives 5 here, and Minutes gives 2.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getSecondOfMinute()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Minutes extends GuardedRuntimeFunction {

    public Minutes() {
      super(TimestampMembers.MINUTES, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getMinuteOfHour()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Hours extends GuardedRuntimeFunction {

    public Hours() {
      super(TimestampMembers.HOURS, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Hour of day in UTC, 0 to 23; 23:30Z gives 23 whatever zone the server runs in.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getHourOfDay()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Day extends GuardedRuntimeFunction {

    public Day() {
      super(TimestampMembers.DAY, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Day of the month, starting at 1; January 31 gives 31.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getDayOfMonth()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Month extends GuardedRuntimeFunction {

    public Month() {
      super(TimestampMembers.MONTH, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Joda months start at 1, so January is 1 and December is 12, unlike the 0-based months of
      // java.util.Calendar.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getMonthOfYear()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class Year extends GuardedRuntimeFunction {

    public Year() {
      super(TimestampMembers.YEAR, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Year in UTC, so an instant just before midnight UTC on December 31 still reports that year
      // even where local time has already reached January.
      return createResponse(createValue(toDateTime(request.getOperand().getTimestampValue()).getYear()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class DayOfYear extends GuardedRuntimeFunction {

    public DayOfYear() {
      super(TimestampMembers.DAY_OF_YEAR, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Ranges from 1 to 366; e.g. December 31 of a leap year gives 366.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getDayOfYear()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class DayOfWeek extends GuardedRuntimeFunction {

    public DayOfWeek() {
      super(TimestampMembers.DAY_OF_WEEK, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Joda uses ISO numbering, Monday 1 through Sunday 7, so the epoch instant, a Thursday,
      // gives 4.
      return createResponse(
          createValue(toDateTime(request.getOperand().getTimestampValue()).getDayOfWeek()));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.TIMESTAMP)
  public static class ToDate extends GuardedRuntimeFunction {

    public ToDate() {
      super(TimestampMembers.DATE, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      // Returns a timestamp rather than an integer: exactly what beginningOfTheDay yields for the
      // operand.
      return createResponse(
          createValue(beginningOfTheDay(request.getOperand().getTimestampValue())));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.INT)
  public static class ToMillis extends GuardedRuntimeFunction {

    public ToMillis() {
      super(TimestampMembers.TO_MILLIS, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      Timestamp timestamp = request.getOperand().getTimestampValue();
      // toMillis combines seconds with nanos divided down to whole milliseconds, so
      // sub-millisecond precision is dropped: seconds 1 with nanos 1,500,000 gives 1001.
      return createResponse(createValue(Timestamps.toMillis(timestamp)));
    }
  }

  @FunctionExpects(output = ExpectedExpressionKind.DURATION)
  public static class Time extends GuardedRuntimeFunction {

    public Time() {
      super(TimestampMembers.TIME, ExpectedExpressionKind.TIMESTAMP);
    }

    @Override
    public ExecutionResponse doExecute(ExecutionRequest request) throws EvaluationException {
      Timestamp timestamp = request.getOperand().getTimestampValue();
      // The result is the timestamp minus startOfTheDay as a Duration; e.g. a timestamp 6h15m
      // after startOfTheDay gives a 22500-second duration.
      Timestamp startOfTheDay = beginningOfTheDay(timestamp);
      return createResponse(createValue(Timestamps.between(startOfTheDay, timestamp)));
    }
  }

  /**
   * Converts through a Joda Instant and fixes the zone to UTC. Every calendar-field member uses
   * this helper, so changing the zone here changes all of them together.
   */
  private static DateTime toDateTime(Timestamp timestamp) {
    return JodaTimeConversions.toJodaInstant(timestamp).toDateTime(DateTimeZone.UTC);
  }
}
