/*
 * Joins BiMultimap and ListMultimap, and narrows inverse so the inverse also gives a list for each
 * key.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ListMultimap;

/** A {@link BiMultimap} whose values for a key form a list. */
@GwtCompatible
public interface ListBiMultimap<K, V> extends BiMultimap<K, V>, ListMultimap<K, V> {
  @Override
  ListBiMultimap<V, K> inverse();
}
