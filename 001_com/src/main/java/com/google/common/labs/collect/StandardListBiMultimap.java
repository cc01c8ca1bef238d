/*
 * Narrows StandardBiMultimap to list multimaps. The read-only view is a list multimap view and the
 * inverse is built as this class, so get, removeAll, replaceValues and inverse can cast their
 * results to lists. The casts hold because both multimaps passed in are list multimaps.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.ListMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

/** A {@link StandardBiMultimap} over two list multimaps. */
@GwtCompatible
public class StandardListBiMultimap<K, V> extends StandardBiMultimap<K, V>
    implements ListBiMultimap<K, V> {
  StandardListBiMultimap(ListMultimap<K, V> forward, ListMultimap<V, K> backward) {
    super(forward, backward);
  }

  private StandardListBiMultimap(
      ListMultimap<K, V> forward, ListMultimap<V, K> backward, StandardBiMultimap<V, K> inverse) {
    // Used by createInverse; the result's inverse is the instance passed in.
    super(forward, backward, inverse);
  }

  @Override
  Multimap<K, V> unmodifiable(Multimap<K, V> multimap) {
    // The cast holds because delegate calls this only with forward, which is a ListMultimap.
    return Multimaps.unmodifiableListMultimap((ListMultimap<K, V>) multimap);
  }

  @Override
  StandardBiMultimap<V, K> createInverse() {
    // Swaps the two multimaps and passes this, so the inverse is also a list bimultimap.
    return new StandardListBiMultimap<V, K>(
        (ListMultimap<V, K>) backward, (ListMultimap<K, V>) forward, this);
  }

  @Override
  public ListBiMultimap<V, K> inverse() {
    return (ListBiMultimap<V, K>) super.inverse();
  }

  @Override
  public List<V> get(K key) {
    // The delegate view is a list multimap view, so its get gives a List.
    return (List<V>) super.get(key);
  }

  @CanIgnoreReturnValue
  @Override
  public List<V> removeAll(Object key) {
    // forward is a ListMultimap, whose removeAll returns a List.
    return (List<V>) super.removeAll(key);
  }

  @CanIgnoreReturnValue
  @Override
  public List<V> replaceValues(K key, Iterable<? extends V> values) {
    return (List<V>) super.replaceValues(key, values);
  }

  private static final long serialVersionUID = 0;
}
