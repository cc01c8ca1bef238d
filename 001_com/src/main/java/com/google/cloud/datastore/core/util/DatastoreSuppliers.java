/*
 * Builds suppliers that reuse values. memoizeForKey keeps a one-entry Guava LoadingCache, so its
 * value function runs again only when the key supplier returns a key that is not cached. memoize
 * wraps a DatastoreSupplier so its delegate runs once and the result is kept. ofInstance wraps a
 * fixed value.
 */
package com.google.cloud.datastore.core.util;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.flogger.GoogleLogger;

import java.util.function.Function;
import java.util.function.Supplier;

/** Supplier implementations and utilities. */
public class DatastoreSuppliers {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private DatastoreSuppliers() {}

  public static <K, T> Supplier<T> memoizeForKey(Supplier<K> key, Function<K, T> value) {
    // The cache holds at most one entry, so keys A, A, B, A run the loader for A, then B, then A
    // again: asking for a new key evicts the previous one.
    LoadingCache<K, T> singleValue =
        CacheBuilder.newBuilder()
            .maximumSize(1)
            .build(
                CacheLoader.from(
                    k -> {
                      T result = value.apply(k);
                      logger.atInfo().log(
                          "Recalculating with %s to get %s", k, result.getClass().getSimpleName());
                      return result;
                    }));
    // The key supplier is consulted on every get(). getUnchecked wraps a checked failure from the
    // loader in Guava's UncheckedExecutionException.
    return () -> singleValue.getUnchecked(key.get());
  }

  /** Memoize a DatastoreSupplier. I.e., if the value was already accessed, return the same value. */
  public static <T> DatastoreSupplier<T> memoize(DatastoreSupplier<T> delegate) {
    // Both types already return the same value on every call, so wrapping them again would add
    // only locking.
    if (delegate instanceof InstanceSupplier || delegate instanceof MemoizingSupplier) {
      return delegate;
    } else {
      return new MemoizingSupplier<T>(delegate);
    }
  }

  public static <T> DatastoreSupplier<T> ofInstance(T t) {
    return new InstanceSupplier<T>(t);
  }

  private static class InstanceSupplier<T> implements DatastoreSupplier<T> {
    private final T instance;

    InstanceSupplier(T instance) {
      this.instance = instance;
    }

    @Override
    public T get() {
      return instance;
    }
  }

  private static class MemoizingSupplier<T> implements DatastoreSupplier<T> {
    /**
     * A separate flag, rather than a null test on value, lets a null result be cached too.
     */
    private boolean initialized = false;
    private final DatastoreSupplier<T> delegate;
    private T value;

    MemoizingSupplier(DatastoreSupplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public synchronized T get() throws DatastoreException {
      if (!initialized) {
        value = delegate.get();
        initialized = true;
      }
      return value;
    }
  }
}
