/*
 * Single-constant TimeSource that returns the system clock's current java.time instant on each
 * call.
 */
package com.google.common.time;

import com.google.common.annotations.GwtIncompatible;

import java.time.Instant;

/** {@link TimeSource} implementation which generates real instants. */
@GwtIncompatible
enum SystemTimeSource implements TimeSource {
  INSTANCE;

  @Override
  public Instant now() {
    return Instant.now();
  }

  @Override
  public String toString() {
    // Matches the factory call that returns this constant.
    return "TimeSource.system()";
  }
}
