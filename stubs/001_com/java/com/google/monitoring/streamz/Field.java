// Stand-in for the internal Streamz monitoring library (served by no registry): only what
// firebase.rules.metrics.CompilerMetricsImpl calls.
package com.google.monitoring.streamz;

/** A named field that splits a metric's values, with its value type. */
public final class Field<T> {
  private final String name;
  private final String description;

  private Field(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public static Field<Integer> ofInteger(String name, String description) {
    return new Field<>(name, description);
  }

  public static Field<String> ofString(String name, String description) {
    return new Field<>(name, description);
  }

  @Override
  public String toString() {
    return name + ": " + description;
  }
}
