package com.google.common.util.concurrent;

import com.google.common.annotations.GwtCompatible;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * A function from {@code I} to {@code O} that returns {@link ListenableFuture}.
 */
@FunctionalInterface
@GwtCompatible
@NullMarked
public interface AsyncFunction<I extends @Nullable Object, O extends @Nullable Object> {
  /**
   * Returns a future of output for a given input. It may throw checked exceptions.
   */
  ListenableFuture<O> apply(@ParametricNullness I input) throws Exception;
}
