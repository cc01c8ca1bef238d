/*
 * Keeps two HashMultimaps as mirror images, one from key to values and one from value to keys.
 * Every change updates both, so lookups in either direction need no scan.
 */
package com.google.cloud.datastore.emulator.impl.util;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.SetMultimap;

import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * A many-to-many relation between keys and values, indexed both ways, so that the values of a set
 * of keys and the keys of a value are found without a scan.
 */
@NotThreadSafe
public final class BiSetMultimap<K, V> {
  private final SetMultimap<K, V> valuesByKey = HashMultimap.create();
  private final SetMultimap<V, K> keysByValue = HashMultimap.create();

  public void addEntry(K key, V value) {
    // Set semantics: adding a pair that is already present changes neither index.
    valuesByKey.put(key, value);
    keysByValue.put(value, key);
  }

  /** Relates the value to each of the keys. */
  public void addKeysByValue(V value, Iterable<? extends K> keys) {
    for (K key : keys) {
      addEntry(key, value);
    }
  }

  /** Removes the value with all of its entries; an unknown value is ignored. */
  public void removeByValue(V value) {
    // removeAll on the reverse index hands back exactly the value's keys, so the forward index
    // loses just those entries.
    for (K key : keysByValue.removeAll(value)) {
      valuesByKey.remove(key, value);
    }
  }

  /** The values related to any of the keys. */
  public ImmutableSet<V> getByKeys(Set<? extends K> keys) {
    ImmutableSet.Builder<V> values = ImmutableSet.builder();
    for (K key : keys) {
      // A key with no entries adds nothing, and a value shared by several keys appears once.
      values.addAll(valuesByKey.get(key));
    }
    return values.build();
  }

  /** The keys related to the value. */
  public ImmutableSet<K> getByValue(V value) {
    // A copy, so later changes to the map do not show in the returned set.
    return ImmutableSet.copyOf(keysByValue.get(value));
  }
}
