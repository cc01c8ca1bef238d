package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.system.Clock;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** Clock to access high precision time. */
public final class HighPrecisionClock extends Clock {
  static final String DESCRIPTION = "Google microsecond clock";

  /**
   * Probed once at class load, with -1 meaning unavailable. If the native library is absent, this
   * initializer throws a LinkageError instead.
   */
  @Nullable
  private static final Clock INSTANCE =
      getCurrentTimeMicrosImpl() != -1L ? new HighPrecisionClock() : null;

  /**
   * Returns an instance of a {@link Clock} capable of providing high precision timestamps. If a
   * high precision clock was not available then null is returned.
   */
  @Nullable
  public static Clock getInstance() {
    return INSTANCE;
  }

  /** Returns the current time in microseconds (not epoch seconds) if available, or -1. */
  private static native long getCurrentTimeMicrosImpl();

  private HighPrecisionClock() {}

  @Override
  public long getCurrentTimeNanos() {
    // For example, 1_500_000 µs becomes 1_500_000_000 ns. TimeUnit saturates to Long.MAX_VALUE on
    // overflow.
    return TimeUnit.MICROSECONDS.toNanos(getCurrentTimeMicrosImpl());
  }

  @Override
  public String toString() {
    return DESCRIPTION;
  }
}
