package com.google.cloud.datastore.core.rep;

/**
 * Helper methods for common operations.
 */
public class RepHelper {

  /**
   * Exact in int range, since 1_000_000_000 is below 2^31 - 1.
   */
  public static final int NANOSECONDS_PER_SECOND = 1_000_000_000;
  public static final int MICROSECONDS_PER_SECOND = 1_000_000;

  // Seconds range for timestamps
  public static final long TIMESTAMP_MIN_SECONDS = -62135596800L; // 0001-01-01T00:00:00Z
  public static final long TIMESTAMP_MAX_SECONDS = 253402300799L; // 9999-12-31T23:59:59Z

  // Microsecond range for timestamps
  public static final long TIMESTAMP_MIN_MICROSECONDS =
      TIMESTAMP_MIN_SECONDS * MICROSECONDS_PER_SECOND;
  /**
   * Covers the whole last second. 253402300799 * 1_000_000 + 999_999 = 253402300799999999. The min
   * is -62135596800 * 1_000_000 = -62135596800000000. Both fit in a long because the int
   * multiplier is widened.
   */
  public static final long TIMESTAMP_MAX_MICROSECONDS =
      TIMESTAMP_MAX_SECONDS * MICROSECONDS_PER_SECOND + MICROSECONDS_PER_SECOND - 1;

  protected RepHelper() {}

  /** Tests whether a timestamp expressed in microseconds is within the acceptable bounds. */
  public static boolean isMicrosecondsInTimestampBounds(long microseconds) {
    // Both bounds are inclusive.
    return microseconds >= TIMESTAMP_MIN_MICROSECONDS && microseconds <= TIMESTAMP_MAX_MICROSECONDS;
  }

  /** Tests whether a timestamp expressed in seconds is within the acceptable bounds. */
  public static boolean isSecondsInTimestampBounds(long seconds) {
    // Both bounds are inclusive.
    return seconds >= TIMESTAMP_MIN_SECONDS && seconds <= TIMESTAMP_MAX_SECONDS;
  }

  /**
   * Returns whether a {@code PropertyPath} is trivial -- meaning it contains only {@code
   * Member} segments.
   */
  public static boolean isTrivialPropertyPath(PropertyPath path) {
    // Follows next() until it is null. A null path has no segments and so counts as trivial.
    for (; path != null; path = path.next()) {
      PropertyPathSegment segment = path.segment();
      if (!(segment instanceof PropertyPathSegment.Member)) {
        return false;
      }
    }
    return true;
  }
}
