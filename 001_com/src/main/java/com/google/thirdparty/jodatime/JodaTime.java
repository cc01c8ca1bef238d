package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.BoundType;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Sets;
import com.google.common.math.LongMath;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotCall;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.ReadableDateTime;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePeriod;
import org.jspecify.nullness.Nullable;

/** Helper methods for working with Joda Time. */
@GwtCompatible(emulated = true)
public final class JodaTime {

  private JodaTime() {}

  /**
   * Returns its input, after checking that it isn't negative.
   *
   * @throws IllegalArgumentException if duration is negative
   */
  @CanIgnoreReturnValue
  public static Duration checkNotNegative(Duration duration) {
    Preconditions.checkArgument(
        duration.getMillis() >= 0, "duration (%s) must not be negative", duration);
    return duration;
  }

  /**
   * Returns its input, after checking that it is positive.
   *
   * @throws IllegalArgumentException if duration is <= 0
   */
  @CanIgnoreReturnValue
  public static Duration checkPositive(Duration duration) {
    Preconditions.checkArgument(duration.getMillis() > 0, "duration (%s) must be positive", duration);
    return duration;
  }

  /** Returns the number of seconds that the Duration represents. */
  public static double toSecondsAsDouble(ReadableDuration duration) {
    return ((double) duration.getMillis()) / MILLIS_PER_SECOND;
  }

  /** Returns a new Duration representing the given number of microseconds. */
  public static Duration ofMicros(long micros) {
    // Integer division truncates toward zero: 1999 micros gives 1 ms, and -1500 micros gives -1
    // ms.
    return Duration.millis(micros / MICROS_PER_MILLI);
  }

  /**
   * Returns a new Duration representing the specified (possibly fractional) number of seconds.
   * Truncates at a millisecond granularity.
   */
  public static Duration ofSeconds(double seconds) {
    // The cast truncates toward zero, so 1.9999 seconds gives 1999 ms. NaN gives 0, and values
    // beyond the long range clamp to the long limits.
    return Duration.millis((long) (seconds * MILLIS_PER_SECOND));
  }

  /**
   * Returns a new duration representing the given number of seconds.
   *
   * @deprecated Use {@link Duration#standardSeconds(long)} instead.
   */
  @Deprecated
  @DoNotCall("Use Duration.standardSeconds(long) instead")
  public static Duration ofSeconds(long seconds) {
    return Duration.standardSeconds(seconds);
  }

  /** Returns the duration expressed as microseconds. */
  public static long toMicros(ReadableDuration duration) {
    // Throws ArithmeticException rather than wrapping when the millis value times 1000 overflows a
    // long.
    return LongMath.checkedMultiply(duration.getMillis(), MICROS_PER_MILLI);
  }

  /** Returns an Instant representing the given number of microseconds since the epoch. */
  public static Instant ofEpochMicros(long micros) {
    // Sub-millisecond precision is dropped, toward zero, as in ofMicros.
    return new Instant(micros / MICROS_PER_MILLI);
  }

  /**
   * Returns an Instant representing the given number of seconds since the epoch.
   *
   * @throws ArithmeticException if the value in milliseconds overflows a long
   */
  public static Instant ofEpochSeconds(long seconds) {
    return new Instant(LongMath.checkedMultiply(seconds, MILLIS_PER_SECOND));
  }

  /** Returns the given Instant as microseconds since the epoch. */
  public static long toEpochMicros(ReadableInstant instant) {
    return LongMath.checkedMultiply(instant.getMillis(), MICROS_PER_MILLI);
  }

  /**
   * Returns the given Instant as seconds since the epoch. Fractional seconds are truncated toward
   * zero.
   */
  public static long toEpochSeconds(ReadableInstant instant) {
    // For example, -1500 ms gives -1, not -2.
    return instant.getMillis() / MILLIS_PER_SECOND;
  }

  private static final long MILLIS_PER_SECOND = 1000;


  private static final long MICROS_PER_MILLI = 1000;

  /**
   * The holder class is loaded, and the zone looked up, only on the first call to
   * googleTimeZone().
   */
  @GwtIncompatible
  private static final class GoogleTimeZoneHolder {
    static final DateTimeZone GOOGLE_TIME_ZONE = DateTimeZone.forID("America/Los_Angeles");
  }

  /** Returns the America/Los_Angeles time zone. */
  @GwtIncompatible
  public static DateTimeZone googleTimeZone() {
    return GoogleTimeZoneHolder.GOOGLE_TIME_ZONE;
  }

  /** Converts the given instant to a SQL {@link Timestamp}. */
  @GwtIncompatible
  public static Timestamp toTimestamp(ReadableInstant instant) {
    return new Timestamp(instant.getMillis());
  }

