/*
 * Blocks the calling thread for a requested span, given either as a count of TimeUnit units or as
 * a Joda duration in milliseconds.
 */
package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.ReadableDuration;

/**
 * Default implementation of {@code JodaSleeper} that sleeps on the current thread.
 */
@Deprecated
@GwtIncompatible
public final class DefaultJodaSleeper implements JodaSleeper, Serializable {

  private static final long serialVersionUID = 0L;

  @Deprecated
  @Inject
  public DefaultJodaSleeper() {}

  @Override
  public void sleep(long time, TimeUnit unit) throws InterruptedException {
    // Only the unit overload checks for negatives; a negative ReadableDuration goes straight to
    // Thread.sleep, which rejects it with IllegalArgumentException.
    Preconditions.checkArgument(time >= 0, "time must not be negative: %s", time);
    unit.sleep(time);
  }

  @Override
  public void sleep(ReadableDuration duration) throws InterruptedException {
    Thread.sleep(duration.getMillis());
  }
}
