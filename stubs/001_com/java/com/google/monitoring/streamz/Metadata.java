// Stand-in for the internal Streamz monitoring library (served by no registry): only what
// firebase.rules.metrics.CompilerMetricsImpl calls. Counters count in memory.
package com.google.monitoring.streamz;

/** A metric's description. */
public final class Metadata {
  private final String description;

  public Metadata(String description) {
    this.description = description;
  }

  @Override
  public String toString() {
    return description;
  }
}