  /** Returns a DateTime representing the start of the month specified by the input. */
  @GwtIncompatible
  public static DateTime startOfMonth(ReadableDateTime dateTime) {
    return dateTime.toDateTime().monthOfYear().roundFloorCopy();
  }

  /**
   * Returns a discrete domain representing points in time with millisecond precision. Adjacent
   * instants are one millisecond apart.
   */
  public static DiscreteDomain<Instant> instantDomain() {
    return InstantDomain.INSTANCE;
  }

  private static class InstantDomain extends DiscreteDomain<Instant> {
    static final InstantDomain INSTANCE = new InstantDomain();

    @Override
    public long distance(Instant start, Instant end) {
      // Interval rejects an end before its start, so this throws instead of returning a negative
      // distance.
      return new Interval(start, end).toDurationMillis();
    }

    @Override
    public Instant next(Instant instant) {
      return instant.plus(Duration.millis(1));
    }

    @Override
    public Instant previous(Instant instant) {
      return instant.minus(Duration.millis(1));
    }
  }

  /** Returns a discrete domain representing all {@link LocalDate}s. */
  @GwtIncompatible
  public static DiscreteDomain<LocalDate> localDateDomain() {
    return LocalDateDomain.INSTANCE;
  }

  @GwtIncompatible
  private static class LocalDateDomain extends DiscreteDomain<LocalDate> {
    static final LocalDateDomain INSTANCE = new LocalDateDomain();

    @Override
    public long distance(LocalDate start, LocalDate end) {
      // Unlike the instant domain, this returns a negative count when end precedes start.
      return Days.daysBetween(start, end).getDays();
    }

    @Override
    public LocalDate next(LocalDate value) {
      return value.plusDays(1);
    }

    @Override
    public LocalDate previous(LocalDate value) {
      return value.minusDays(1);
    }
  }

  /**
   * Returns an iterable over the dates between {@code from} and {@code to} (inclusive or exclusive
   * as determined by {@code boundType}), which come after {@code from} by increments of {@code
   * step}.
   */
  @GwtIncompatible
  public static Iterable<DateTime> dateIterable(
      ReadableDateTime from, ReadableDateTime to, ReadablePeriod step, BoundType boundType) {
    return new JodaDateIterable<>(
        from.toDateTime(), to.toDateTime(), step.toPeriod(), DATE_TIME_ADVANCER, boundType);
  }

  /**
   * Returns an iterable over the dates between {@code from} and {@code to} (inclusive or exclusive
   * as determined by {@code boundType}), which come after {@code from} by increments of {@code
   * step}.
   */
  @GwtIncompatible
  public static Iterable<Instant> dateIterable(
      ReadableInstant from, ReadableInstant to, ReadableDuration step, BoundType boundType) {
    return new JodaDateIterable<>(
        from.toInstant(), to.toInstant(), step.toDuration(), INSTANT_ADVANCER, boundType);
  }

  /**
   * Returns an iterable over the dates between {@code from} and {@code to} (inclusive or exclusive
   * as determined by {@code boundType}), which come after {@code from} by increments of {@code
   * step}.
   */
  @GwtIncompatible
  public static Iterable<LocalDate> dateIterable(
      LocalDate from, LocalDate to, ReadablePeriod step, BoundType boundType) {
    return new JodaDateIterable<>(from, to, step.toPeriod(), LOCAL_DATE_ADVANCER, boundType);
  }

  /**
   * Returns the date {@code n} counted days away from {@code start}, where days falling on
   * {@code skipDay} or any of {@code otherSkipDays} are not counted.
   *
   * <p>For example, the n<sup>th</sup> weekday earlier than a given day is {@code plusDays(start,
   * -n, SATURDAY, SUNDAY)}.
   *
   * @param start the day to count from
   * @param n the number of days to advance; negative values count backwards
   * @param skipDay a day that is not counted
   * @param otherSkipDays more days to not be counted
   */
  @GwtIncompatible
  public static LocalDate plusDays(
      LocalDate start, int n, JodaDayOfWeek skipDay, JodaDayOfWeek... otherSkipDays) {
    // The set holds skipDay plus the extras; duplicates collapse, so the size check below counts
    // distinct days.
    return plusDays(start, n, Sets.immutableEnumSet(skipDay, otherSkipDays));
  }

