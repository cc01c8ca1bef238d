// Stand-in for the internal Streamz monitoring library (served by no registry): only what
// firebase.rules.metrics.CompilerMetricsImpl calls. The count is kept in memory.
package com.google.monitoring.streamz;

import java.util.concurrent.atomic.AtomicLong;

/** A counter with no fields. */
public final class Counter0 {
  private final AtomicLong count = new AtomicLong();

  Counter0() {}

  public void increment() {
    count.incrementAndGet();
  }
}
