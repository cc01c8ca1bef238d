package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;

import java.time.ZoneId;

@GwtIncompatible
public final class ZoneIds {
  private ZoneIds() {}

  /**
   * Resolved once and shared, since ZoneId instances are immutable.
   */
  private static final ZoneId GOOGLE_ZONE_ID = ZoneId.of("America/Los_Angeles");

  /** Returns the {@code America/Los_Angeles} zone. */
  public static ZoneId googleZoneId() {
    return GOOGLE_ZONE_ID;
  }

  /** @deprecated prefer to use {@link #googleZoneId()} if possible instead. */
  @Deprecated
  public static ZoneId unsafeDefaultZoneId() {
    // Reads the JVM default, so the result can differ between machines or after the default
    // changes.
    return ZoneId.systemDefault();
  }
}
