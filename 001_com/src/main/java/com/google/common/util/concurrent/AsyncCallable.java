package com.google.common.util.concurrent;

import com.google.common.annotations.GwtCompatible;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * Computes a result, or a {@link ListenableFuture} that will propagate a result.
 *
 * @see Callable
 */
@FunctionalInterface
@GwtCompatible
@NullMarked
public interface AsyncCallable<V extends @Nullable Object> {
  /**
   * Computes a result, or a {@link ListenableFuture} that will propagate a result.
   *
   * @throws Exception if unable to compute a result
   */
  ListenableFuture<V> call() throws Exception;
}
