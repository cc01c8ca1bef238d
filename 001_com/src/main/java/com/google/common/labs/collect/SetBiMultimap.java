/*
 * Joins BiMultimap and SetMultimap, and narrows inverse so the inverse also gives a set of keys
 * for each value.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.SetMultimap;

/** A {@link BiMultimap} whose values for a key form a set. */
@GwtCompatible
public interface SetBiMultimap<K, V> extends BiMultimap<K, V>, SetMultimap<K, V> {
  @Override
  SetBiMultimap<V, K> inverse();
}
