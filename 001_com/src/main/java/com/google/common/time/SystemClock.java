/*
 * Supplies the current Joda-Time instant through Clock; equality and hashing depend only on the
 * class, so instances are interchangeable.
 */
package com.google.common.time;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.Serializable;

import javax.inject.Inject;

import org.joda.time.Instant;
import org.jspecify.nullness.Nullable;

/** A {@link Clock} that delegates to {@link Instant#now()}. */
@GwtCompatible(serializable = true)
public final class SystemClock implements Clock, Serializable {
  private static final long serialVersionUID = 0;

  /** Creates a new instance. */
  @Inject
  public SystemClock() {}

  @CanIgnoreReturnValue
  @Override
  public Instant now() {
    // Reads the system clock anew on each call; nothing is cached.
    return Instant.now();
  }

  @Override
  public int hashCode() {
    return SystemClock.class.hashCode();
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Any two SystemClock instances are equal, consistent with the class-based hashCode above.
    return obj instanceof SystemClock;
  }

  @Override
  public String toString() {
    return "SystemClock";
  }
}
