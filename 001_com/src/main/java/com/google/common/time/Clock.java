package com.google.common.time;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.inject.ImplementedBy;

import org.joda.time.Instant;

/**
 * A time provider that relies on {@link Instant} as its underlying representation for time points.
 *
 * @deprecated Use {@link TimeSource} or {@link TimeSource#asClock} instead.
 */
@ImplementedBy(SystemClock.class)
@Deprecated
@GwtCompatible
public interface Clock {

  /** Returns an {@link Instant} representing the current instant. */
  @CanIgnoreReturnValue
  Instant now();
}
