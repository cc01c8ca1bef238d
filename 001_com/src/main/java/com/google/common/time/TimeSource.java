package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * A source of time point information. <em>This is not intended to be a general purpose replacement
 * for {@link java.time.Clock}!</em> This is geared toward returning appropriate time primitives in
 * various forms for a given point in time. For example, the humble {@code LocalDate.now()} is not
 * suitable here because of its implicit use of the default time zone. (On the other hand, {@code
 * LocalDate.now(zoneId)} <em>is</em> supported).
 */
@FunctionalInterface
@GwtIncompatible
public interface TimeSource {

  /** Returns a real-time based implementation using the return values of {@link Instant#now()}. */
  static TimeSource system() {
    return SystemTimeSource.INSTANCE;
  }

  /**
   * Returns a new instant that represents the current time per implementation defined by this
   * source.
   */
  Instant now();

  /** Returns the current date-time as resolved from this source. */
  default LocalDateTime now(ZoneId zone) {
    // The zone is applied explicitly so the result never depends on the default time zone.
    return now().atZone(zone).toLocalDateTime();
  }

  /** Returns the current date as resolved from this source. */
  default LocalDate today(ZoneId zone) {
    // The date depends on the zone; one instant can be different calendar days in different zones.
    return now().atZone(zone).toLocalDate();
  }

  /**
   * Allows this {@link TimeSource} to be represented as a more classical {@link java.time.Clock}
   * in terms of type and zone by reusing this instance.
   */
  default java.time.Clock asClock(ZoneId zone) {
    // Each call makes a new Clock that keeps this source, so later reads still go through now().
    return new TimeSourceBasedClock(this, zone);
  }
}
