package com.google.firebase.rules.units;

/** Declares constants used by the time (civil and duration) unit library. */
public final class TimeConstants {

  /**
   * Timestamps are limited to years 1 through 9999 inclusive.
   */
  public static final int MIN_YEAR = 1;
  public static final int MAX_YEAR = 9999;

  static final int DAYS_IN_WEEK = 7;
  /**
   * 1 ms = 1,000,000 ns.
   */
  static final int NANOS_IN_MILLI_SECOND = 1_000_000;

  private TimeConstants() {}
}
