/*
 * Tests the conversions between the java.time types and the protobuf Duration and Timestamp. They
 * check the sign rule for negative durations, that both directions agree, and that an Instant
 * outside the Timestamp range is rejected.
 */
package com.google.protobuf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class JavaTimeConversionsTest {

  @Test
  void negativeDurationsKeepBothFieldsNegative() {
    // java.time stores -1.5 s as -2 s + 500,000,000 ns; the proto form needs -1 s - 500,000,000 ns.
    Duration proto = JavaTimeConversions.toProtoDuration(java.time.Duration.ofMillis(-1_500));
    assertEquals(-1, proto.getSeconds());
    assertEquals(-500_000_000, proto.getNanos());
    assertEquals(java.time.Duration.ofMillis(-1_500), JavaTimeConversions.toJavaDuration(proto));
  }

  @Test
  void instantsOutsideTheTimestampRangeAreRejected() {
    // This is one nanosecond before the epoch. A Timestamp keeps its nanos non-negative, so this
    // becomes -1 s plus 999,999,999 ns.
    Instant instant = Instant.parse("1969-12-31T23:59:59.999999999Z");
    Timestamp proto = JavaTimeConversions.toProtoTimestamp(instant);
    assertEquals(-1, proto.getSeconds());
    assertEquals(instant, JavaTimeConversions.toJavaInstant(proto));
    // A Timestamp spans only years 1 through 9999, so year 10000 has no proto form.
    assertThrows(
        IllegalArgumentException.class,
        () -> JavaTimeConversions.toProtoTimestamp(Instant.parse("+10000-01-01T00:00:00Z")));
  }
}
