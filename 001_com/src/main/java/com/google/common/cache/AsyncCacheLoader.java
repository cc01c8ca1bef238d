/*
 * Base that an async cache's loader extends: subclasses give per-key loading and may override
 * loadAll to fetch many keys in one go.
 */
package com.google.common.cache;

import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.Set;

/** Loads the values of an {@link AsyncLoadingCache}. */
public abstract class AsyncCacheLoader<K, V> {
  /** Starts loading the value of {@code key}; the future must not complete with null. */
  protected abstract ListenableFuture<V> load(K key);

  /**
   * Starts loading the values of {@code keys} at once. Keys left out of the returned map are
   * loaded one by one with {@link #load}. By default every key is loaded that way.
   */
  protected Map<K, ListenableFuture<V>> loadAll(Set<K> keys) {
    // Maps.toMap calls load once per key and returns an immutable map in the set's iteration
    // order.
    return Maps.toMap(keys, this::load);
  }
}
