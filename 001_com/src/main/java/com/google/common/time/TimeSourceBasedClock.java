package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.time.Instant;
import java.time.ZoneId;

/**
 * Clock delegation implementation that works strictly in terms of providing an {@link Instant} (the
 * preference of {@link TimeSource}). Time is fetched via {@link TimeSource#now()}.
 *
 * <p>Obtain an instance from {@link TimeSource#asClock(ZoneId)}.
 */
@GwtIncompatible
final class TimeSourceBasedClock extends java.time.Clock implements Serializable {
  private static final long serialVersionUID = 0;

  private final TimeSource timeSource;
  private final ZoneId zoneId;

  TimeSourceBasedClock(TimeSource timeSource, ZoneId zoneId) {
    // Null arguments fail here, at construction, rather than on first use of the clock.
    this.timeSource = Preconditions.checkNotNull(timeSource);
    this.zoneId = Preconditions.checkNotNull(zoneId);
  }

  @Override
  public Instant instant() {
    // Every call asks the source anew; nothing is cached, and the zone plays no part in the
    // instant.
    return timeSource.now();
  }

  @Override
  public ZoneId getZone() {
    return zoneId;
  }

  @Override
  public java.time.Clock withZone(ZoneId zoneId) {
    // Keeps the same source and changes only the zone.
    return new TimeSourceBasedClock(timeSource, zoneId);
  }

  @Override
  public String toString() {
    return String.format("%s.asClock(%s)", timeSource, zoneId);
  }
}
