/*
 * Checks Durations conversions: microseconds truncated toward zero, overflow detection, signed
 * seconds as a double, building from a TimeUnit, and zero counting as not positive.
 */
package com.google.common.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DurationsTest {

  @Test
  void toMicrosTruncatesTowardZeroAndRejectsOverflow() {
    // 1,999 ns is 1.999 µs, truncated to 1.
    assertEquals(1, Durations.toMicros(Duration.ofNanos(1_999)));
    // Stored as -1 s + 999,998,500 ns; the borrowed second must not round the result down to -2.
    assertEquals(-1, Durations.toMicros(Duration.ofNanos(-1_500)));
    assertEquals(-2_000_001, Durations.toMicros(Duration.ofSeconds(-2, -1_000)));
    // 109,500,000 days is about 9.46e12 seconds, or 9.46e18 microseconds, which is past
    // Long.MAX_VALUE of about 9.22e18.
    assertThrows(ArithmeticException.class, () -> Durations.toMicros(Duration.ofDays(365L * 300_000)));
  }

  @Test
  void secondsAsDoubleAndSign() {
    assertEquals(-1.5, Durations.toSecondsAsDouble(Duration.ofMillis(-1_500)));
    assertEquals(Duration.ofMillis(250), Durations.of(250, TimeUnit.MILLISECONDS));
    assertFalse(Durations.isPositive(Duration.ZERO));
    assertFalse(Durations.isPositive(Duration.ofNanos(-1)));
  }
}
