package com.google.common.cache;

import com.google.common.annotations.GwtCompatible;

import org.jspecify.nullness.NullMarked;

/**
 * Calculates the weights of cache entries.
 *
 * @param <K> the type of keys cached
 * @param <V> the type of values cached
 */
@GwtCompatible
@FunctionalInterface
@NullMarked
public interface Weigher<K extends Object, V extends Object> {
  /**
   * Returns the weight of a cache entry.
   *
   * @return the weight of the entry
   */
  int weigh(K key, V value);
}
