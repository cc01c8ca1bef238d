/*
 * Converts in both directions between java.time Instant and Duration and protobuf Timestamp and
 * Duration. The protobuf-to-java methods validate the incoming message before building the
 * java.time value. The java-to-protobuf methods build the message first, pass it to
 * Timestamps.checkValid or Durations.checkValid, and return what that call returns.
 */
package com.google.protobuf.util;

import com.google.errorprone.annotations.PreferStaticImport;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;

import java.time.Instant;

/**
 * Helpers for converting between the java.time types and the protobuf types. Both sides hold
 * nanoseconds, so no precision is lost; values outside the range that the protobuf types allow
 * are rejected.
 */
public final class JavaTimeConversions {
  /**
   * Holds static helpers only and is never instantiated.
   */
  private JavaTimeConversions() {}

  /**
   * Creates an {@link Instant} from a {@link Timestamp}.
   *
   * @throws IllegalArgumentException if the timestamp is not valid
   */
  @PreferStaticImport
  public static Instant toJavaInstant(Timestamp timestamp) {
    // The check comes first because Instant.ofEpochSecond folds a nano adjustment of 1e9 or more
    // into the seconds, so an invalid Timestamp would otherwise convert without an error.
    Timestamps.checkValid(timestamp);
    return Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos());
  }

  /**
   * Creates a {@link Timestamp} from an {@link Instant}.
   *
   * @throws IllegalArgumentException if the instant lies outside the Timestamp range (years 1 to
   *     9999)
   */
  @PreferStaticImport
  public static Timestamp toProtoTimestamp(Instant instant) {
    // An Instant already keeps its nano part in [0, 1e9) for negative times too, which is the form
    // Timestamp needs, so no sign adjustment is made here; only the seconds range can fail the
    // check.
    return Timestamps.checkValid(
        Timestamp.newBuilder()
            .setSeconds(instant.getEpochSecond())
            .setNanos(instant.getNano())
            .build());
  }

  /**
   * Creates a {@link java.time.Duration} from a {@link Duration}.
   *
   * @throws IllegalArgumentException if the duration is not valid
   */
  @PreferStaticImport
  public static java.time.Duration toJavaDuration(Duration duration) {
    // The check comes first for the same reason: Duration.ofSeconds also normalizes an
    // out-of-range nano argument.
    Durations.checkValid(duration);
    return java.time.Duration.ofSeconds(duration.getSeconds(), duration.getNanos());
  }

  /**
   * Creates a {@link Duration} from a {@link java.time.Duration}. A negative duration gets both
   * fields negative, as the protobuf type requires: -1.5 s becomes -1 s and -500,000,000 ns.
   *
   * @throws IllegalArgumentException if the duration exceeds the Duration range (about 10,000
   *     years)
   */
  @PreferStaticImport
  public static Duration toProtoDuration(java.time.Duration duration) {
    long seconds = duration.getSeconds();
    int nanos = duration.getNano();
    // java.time keeps the nano part in [0, 1e9) whatever the sign, so a negative duration with a
    // fraction borrows one second back.
    if (seconds < 0 && nanos > 0) {
      // For example, -1.5 s arrives as seconds -2 and nanos 500,000,000, and this branch turns it
      // into -1 and -500,000,000.
      seconds += 1;
      nanos -= 1_000_000_000;
    }
    return Durations.checkValid(Duration.newBuilder().setSeconds(seconds).setNanos(nanos).build());
  }
}
