// Stand-in for the internal Streamz monitoring library (served by no registry): only what
// firebase.rules.metrics.CompilerMetricsImpl calls. Counts are kept in memory per field value.
package com.google.monitoring.streamz;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A counter split by the values of one field. */
public final class Counter1<T> {
  private final ConcurrentMap<T, Long> counts = new ConcurrentHashMap<>();

  Counter1() {}

  public void increment(T fieldValue) {
    incrementBy(fieldValue, 1);
  }

  public void incrementBy(T fieldValue, long delta) {
    counts.merge(fieldValue, delta, Long::sum);
  }
}
