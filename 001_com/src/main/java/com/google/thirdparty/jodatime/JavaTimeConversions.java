package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.BoundType;
import com.google.common.collect.Range;
import com.google.common.primitives.Ints;
import com.google.common.time.Clock;
import com.google.common.time.Durations;
import com.google.common.time.Sleeper;
import com.google.common.time.TimeSource;
import com.google.errorprone.annotations.PreferStaticImport;

import java.io.Serializable;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;
import org.jspecify.nullness.Nullable;

/**
 * Static utilities for converting between Joda-Time (org.joda.time.*) and Java 8 (java.time.*)
 * classes.
 */
public final class JavaTimeConversions {
  private JavaTimeConversions() {}

  /**
   * Converts a Java 8 specification's instant to a Joda-Time instant. Whereas the {@code
   * java.time.Instant} class has nanosecond resolution, Joda-Time's instants only have millisecond
   * resolution, so the result is truncated to milliseconds. If the value exceeds the range of
   * supported Joda values, then it returns the corresponding extreme value.
   */
  @PreferStaticImport
  public static Instant toJodaInstant(java.time.Instant instant) {
    try {
      return new Instant(instant.toEpochMilli());
    } catch (ArithmeticException tooBig) {
      return instant.isBefore(java.time.Instant.EPOCH)
          ? new Instant(Long.MIN_VALUE)
          : new Instant(Long.MAX_VALUE);
    }
  }

  /**
   * Converts a Joda-Time instant to a Java specification instant.
   */
  @PreferStaticImport
  public static java.time.Instant toJavaInstant(ReadableInstant instant) {
    return java.time.Instant.ofEpochMilli(instant.getMillis());
  }

  /**
   * Converts a Java 8 specification's duration to a Joda-Time duration. Whereas the {@code
   * java.time.Duration} class has nanosecond resolution, Joda-Time's durations only have
   * millisecond resolution, so the result is truncated to milliseconds. If the value exceeds the
   * range of supported Joda values, then it returns the corresponding extreme value.
   */
  @PreferStaticImport
  public static Duration toJodaDuration(java.time.Duration duration) {
    try {
      return Duration.millis(duration.toMillis());
    } catch (ArithmeticException tooBig) {
      return duration.isNegative() ? Duration.millis(Long.MIN_VALUE) : Duration.millis(Long.MAX_VALUE);
    }
  }

  /**
   * Converts a Joda-Time duration to a Java 8 specification duration.
   */
  @PreferStaticImport
  public static java.time.Duration toJavaDuration(ReadableDuration duration) {
    return java.time.Duration.ofMillis(duration.getMillis());
  }

  /**
   * Converts a Java 8 specification's zone id to a Joda-Time DateTimeZone.
   */
  @PreferStaticImport
  public static DateTimeZone toJodaDateTimeZone(ZoneId zoneId) {
    String zoneIdString = zoneId.getId();
    return "".equals(zoneIdString)
        ? DateTimeZone.UTC
        : DateTimeZone.forID(zoneIdString);
  }

  /**
   * Converts a Joda-Time DateTimeZone to a Java 8 specification's zone id.
   */
  @PreferStaticImport
  public static ZoneId toJavaZoneId(DateTimeZone dateTimeZone) {
    return ZoneId.of(dateTimeZone.getID());
  }

  /**
   * Converts a Java 8 specification's local date-time to a Joda-Time local date-time. The
   * conversion loses precision, because the Java type has nanosecond precision where Joda-Time
   * only has millisecond precision.
   */
  @PreferStaticImport
  public static LocalDateTime toJodaLocalDateTime(java.time.LocalDateTime dateTime) {
    int millis = Ints.checkedCast(TimeUnit.NANOSECONDS.toMillis(dateTime.getNano()));
    return new LocalDateTime(
        dateTime.getYear(),
        dateTime.getMonthValue(),
        dateTime.getDayOfMonth(),
        dateTime.getHour(),
        dateTime.getMinute(),
        dateTime.getSecond(),
        millis);
  }

