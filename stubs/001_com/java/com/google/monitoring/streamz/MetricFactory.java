// Stand-in for the internal Streamz monitoring library (served by no registry): only what
// firebase.rules.metrics.CompilerMetricsImpl calls. Metrics live in this process only.
package com.google.monitoring.streamz;

/** Creates counters; nothing is exported. */
public final class MetricFactory {
  private static final MetricFactory DEFAULT = new MetricFactory();

  public static MetricFactory getDefault() {
    return DEFAULT;
  }

  public Counter0 newCounter(String name, Metadata metadata) {
    return new Counter0();
  }

  public <T> Counter1<T> newCounter(String name, Metadata metadata, Field<T> field) {
    return new Counter1<>();
  }
}
