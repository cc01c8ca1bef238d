package com.google.firebase.rules.units;

import com.google.common.base.Preconditions;
import com.google.protobuf.Duration;
import com.google.protobuf.util.Durations;

import java.util.concurrent.TimeUnit;

/** Operations on {@link Duration}. */
public final class DurationUtil {

  private DurationUtil() {}

  /**
   * Returns the opposite of the duration. Calling this function twice in succession returns the
   * original input.
   */
  public static Duration negate(Duration d) {
    Preconditions.checkArgument(Durations.isValid(d));
    // Seconds and nanos are both negated, so the sign rule that they must agree still holds.
    return Duration.newBuilder().setSeconds(-d.getSeconds()).setNanos(-d.getNanos()).build();
  }

  /**
   * Returns a non-negative duration if the input is negative. If the input is non-negative, then
   * returns the input.
   */
  public static Duration abs(Duration d) {
    Preconditions.checkArgument(Durations.isValid(d));
    // The sign is taken from seconds first, and nanos matter only when seconds is zero, since a
    // valid Duration has both parts with the same sign.
    if (d.getSeconds() > 0) {
      return d;
    }
    if (d.getSeconds() < 0) {
      return negate(d);
    }
    if (d.getNanos() >= 0) {
      return d;
    }
    return negate(d);
  }

  /**
   * Returns a duration with the given number of hours, minutes, seconds, and nanoseconds. Throws
   * ArithmeticException if converting the hours or minutes overflows.
   */
  public static Duration makeDuration(long hours, long minutes, long seconds, long nanos) {
    // Hours and minutes go through milliseconds so that overflow can be caught; the seconds and
    // nanos parts are handled by Durations.
    Duration hoursD = Durations.fromMillis(checkedToMillis(hours, TimeUnit.HOURS));
    Duration minutesD = Durations.fromMillis(checkedToMillis(minutes, TimeUnit.MINUTES));
    Duration secondsD = Durations.fromSeconds(seconds);
    Duration nanosD = Durations.fromNanos(nanos);
    return Durations.add(Durations.add(hoursD, minutesD), Durations.add(secondsD, nanosD));
  }

  private static long checkedToMillis(long t, TimeUnit u) {
    long convertedValue = u.toMillis(t);
    // TimeUnit.toMillis saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of wrapping, so
    // either of those values is treated as overflow.
    if (convertedValue == Long.MIN_VALUE || convertedValue == Long.MAX_VALUE) {
      throw new ArithmeticException("Overflow");
    }
    return convertedValue;
  }
}