  /**
   * Converts a Joda-Time local date-time to a Java 8 specification's local date-time.
   */
  @PreferStaticImport
  public static java.time.LocalDateTime toJavaLocalDateTime(LocalDateTime dateTime) {
    int nanos = Ints.checkedCast(TimeUnit.MILLISECONDS.toNanos(dateTime.getMillisOfSecond()));
    return java.time.LocalDateTime.of(
        dateTime.getYear(),
        dateTime.getMonthOfYear(),
        dateTime.getDayOfMonth(),
        dateTime.getHourOfDay(),
        dateTime.getMinuteOfHour(),
        dateTime.getSecondOfMinute(),
        nanos);
  }

  /**
   * Converts a Java 8 specification's local date to a Joda-Time local date.
   */
  @PreferStaticImport
  public static LocalDate toJodaLocalDate(java.time.LocalDate date) {
    return new LocalDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
  }

  /**
   * Converts a Joda-Time local date to a Java 8 specification's local date.
   */
  @PreferStaticImport
  public static java.time.LocalDate toJavaLocalDate(LocalDate date) {
    return java.time.LocalDate.of(
        date.getYear(),
        date.getMonthOfYear(),
        date.getDayOfMonth());
  }

  /**
   * Converts a Java 8 specification's local time to a Joda-Time local time. The conversion loses
   * precision, because the Java type has nanosecond precision where Joda-Time only has
   * millisecond precision.
   */
  @PreferStaticImport
  public static LocalTime toJodaLocalTime(java.time.LocalTime time) {
    int millis = Ints.checkedCast(TimeUnit.NANOSECONDS.toMillis(time.getNano()));
    return new LocalTime(time.getHour(), time.getMinute(), time.getSecond(), millis);
  }

  /**
   * Converts a Joda-Time local time to a Java 8 specification's local time.
   */
  @PreferStaticImport
  public static java.time.LocalTime toJavaLocalTime(LocalTime time) {
    int nanos = Ints.checkedCast(TimeUnit.MILLISECONDS.toNanos(time.getMillisOfSecond()));
    return java.time.LocalTime.of(
        time.getHourOfDay(),
        time.getMinuteOfHour(),
        time.getSecondOfMinute(),
        nanos);
  }

  /**
   * Returns a {@code TimeSource} implementation based on {@code clock}.
   *
   * <p>{@code clock.now} may have millisecond resolution, in which case the return value will have
   * millisecond resolution, too.
   */
  @PreferStaticImport
  public static TimeSource asTimeSource(Clock clock) {
    return new ClockAsTimeSource(clock);
  }

  private static final class ClockAsTimeSource implements TimeSource, Serializable {
    private final Clock clock;

    public ClockAsTimeSource(Clock clock) {
      this.clock = Preconditions.checkNotNull(clock);
    }

    @Override
    public java.time.Instant now() {
      return toJavaInstant(clock.now());
    }

    @Override
    public int hashCode() {
      return clock.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (other instanceof ClockAsTimeSource) {
        ClockAsTimeSource that = (ClockAsTimeSource) other;
        return this.clock.equals(that.clock);
      } else {
        return false;
      }
    }
  }

  /**
   * Returns a {@code Clock} implementation based on {@code timeSource}.
   *
   * <p>The returned clock has millisecond resolution.
   */
  @PreferStaticImport
  public static Clock asJodaClock(TimeSource timeSource) {
    return new TimeSourceBackedJodaClock(timeSource);
  }

  /**
   * Wraps {@code jodaSleeper} in an implementation of {@code Sleeper}.
   */
  public static Sleeper asSleeper(JodaSleeper jodaSleeper) {
    return new JodaSleeperAsSleeper(jodaSleeper);
  }

  private static final class JodaSleeperAsSleeper implements Sleeper, Serializable {
    private final JodaSleeper jodaSleeper;

    public JodaSleeperAsSleeper(JodaSleeper jodaSleeper) {
      this.jodaSleeper = Preconditions.checkNotNull(jodaSleeper);
    }

    @Override
    public void sleep(java.time.Duration duration) throws InterruptedException {
      jodaSleeper.sleep(toJodaDuration(duration));
    }

    @Override
    public int hashCode() {
      return jodaSleeper.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (other instanceof JodaSleeperAsSleeper) {
        JodaSleeperAsSleeper that = (JodaSleeperAsSleeper) other;
        return this.jodaSleeper.equals(that.jodaSleeper);
      } else {
        return false;
      }
    }
  }

  /**
   * Wraps {@code sleeper} in an implementation of {@code JodaSleeper}.
   */
  public static JodaSleeper asJodaSleeper(Sleeper sleeper) {
    return new JavaSleeperAsSerializableJodaSleeper(sleeper);
  }

