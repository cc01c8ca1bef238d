package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.PreferKotlinApi;
import com.google.common.collect.DiscreteDomain;
import com.google.common.math.DoubleMath;
import com.google.common.math.LongMath;
import com.google.errorprone.annotations.InlineMe;

import java.math.RoundingMode;
import java.time.Duration;
import java.time.Instant;

import org.jspecify.nullness.Nullable;

/**
 * Utilities for working with {@link Instant} instances.
 */
@GwtIncompatible
public final class Instants {
  private Instants() {}

  /**
   * Returns the value of this instant as {@code double} second values. The fractional second is
   * truncated to fit in the double type. Due to floating point arithmetic this may produce
   * unexpected results if you want to round trip {@link Instant#ofEpochSecond}.
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochSecondsAsDouble()",
      imports = "com.google.common.time.toEpochSecondsAsDouble")
  public static double toEpochSecondsAsDouble(Instant instant) {
    // Example: an instant one second and 500,000,000 nanos past the epoch gives 1.5.
    return ((double) instant.getEpochSecond()) + (instant.getNano() / 1e9);
  }

  /**
   * Flooring the seconds keeps the fraction in [0, 1), so the nanos part is never negative; -1.25
   * becomes -2 seconds plus 750,000,000 nanos.
   */
  public static Instant ofEpochSeconds(double seconds) {
    long integralSeconds = DoubleMath.roundToLong(seconds, RoundingMode.FLOOR);
    // Floor here keeps nanos below one billion even when the fraction times 1e9 lands just under a
    // whole second.
    long nanos = DoubleMath.roundToLong((seconds - integralSeconds) * 1.0e9, RoundingMode.FLOOR);
    return Instant.ofEpochSecond(integralSeconds, nanos);
  }

  /**
   * Returns an {@link Instant} that is that is the given {@code seconds} point from the epoch.
   *
   * @deprecated Use {@link Instant#ofEpochSecond(long)} instead.
   */
  @Deprecated
  @InlineMe(
      replacement = "Instant.ofEpochSecond(seconds)",
      imports = "java.time.Instant")
  public static Instant ofEpochSeconds(long seconds) {
    return Instant.ofEpochSecond(seconds);
  }

  /**
   * Returns the value of this instant in microseconds since the epoch. Any sub-microsecond
   * precision is truncated.
   *
   * @throws ArithmeticException if the result overflows a long
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochMicros()",
      imports = "com.google.common.time.toEpochMicros")
  public static long toEpochMicros(Instant instant) {
    // Near the lower limit, seconds * MICROS_PER_SECOND alone would overflow even though the full
    // value may still fit; borrow one second from the seconds part to stay in range.
    if (instant.getEpochSecond() < Long.MIN_VALUE / MICROS_PER_SECOND) {
      // Example: epochSecond - 1 plus nano 999,999,000 gives (epochSecond) * 1,000,000 + 999,999 -
      // 1,000,000, which equals the exact total without overflowing the product first.
      return LongMath.checkedAdd(
          LongMath.checkedMultiply(instant.getEpochSecond() + 1, MICROS_PER_SECOND),
          instant.getNano() / NANOS_PER_MICRO - MICROS_PER_SECOND);
    }
    // Positive or moderately negative seconds; any real overflow still throws ArithmeticException.
    long micros = LongMath.checkedMultiply(instant.getEpochSecond(), MICROS_PER_SECOND);
    // Nanos are never negative, so integer division truncates toward zero, dropping the
    // sub-microsecond part.
    return LongMath.checkedAdd(micros, instant.getNano() / NANOS_PER_MICRO);
  }

  /** Interprets the given value as microseconds since the epoch. */
  public static Instant ofEpochMicros(long micros) {
    // Floor division plus the matching mod keeps the remainder in [0, 1,000,000); -1 micro becomes
    // second -1 with 999,999 micros.
    long seconds = LongMath.divide(micros, MICROS_PER_SECOND, RoundingMode.FLOOR);
    int microsInSecond = LongMath.mod(micros, MICROS_PER_SECOND);
    // At most 999,999 * 1000, which fits in an int.
    return Instant.ofEpochSecond(seconds, microsInSecond * NANOS_PER_MICRO);
  }

  /**
   * Returns the value of this instant in nanoseconds since the epoch.
   *
   * @throws ArithmeticException if the result overflows a long
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochNanos()",
      imports = "com.google.common.time.toEpochNanos")
  public static long toEpochNanos(Instant instant) {
    // A long allows us to represent all instants from 1677 to 2262
    //
    // Near the lower limit, seconds * NANOS_PER_SECOND alone would overflow even though the full
    // value may still fit; borrow one second from the seconds part to stay in range.
    if (instant.getEpochSecond() < Long.MIN_VALUE / NANOS_PER_SECOND) {
      // Same borrowing as toEpochMicros: the product uses one second less in magnitude and the
      // borrowed second is taken back from the nanos term.
      return LongMath.checkedAdd(
          LongMath.checkedMultiply(instant.getEpochSecond() + 1, NANOS_PER_SECOND),
          instant.getNano() - NANOS_PER_SECOND);
    }
    // Throws ArithmeticException once the instant lies outside what a long of nanos can hold.
    long epochNanos = LongMath.checkedMultiply(instant.getEpochSecond(), NANOS_PER_SECOND);
    return LongMath.checkedAdd(epochNanos, instant.getNano());
  }

  /** Interprets the given value as nanoseconds since the epoch. */
  public static Instant ofEpochNanos(long nanos) {
    // Floor division keeps nanosInSecond in [0, 999,999,999], which Instant.ofEpochSecond accepts
    // directly.
    long seconds = LongMath.divide(nanos, NANOS_PER_SECOND, RoundingMode.FLOOR);
    int nanosInSecond = LongMath.mod(nanos, NANOS_PER_SECOND);
    return Instant.ofEpochSecond(seconds, nanosInSecond);
  }

