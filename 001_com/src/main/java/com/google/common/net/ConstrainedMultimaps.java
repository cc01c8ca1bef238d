/*
 * Wraps a ListMultimap in a forwarding view that checks every key and value before a write reaches
 * the delegate, so a refused call throws NullPointerException and leaves the delegate unchanged.
 * Each write method checks all its inputs first and only then calls the matching super method,
 * which forwards to the wrapped multimap.
 */
package com.google.common.net;

import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;

/** Multimap views that refuse some entries. */
final class ConstrainedMultimaps {
  private ConstrainedMultimaps() {}

  /**
   * Returns a view of {@code delegate} whose writes throw NullPointerException for a null key or
   * value. Reads and removals pass through unchanged.
   */
  static <K, V> ListMultimap<K, V> nullRejectingListMultimap(ListMultimap<K, V> delegate) {
    return new ForwardingListMultimap<K, V>() {
      @Override
      protected ListMultimap<K, V> delegate() {
        return delegate;
      }

      @Override
      public boolean put(K key, V value) {
        return super.put(Preconditions.checkNotNull(key), Preconditions.checkNotNull(value));
      }

      @Override
      public boolean putAll(K key, Iterable<? extends V> values) {
        // The values are iterated here and again by the delegate, so the Iterable must yield the
        // same elements both times.
        Preconditions.checkNotNull(key);
        for (V value : values) {
          Preconditions.checkNotNull(value);
        }
        return super.putAll(key, values);
      }

      @Override
      public boolean putAll(Multimap<? extends K, ? extends V> multimap) {
        // Scanning every entry before forwarding means one null anywhere refuses the whole batch
        // rather than leaving it half added.
        for (Map.Entry<? extends K, ? extends V> entry : multimap.entries()) {
          Preconditions.checkNotNull(entry.getKey());
          Preconditions.checkNotNull(entry.getValue());
        }
        return super.putAll(multimap);
      }

      @Override
      public List<V> replaceValues(K key, Iterable<? extends V> values) {
        Preconditions.checkNotNull(key);
        for (V value : values) {
          Preconditions.checkNotNull(value);
        }
        return super.replaceValues(key, values);
      }
    };
  }
}
