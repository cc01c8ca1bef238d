package com.google.protobuf.util;

import com.google.errorprone.annotations.PreferStaticImport;
import com.google.protobuf.Timestamp;

import org.joda.time.Instant;
import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInstant;

/**
 * Helpers for converting between the JodaTime types and the protobuf types.
 */
public final class JodaTimeConversions {
  private JodaTimeConversions() {}

  /** Creates a {@link Instant} from a {@link Timestamp}. */
  @PreferStaticImport
  public static Instant toJodaInstant(final Timestamp timestamp) {
    // Precision below one millisecond is dropped, because a Joda Instant holds only epoch
    // milliseconds.
    return new Instant(Timestamps.toMillis(timestamp));
  }

  /** Creates a {@link org.joda.time.Duration} from a {@link com.google.protobuf.Duration}. */
  @PreferStaticImport
  public static org.joda.time.Duration toJodaDuration(final com.google.protobuf.Duration duration) {
    // Nanoseconds under one millisecond are dropped, since a Joda Duration counts whole
    // milliseconds.
    return org.joda.time.Duration.millis(Durations.toMillis(duration));
  }

  /** Creates a {@link Timestamp} from a {@link ReadableInstant}. */
  @PreferStaticImport
  public static Timestamp toProtoTimestamp(final ReadableInstant instant) {
    // The result never has nanos finer than a millisecond; 1500 ms becomes 1 second plus 500000000
    // nanos.
    return Timestamps.fromMillis(instant.getMillis());
  }

  /** Creates a {@link com.google.protobuf.Duration} from a {@link ReadableDuration}. */
  @PreferStaticImport
  public static com.google.protobuf.Duration toProtoDuration(final ReadableDuration duration) {
    // A negative Joda duration yields a negative proto Duration with both fields negative.
    return Durations.fromMillis(duration.getMillis());
  }
}