  /**
   * Returns the value of this instant in milliseconds since the epoch, saturating to {@link
   * Long#MAX_VALUE} or {@link Long#MIN_VALUE} if it overflows a long. Any sub-millisecond precision
   * is truncated.
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochMillisSaturated()",
      imports = "com.google.common.time.toEpochMillisSaturated")
  public static long toEpochMillisSaturated(Instant instant) {
    // Instants outside the range a long of millis can represent saturate.
    if (instant.isAfter(SATURATED_MAX_MILLIS)) {
      // Checked before converting, because toEpochMilli would throw for instants beyond this
      // bound.
      return Long.MAX_VALUE;
    } else if (instant.isBefore(SATURATED_MIN_MILLIS)) {
      return Long.MIN_VALUE;
    } else {
      return instant.toEpochMilli();
    }
  }

  /**
   * The bounds are the exact instants for Long.MAX_VALUE and Long.MIN_VALUE millis, so anything
   * between them converts without overflow.
   */
  private static final Instant SATURATED_MAX_MILLIS = Instant.ofEpochMilli(Long.MAX_VALUE);

  private static final Instant SATURATED_MIN_MILLIS = Instant.ofEpochMilli(Long.MIN_VALUE);

  /**
   * Returns the value of this instant in microseconds since the epoch, saturating to {@link
   * Long#MAX_VALUE} or {@link Long#MIN_VALUE} if it overflows a long. Any sub-microsecond precision
   * is truncated.
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochMicrosSaturated()",
      imports = "com.google.common.time.toEpochMicrosSaturated")
  public static long toEpochMicrosSaturated(Instant instant) {
    // A long allows us to represent at most Long.MAX_VALUE micros; instants requiring more than
    // this many micros cannot be represented.
    if (instant.isAfter(SATURATED_MAX_MICROS)) {
      // Instants strictly beyond the bound saturate; the bound itself converts exactly.
      return Long.MAX_VALUE;
    } else if (instant.isBefore(SATURATED_MIN_MICROS)) {
      return Long.MIN_VALUE;
    } else {
      return toEpochMicros(instant);
    }
  }

  /**
   * These bounds are built with ofEpochMicros, so they exactly round-trip through toEpochMicros.
   */
  private static final Instant SATURATED_MAX_MICROS = ofEpochMicros(Long.MAX_VALUE);

  private static final Instant SATURATED_MIN_MICROS = ofEpochMicros(Long.MIN_VALUE);

  /**
   * Returns the value of this instant in nanoseconds since the epoch, saturating to {@link
   * Long#MAX_VALUE} or {@link Long#MIN_VALUE} if it overflows a long. Any sub-nanosecond precision
   * is truncated.
   */
  @PreferKotlinApi(
      replacement = "instant.toEpochNanosSaturated()",
      imports = "com.google.common.time.toEpochNanosSaturated")
  public static long toEpochNanosSaturated(Instant instant) {
    // A long allows us to represent all instants from 1677 to 2262; instants outside this range
    // saturate.
    if (instant.isAfter(SATURATED_MAX_NANOS)) {
      // Anything between the two bounds goes through toEpochNanos and never overflows.
      return Long.MAX_VALUE;
    } else if (instant.isBefore(SATURATED_MIN_NANOS)) {
      return Long.MIN_VALUE;
    } else {
      return toEpochNanos(instant);
    }
  }

  /**
   * Built from the extreme long values, so the bounds are themselves representable instants.
   */
  private static final Instant SATURATED_MAX_NANOS = ofEpochNanos(Long.MAX_VALUE);

  private static final Instant SATURATED_MIN_NANOS = ofEpochNanos(Long.MIN_VALUE);

