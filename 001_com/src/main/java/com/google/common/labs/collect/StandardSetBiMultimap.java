/*
 * Narrows StandardBiMultimap to set multimaps. The read-only view is a set multimap view and the
 * inverse is built as this class, so get, entries, removeAll, replaceValues and inverse can cast
 * their results to sets. The casts hold because both multimaps passed in are set multimaps.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

/** A {@link StandardBiMultimap} over two set multimaps. */
@GwtCompatible
public class StandardSetBiMultimap<K, V> extends StandardBiMultimap<K, V>
    implements SetBiMultimap<K, V> {
  StandardSetBiMultimap(SetMultimap<K, V> forward, SetMultimap<V, K> backward) {
    super(forward, backward);
  }

  private StandardSetBiMultimap(
      SetMultimap<K, V> forward, SetMultimap<V, K> backward, StandardBiMultimap<V, K> inverse) {
    // Used by createInverse; the result's inverse is the instance passed in.
    super(forward, backward, inverse);
  }

  @Override
  Multimap<K, V> unmodifiable(Multimap<K, V> multimap) {
    // The cast holds because delegate calls this only with forward, which is a SetMultimap.
    return Multimaps.unmodifiableSetMultimap((SetMultimap<K, V>) multimap);
  }

  @Override
  StandardBiMultimap<V, K> createInverse() {
    // Swaps the two multimaps and passes this, so the inverse is also a set bimultimap.
    return new StandardSetBiMultimap<V, K>(
        (SetMultimap<V, K>) backward, (SetMultimap<K, V>) forward, this);
  }

  @Override
  public SetBiMultimap<V, K> inverse() {
    return (SetBiMultimap<V, K>) super.inverse();
  }

  @Override
  public Set<V> get(K key) {
    // The delegate view is a set multimap view, so its get gives a Set.
    return (Set<V>) super.get(key);
  }

  @Override
  public Set<Map.Entry<K, V>> entries() {
    // A set multimap view's entries form a Set, which makes this cast hold.
    return (Set<Map.Entry<K, V>>) super.entries();
  }

  @CanIgnoreReturnValue
  @Override
  public Set<V> removeAll(Object key) {
    // forward is a SetMultimap, whose removeAll returns a Set.
    return (Set<V>) super.removeAll(key);
  }

  @CanIgnoreReturnValue
  @Override
  public Set<V> replaceValues(K key, Iterable<? extends V> values) {
    return (Set<V>) super.replaceValues(key, values);
  }

  private static final long serialVersionUID = 0;
}