  private static final class JavaSleeperAsSerializableJodaSleeper
      implements JodaSleeper, Serializable {
    private final Sleeper sleeper;

    public JavaSleeperAsSerializableJodaSleeper(Sleeper sleeper) {
      this.sleeper = Preconditions.checkNotNull(sleeper);
    }

    @Override
    public void sleep(ReadableDuration duration) throws InterruptedException {
      sleeper.sleep(toJavaDuration(duration));
    }

    @Override
    public void sleep(long value, TimeUnit unit) throws InterruptedException {
      sleeper.sleep(Durations.of(value, unit));
    }

    @Override
    public int hashCode() {
      return sleeper.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (other instanceof JavaSleeperAsSerializableJodaSleeper) {
        JavaSleeperAsSerializableJodaSleeper that = (JavaSleeperAsSerializableJodaSleeper) other;
        return sleeper.equals(that.sleeper);
      } else {
        return false;
      }
    }
  }

  /**
   * Converts a Joda-Time date-time to a Java 8 specification zoned date-time.
   */
  @PreferStaticImport
  public static ZonedDateTime toJavaZonedDateTime(DateTime dateTime) {
    return toJavaInstant(dateTime).atZone(toJavaZoneId(dateTime.getZone()));
  }

  /**
   * Converts a Java 8 specification's zoned date-time into a Joda-Time date-time.
   */
  @PreferStaticImport
  public static DateTime toJodaDateTime(ZonedDateTime zonedDateTime) {
    return new DateTime(
        toJodaInstant(zonedDateTime.toInstant()), toJodaDateTimeZone(zonedDateTime.getZone()));
  }

  /**
   * Converts a Joda-Time year-month to a Java 8 specification year-month.
   */
  @PreferStaticImport
  public static YearMonth toJavaYearMonth(org.joda.time.YearMonth yearMonth) {
    return YearMonth.of(yearMonth.getYear(), yearMonth.getMonthOfYear());
  }

  /**
   * Converts a Java 8 specification's year-month into a Joda-Time year-month.
   */
  @PreferStaticImport
  public static org.joda.time.YearMonth toJodaYearMonth(YearMonth yearMonth) {
    return new org.joda.time.YearMonth(yearMonth.getYear(), yearMonth.getMonthValue());
  }

  @GwtCompatible(serializable = true)
  private static final class TimeSourceBackedJodaClock implements Clock, Serializable {
    private static final long serialVersionUID = 0;
    private final TimeSource timeSource;

    private TimeSourceBackedJodaClock(TimeSource timeSource) {
      this.timeSource = Preconditions.checkNotNull(timeSource);
    }

    @Override
    public Instant now() {
      return toJodaInstant(timeSource.now());
    }

    @Override
    public int hashCode() {
      return timeSource.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (other instanceof TimeSourceBackedJodaClock) {
        TimeSourceBackedJodaClock that = (TimeSourceBackedJodaClock) other;
        return this.timeSource.equals(that.timeSource);
      } else {
        return false;
      }
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).add("timeSource", timeSource).toString();
    }
  }

  /**
   * Converts a closed-open range of Java instants to a Joda-Time interval in {@code zoneId}.
   *
   * @throws IllegalArgumentException if the range does not have a closed lower bound and an open
   *     upper bound
   */
  public static Interval toJodaInterval(
      Range<java.time.Instant> range, ZoneId zoneId) {
    Preconditions.checkArgument(
        range.hasLowerBound() && range.lowerBoundType() == BoundType.CLOSED,
        "range (%s) must have a closed lower bound",
        range);
    Preconditions.checkArgument(
        range.hasUpperBound() && range.upperBoundType() == BoundType.OPEN,
        "range (%s) must have an open upper bound", range);
    return new Interval(
        toJodaDateTime(range.lowerEndpoint().atZone(zoneId)),
        toJodaDateTime(range.upperEndpoint().atZone(zoneId)));
  }

  /**
   * Converts a Joda-Time interval to a closed-open range of Java instants.
   */
  public static Range<java.time.Instant> toJavaInstantRange(Interval interval) {
    return Range.closedOpen(toJavaInstant(interval.getStart()), toJavaInstant(interval.getEnd()));
  }
}
