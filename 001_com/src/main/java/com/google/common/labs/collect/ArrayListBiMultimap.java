package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

/** A strongly-connected (direct/inverse), unsorted, {@code List}-based {@code BiMultimap}. */
@GwtCompatible
public final class ArrayListBiMultimap<K, V> extends StandardListBiMultimap<K, V> {
  /** Constructs an empty, bidirectional {@code Multimap}. */
  public static <K, V> ArrayListBiMultimap<K, V> create() {
    return new ArrayListBiMultimap<>();
  }

  /**
   * Constructs a bidirectional {@code Multimap} with key-value mappings from the specified {@code
   * Multimap}.
   */
  public static <K, V> ArrayListBiMultimap<K, V> create(
      Multimap<? extends K, ? extends V> multimap) {
    return new ArrayListBiMultimap<>(multimap);
  }

  /**
   * Both directions start as empty ArrayListMultimaps, one for key to value and one for value to
   * key.
   */
  private ArrayListBiMultimap() {
    super(ArrayListMultimap.create(), ArrayListMultimap.create());
  }

  private ArrayListBiMultimap(Multimap<? extends K, ? extends V> multimap) {
    // The empty maps must exist before putAll, so this delegates to the no-argument constructor
    // first.
    this();
    putAll(multimap);
  }

  private static final long serialVersionUID = 790017979537669209L;
}