  /**
   * Returns an {@link Instant} that is {@code duration} from {@code instant}. If the result
   * underflows the values that {@link Instant} can represent, returns {@link Instant#MIN}. If the
   * result overflows the values that {@link Instant} can represent, returns {@link Instant#MAX}.
   *
   * <p>This method adds on an absolute timeline: An {@code Instant} is a point on the universal
   * timeline, and negative amounts subtract time: the result will be closer to {@code
   * Instant.MIN} than the input.
   */
  public static Instant saturatedAdd(Instant instant, Duration duration) {
    long seconds = instant.getEpochSecond();
    int nanos = instant.getNano();
    // Saturating here lets a huge duration push seconds past MAX_SECOND so safeCreate can clamp it
    // instead of throwing.
    seconds = LongMath.saturatedAdd(seconds, duration.getSeconds());
    // Both nanos parts are below one billion, so the sum stays below two billion and fits in an
    // int, needing at most one carry.
    nanos += duration.getNano();
    if (nanos >= NANOS_PER_SECOND) {
      nanos -= NANOS_PER_SECOND;
      seconds = LongMath.saturatedAdd(seconds, 1);
    }
    // Nanos are now in [0, 999,999,999]; only the seconds can be out of range.
    return safeCreate(seconds, nanos);
  }

  /**
   * Returns an {@link Instant} that is {@code duration} before {@code instant}. If the result
   * underflows the values that {@link Instant} can represent, returns {@link Instant#MIN}. If the
   * result overflows the values that {@link Instant} can represent, returns {@link Instant#MAX}.
   *
   * @see #saturatedAdd(Instant, Duration)
   */
  public static Instant saturatedSubtract(Instant instant, Duration duration) {
    long seconds = instant.getEpochSecond();
    int nanos = instant.getNano();
    // Duration nanos are never negative, so only a borrow, never a carry, is possible.
    seconds = LongMath.saturatedSubtract(seconds, duration.getSeconds());
    nanos -= duration.getNano();
    // Example: 100 nanos minus 300 gives -200, fixed to 999,999,800 with one second borrowed.
    if (nanos < 0) {
      nanos += NANOS_PER_SECOND;
      seconds = LongMath.saturatedSubtract(seconds, 1);
    }
    return safeCreate(seconds, nanos);
  }

  private static final long MIN_SECOND = Instant.MIN.getEpochSecond();
  private static final long MAX_SECOND = Instant.MAX.getEpochSecond();

  /**
   * Clamps out-of-range seconds to Instant.MAX or Instant.MIN instead of letting
   * Instant.ofEpochSecond throw; nanos must already be in [0, 999,999,999].
   */
  private static Instant safeCreate(long second, int nanos) {
    if (second > MAX_SECOND) {
      return Instant.MAX;
    }
    if (second < MIN_SECOND) {
      return Instant.MIN;
    }
    return Instant.ofEpochSecond(second, nanos);
  }

  /**
   * A {@link DiscreteDomain} over the {@link Instant} type with nanosecond resolution.
   *
   * <p>The range of supported dates is defined by {@link Instant#MIN} to {@link Instant#MAX}.
   *
   * <p>When comparing any{@code Instant} to another using {@link Instant#compareTo}, the result is
   * identical to the order as a {@link TreeRangeSet} of the same {@code
   * Range<Instant>}.
   */
  private static final class InstantDomain extends DiscreteDomain<Instant> {
    private static final InstantDomain INSTANCE = new InstantDomain();

    private InstantDomain() {}

    @Override
    public Instant minValue() {
      return Instant.MIN;
    }

    @Override
    public Instant maxValue() {
      return Instant.MAX;
    }

    @Override
    @Nullable public Instant next(Instant value) {
      // Returns null at the end of the domain as DiscreteDomain requires, since plusNanos would
      // throw past Instant.MAX.
      return value.equals(maxValue()) ? null : value.plusNanos(1);
    }

    @Override
    @Nullable public Instant previous(Instant value) {
      // Returns null at the start of the domain, since minusNanos would throw before Instant.MIN.
      return value.equals(minValue()) ? null : value.minusNanos(1);
    }

    @Override
    public long distance(Instant start, Instant end) {
      // Saturating long arithmetic avoids ArithmeticExceptions for far-apart instants.
      long startS = start.getEpochSecond();
      long endS = end.getEpochSecond();
      // Far-apart instants saturate to Long.MAX_VALUE or Long.MIN_VALUE instead of throwing.
      long diff = LongMath.saturatedSubtract(endS, startS);
      diff = LongMath.saturatedMultiply(diff, NANOS_PER_SECOND);
      long startNanos = start.getNano();
      long endNanos = end.getNano();
      // Both nanos are in [0, 999,999,999], so this difference cannot overflow.
      long nanosDiff = endNanos - startNanos;
      diff = LongMath.saturatedAdd(diff, nanosDiff);
      return diff;
    }

    @Override
    public String toString() {
      return "Instants.domain()";
    }
  }

  /**
   * Returns a {@link DiscreteDomain} over the {@code Instant} type with nanosecond resolution.
   *
   * <p>The range of supported dates is defined by {@link Instant#MIN} to {@link Instant#MAX}.
   *
   * <p>When comparing any{@code Instant} to another using {@link Instant#compareTo}, the result is
   * identical to the order as a {@link TreeRangeSet} of the same {@code Range<Instant>}.
   */
  public static DiscreteDomain<Instant> domain() {
    return InstantDomain.INSTANCE;
  }

  private static final int NANOS_PER_SECOND = 1000 * 1000 * 1000;
  private static final int NANOS_PER_MICRO = 1000;
  private static final int MICROS_PER_SECOND = 1000 * 1000;
}
