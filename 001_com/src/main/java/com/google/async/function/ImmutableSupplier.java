package com.google.async.function;

import com.google.errorprone.annotations.Immutable;

/**
 * A {@link ThreadSafeSupplier} that is also immutable, even in the presence of unsafe publication.
 *
 * @param <T> the type of results supplied by this supplier.
 */
@Immutable
public interface ImmutableSupplier<T> extends ThreadSafeSupplier<T> {
  /**
   * Implementations hold no mutable state, so instances may be shared without safe publication.
   */
  @Override
  T get();
}
