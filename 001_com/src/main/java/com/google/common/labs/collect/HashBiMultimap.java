/*
 * Builds a StandardSetBiMultimap whose forward and backward multimaps are both HashMultimaps, so
 * each key's values and each value's keys form hash sets.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.HashMultimap;

/** A {@link SetBiMultimap} over two hash multimaps. */
@GwtCompatible
public final class HashBiMultimap<K, V> extends StandardSetBiMultimap<K, V> {
  /**
   * Both multimaps start empty, as the base constructor requires.
   */
  public static <K, V> HashBiMultimap<K, V> create() {
    return new HashBiMultimap<>();
  }

  private HashBiMultimap() {
    super(HashMultimap.<K, V>create(), HashMultimap.<V, K>create());
  }

  private static final long serialVersionUID = 0;
}
