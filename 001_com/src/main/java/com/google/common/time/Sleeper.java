package com.google.common.time;

import java.time.Duration;

/** Pauses the calling thread; an interface so that tests can substitute a fake. */
@FunctionalInterface
public interface Sleeper {
  /** Sleeps for {@code duration}; a zero or negative duration returns at once. */
  void sleep(Duration duration) throws InterruptedException;
}
