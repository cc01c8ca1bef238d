package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;

/**
 * A {@link Multimap} (presumably immutable) that enforces not only the uniqueness of key-value
 * pairs but also the general one-to-one relationship between the implied keys and values.
 * Therefore, examining the inverse multimap ({@code inverse()}) is always possible.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
@GwtCompatible
public interface BiMultimap<K, V> extends Multimap<K, V> {
  /** Returns the inverse multimap. Keys and values are swapped. */
  BiMultimap<V, K> inverse();
}
