package com.google.firebase.rules.units;

import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.util.concurrent.TimeUnit;

/** Operations on {@link Timestamp}. */
public class TimestampUtil {

  private static final long ONE_DAY_IN_SECONDS = TimeUnit.DAYS.toSeconds(1);

  private TimestampUtil() {}

  /**
   * @param year to check between Min and Max of allowed years.
   * @return true if {@code year} is within the allowed min and max values.
   */
  public static boolean isValidYear(long year) {
    return year >= TimeConstants.MIN_YEAR && year <= TimeConstants.MAX_YEAR;
  }

  /**
   * @param t to truncate.
   * @return the "truncated" version of {@code t} where time values represent 00:00:00 UTC.
   */
  public static Timestamp beginningOfTheDay(Timestamp t) {
    Timestamps.checkValid(t);
    long seconds = 0;
    // Nanos always count forward, so -86400s with nanos 5 lies within the day that starts at
    // -86400.
    if (t.getSeconds() % ONE_DAY_IN_SECONDS == 0) {
      seconds = t.getSeconds();
    } else {
      // Integer division truncates toward zero, so times before January 1, 1970 need one more
      // day subtracted.
      seconds = t.getSeconds() / ONE_DAY_IN_SECONDS * ONE_DAY_IN_SECONDS;
      if (t.getSeconds() < 0) {
        seconds -= ONE_DAY_IN_SECONDS;
      }
    }
    // Nanos are left unset, so the result always has zero nanos.
    return Timestamp.newBuilder().setSeconds(seconds).build();
  }
}
