package com.google.async.function;

import com.google.async.threadsafety.annotations.ThreadSafe;

import java.util.function.Supplier;

/**
 * A supplier of {@code <T>} instances for which {@code get()} is safe to call from multiple threads
 * without external synchronization.
 *
 * <p>Intended for use when a Supplier is used concurrently or will be retained in a thread-safe
 * data structure.
 *
 * @param <T> the type of results supplied by this supplier.
 */
@ThreadSafe
public interface ThreadSafeSupplier<T> extends Supplier<T> {
  /**
   * Redeclared so the thread-safety contract applies to get itself.
   */
  @Override
  T get();
}