  /**
   * Returns the date {@code n} counted days away from {@code start}, where days falling on one of
   * the {@code skipSet} are not counted.
   *
   * <p>For example, the n<sup>th</sup> weekday earlier than a given day is:
   *
   * <pre>  {@code
   *   plusDays(start, -n, EnumSet.of(SATURDAY, SUNDAY))}
   * </pre>
   *
   * @param start the day to count from
   * @param n the number of days to advance; negative values count backwards
   * @param skipSet a group of days that are not counted in the final sum. Must contain less than a
   *     full week of days
   */
  @GwtIncompatible
  public static LocalDate plusDays(LocalDate start, int n, Set<JodaDayOfWeek> skipSet) {
    int skipSize = skipSet.size();
    // With all seven days skipped no day could ever be counted, and the loop below would never
    // end.
    Preconditions.checkArgument(skipSize < DAYS_PER_WEEK, "Must count at least one day of week");
    Preconditions.checkNotNull(start);
    // Returns start unchanged even if start itself falls on a skipped day.
    if (n == 0) {
      return start;
    }
    LocalDate result = start;
    int unskippedDaysPerWeek = DAYS_PER_WEEK - skipSize;
    int increment = Integer.signum(n);
    // Fast forward our initial date to near the result
    int weeks = n / unskippedDaysPerWeek;
    // Each whole week holds exactly unskippedDaysPerWeek counted days
    result = result.plusWeeks(weeks);
    n -= (unskippedDaysPerWeek * weeks);
    // Step one day at a time until we're there. Guaranteed by the precondition on skipSet that
    // this will terminate.
    while (n != 0) {
      // The step is taken first and then tested, so start itself is never counted.
      result = result.plusDays(increment);
      JodaDayOfWeek dayOfWeek = JodaDayOfWeek.of(result);
      // Skipped days move the date but do not reduce the remaining count.
      if (skipSet.contains(dayOfWeek)) {
        continue;
      }
      n -= increment;
    }
    return result;
  }

  @GwtIncompatible
  private static final Advancer<DateTime, Period> DATE_TIME_ADVANCER =
      new Advancer<DateTime, Period>() {
        @Override
        public DateTime advance(DateTime date, int count, Period step) {
          return date.withPeriodAdded(step, count);
        }
      };

  @GwtIncompatible
  private static final Advancer<Instant, Duration> INSTANT_ADVANCER =
      new Advancer<Instant, Duration>() {
        @Override
        public Instant advance(Instant date, int count, Duration step) {
          return date.withDurationAdded(step, count);
        }
      };

  @GwtIncompatible
  private static final Advancer<LocalDate, Period> LOCAL_DATE_ADVANCER =
      new Advancer<LocalDate, Period>() {
        @Override
        public LocalDate advance(LocalDate date, int count, Period step) {
          return date.withPeriodAdded(step, count);
        }
      };

  @GwtIncompatible
  private interface Advancer<D, S> {
    D advance(D date, int count, S step);
  }

  @GwtIncompatible
  private static class JodaDateIterable<D extends Comparable<? super D>, S>
      implements Iterable<D> {
    /**
     * Instances are immutable, so each iterator() call restarts from from.
     */
    final D from, to;
    final S step;
    final Advancer<D, S> advancer;
    final BoundType boundType;

    JodaDateIterable(D from, D to, S step, Advancer<D, S> advancer, BoundType boundType) {
      this.from = Preconditions.checkNotNull(from);
      this.to = Preconditions.checkNotNull(to);
      this.step = Preconditions.checkNotNull(step);
      this.advancer = Preconditions.checkNotNull(advancer);
      this.boundType = Preconditions.checkNotNull(boundType);
    }

    @Override
    public Iterator<D> iterator() {
      return new AbstractIterator<D>() {
        int index = 0;

        @Override
        protected @Nullable D computeNext() {
          // Each candidate is from plus index steps, not the previous candidate plus one step. For
          // example, Jan 31 stepping by a month gives Feb 28 and then Mar 31; adding the month
          // twice in a row would give Mar 28.
          D candidate = advancer.advance(from, index, step);
          index++;
          int cmp = candidate.compareTo(to);
          // Iteration ends at the first candidate past the bound. If from is already past to, the
          // iterable is empty.
          if (shouldContinue(boundType, cmp)) {
            return candidate;
          }
          return endOfData();
        }
      };
    }

    @Override
    public String toString() {
      // The range always shows "[" because from is always included when it passes the bound check.
      return String.format(
          "{%s%s, %s%s, every %s}", "[", from, to, getClosingBracket(boundType), step);
    }

    /**
     * Returns a string representing the closing bracket, given the {@code BoundType}. If the
     * bound is OPEN, the bracket is ")", to indicate that the value is exclusive. If CLOSED,
     * then we return "]" to indicate that the value is inclusive.
     */
    private static String getClosingBracket(BoundType boundType) {
      return boundType == BoundType.OPEN ? ")" : "]";
    }

    /** Takes a cmp that has a +/- result as defined by {@link Comparable#compareTo} */
    private static boolean shouldContinue(BoundType boundType, int compareToResult) {
      // OPEN excludes a candidate equal to to; CLOSED includes it.
      return boundType == BoundType.OPEN ? compareToResult < 0 : compareToResult <= 0;
    }
  }

  private static final int DAYS_PER_WEEK = 7;
}
