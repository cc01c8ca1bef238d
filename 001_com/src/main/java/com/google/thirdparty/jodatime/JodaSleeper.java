package com.google.thirdparty.jodatime;

import com.google.common.annotations.GwtCompatible;
import com.google.inject.ImplementedBy;

import java.util.concurrent.TimeUnit;

import org.joda.time.ReadableDuration;

/** Utility to sleep for a duration of Joda time. */
@ImplementedBy(DefaultJodaSleeper.class)
@Deprecated
@GwtCompatible
public interface JodaSleeper {

  /** Sleep the thread for the given length of time. */
  @Deprecated
  void sleep(ReadableDuration duration) throws InterruptedException;

  /** Sleep the thread for the given length of time and granularity. */
  @Deprecated
  void sleep(long time, TimeUnit unit) throws InterruptedException;

}
