package com.google.cloud.datastore.core.util;

import java.io.Serializable;
import java.util.function.Supplier;

/**
 * A Supplier that is immediately evaluated (or not if there was an exception). A runtime exception
 * thrown by the original supplier is rethrown, wrapped, on every call to {@link #get()}.
 */
public class EvaluatedSupplier<V> implements Supplier<V>, Serializable {
  private final V value;
  private final RuntimeException exception;

  private EvaluatedSupplier(V value, RuntimeException exception) {
    this.value = value;
    this.exception = exception;
  }

  /**
   * Runs the supplier exactly once, right away; only a RuntimeException is captured, so an Error
   * propagates from here.
   */
  public static <V> EvaluatedSupplier<V> eager(Supplier<V> supplier) {
    try {
      return new EvaluatedSupplier<>(supplier.get(), null);
    } catch (RuntimeException exception) {
      return new EvaluatedSupplier<>(null, exception);
    }
  }

  @Override
  public V get() {
    if (exception != null) {
      // Wrapped afresh on each call, so callers see a new RuntimeException whose cause is the
      // original one.
      throw new RuntimeException(exception);
    }
    return value;
  }
}
