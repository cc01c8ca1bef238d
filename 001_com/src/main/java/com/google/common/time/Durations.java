/*
 * Adds conversions that Duration lacks: building one from a TimeUnit, testing for a strictly
 * positive length, and reading it as whole microseconds or as fractional seconds, each working
 * from Duration's split into seconds and a non-negative nano part.
 */
package com.google.common.time;

import com.google.common.math.LongMath;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Static helpers for {@link Duration}. */
public final class Durations {
  private Durations() {}

  private static final long MICROS_PER_SECOND = 1_000_000L;
  private static final long NANOS_PER_MICRO = 1_000L;
  private static final long NANOS_PER_SECOND = 1_000_000_000L;

  /** Returns a duration of {@code value} units of {@code unit}. */
  public static Duration of(long value, TimeUnit unit) {
    return Duration.of(value, unit.toChronoUnit());
  }

  /** Returns true when {@code duration} is longer than zero. */
  public static boolean isPositive(Duration duration) {
    return !duration.isNegative() && !duration.isZero();
  }

  /**
   * Returns the duration in whole microseconds, truncating toward zero like {@link
   * Duration#toMillis}: 1,500 ns gives 1 and -1,500 ns gives -1.
   *
   * @throws ArithmeticException if the result overflows a long
   */
  public static long toMicros(Duration duration) {
    long seconds = duration.getSeconds();
    long nanos = duration.getNano();
    // The nano part is never negative, so a negative duration borrows one second to make both
    // parts negative before the nanos are truncated.
    if (seconds < 0) {
      seconds += 1;
      nanos -= NANOS_PER_SECOND;
    }
    return LongMath.checkedAdd(
        LongMath.checkedMultiply(seconds, MICROS_PER_SECOND), nanos / NANOS_PER_MICRO);
  }

  /** Returns the duration in seconds, with the fraction as far as a double holds it. */
  public static double toSecondsAsDouble(Duration duration) {
    return duration.getSeconds() + duration.getNano() / (double) NANOS_PER_SECOND;
  }
}
