package com.google.common.collect;

/**
 * Guava's synchronized multimap views that lock on a given mutex. The public
 * {@link Multimaps#synchronizedMultimap} views lock on themselves, so two views of one backing
 * store (a bimultimap and its inverse) can't share a lock through it.
 */
public final class SharedMutexMultimaps {
  private SharedMutexMultimaps() {}

  public static <K, V> Multimap<K, V> multimap(Multimap<K, V> multimap, Object mutex) {
    return Synchronized.multimap(multimap, mutex);
  }

  public static <K, V> SetMultimap<K, V> setMultimap(SetMultimap<K, V> multimap, Object mutex) {
    return Synchronized.setMultimap(multimap, mutex);
  }
}
