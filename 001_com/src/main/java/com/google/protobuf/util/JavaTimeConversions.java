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
  private JavaTimeConversions() {}

  /**
   * Creates an {@link Instant} from a {@link Timestamp}.
   *
   * @throws IllegalArgumentException if the timestamp is not valid
   */
  @PreferStaticImport
  public static Instant toJavaInstant(Timestamp timestamp) {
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
    Durations.checkValid(duration);
    return java.time.Duration.ofSeconds(duration.getSeconds(), duration.getNanos());
  }
}
