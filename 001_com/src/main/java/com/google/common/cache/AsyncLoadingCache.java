/*
 * Interface of a cache that hands out futures of values rather than values, filled by an
 * AsyncCacheLoader either per key or in bulk through getAll. Instances come from the static build
 * method, which hands the builder and the loader to ShimAsyncCache.from.
 */
package com.google.common.cache;

import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;

import org.jspecify.nullness.Nullable;

/**
 * A cache whose values are loaded asynchronously by an {@link AsyncCacheLoader}: a lookup returns
 * a future at once, and concurrent lookups of one key share a single load. The cache holds no
 * nulls.
 */
public interface AsyncLoadingCache<K, V> {
  /** Returns the value of {@code key}, starting a load when it is neither cached nor loading. */
  ListenableFuture<V> get(K key);

  /** Same as {@link #getAll(Iterable, AsyncCacheLoader)} with the cache's own loader. */
  ImmutableMap<K, ListenableFuture<V>> getAll(Iterable<? extends K> keys);

  /** Returns the values of {@code keys}; the missing ones are loaded together by {@code loader}. */
  ImmutableMap<K, ListenableFuture<V>> getAll(
      Iterable<? extends K> keys, AsyncCacheLoader<K, V> loader);

  /** Returns the loaded value of {@code key}, or null when it is not loaded; never loads. */
  @Nullable V getIfPresent(Object key);

  /** Stores {@code value} for {@code key}, replacing what was cached or loading. */
  void put(K key, V value);

  /**
   * Takes Object rather than K, as getIfPresent does, so a key of any type can be passed.
   */
  void invalidate(Object key);

  void invalidateAll();

  /** Returns the approximate number of entries. */
  long size();

  CacheStats stats();

  /**
   * Builds a cache with {@code builder}'s settings whose values {@code loader} loads (what
   * CacheBuilder.build(AsyncCacheLoader) does in the library this class comes from).
   */
  static <K, V> AsyncLoadingCache<K, V> build(
      CacheBuilder<Object, Object> builder, AsyncCacheLoader<K, V> loader) {
    // Both arguments pass through unchanged; the builder keeps Object, Object types and the loader
    // fixes K and V.
    return ShimAsyncCache.from(builder, loader);
  }
}
