/*
 * Keeps two multimaps mirroring each other: forward from keys to values and backward from values
 * to keys. Reads are forwarded to a cached read-only view of forward, so callers cannot change one
 * side alone. put, remove, removeAll, replaceValues and clear update forward first and then
 * backward. The inverse is a second instance over the same two multimaps, swapped and linked back
 * to this one, so changes made through either show in both. Subclasses choose the view and inverse
 * types for list or set multimaps.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * A {@link BiMultimap} over two multimaps, one from keys to values and one back, that it keeps in
 * step: every change goes through this multimap's own methods, and the views it hands out (get,
 * keySet, asMap, entries...) are read-only.
 */
@GwtCompatible
public class StandardBiMultimap<K, V> extends ForwardingMultimap<K, V>
    implements BiMultimap<K, V>, Serializable {
  final Multimap<K, V> forward;
  final Multimap<V, K> backward;
  /**
   * A cached read-only view of forward, built on the first call to delegate.
   */
  private transient Multimap<K, V> view;
  /**
   * Built lazily by createInverse, or set by the inverse-building constructor so that the inverse
   * of an inverse is the original.
   */
  private transient StandardBiMultimap<V, K> inverse;

  /** Both multimaps must be empty; they are kept by reference. */
  StandardBiMultimap(Multimap<K, V> forward, Multimap<V, K> backward) {
    // Both multimaps must be empty because nothing copies existing pairs into the other side.
    Preconditions.checkArgument(forward.isEmpty() && backward.isEmpty(), "multimaps must be empty");
    this.forward = forward;
    this.backward = backward;
  }

  /** The read-only view of {@code multimap} that {@link #delegate} forwards to. */
  Multimap<K, V> unmodifiable(Multimap<K, V> multimap) {
    return Multimaps.unmodifiableMultimap(multimap);
  }

  /** The inverse over the same two multimaps. */
  StandardBiMultimap<V, K> createInverse() {
    // Passing this makes the new inverse's own inverse this instance.
    return new StandardBiMultimap<V, K>(backward, forward, this);
  }

  /** For {@link #createInverse}: the two multimaps, already in step, and the inverse. */
  StandardBiMultimap(
      Multimap<K, V> forward, Multimap<V, K> backward, StandardBiMultimap<V, K> inverse) {
    // No emptiness check here: the multimaps are already shared with the inverse and may hold
    // pairs.
    this.forward = forward;
    this.backward = backward;
    this.inverse = inverse;
  }

  @Override
  protected Multimap<K, V> delegate() {
    Multimap<K, V> v = view;
    // Created on first use and then reused. The view is live, so later changes show through it.
    return (v == null) ? view = unmodifiable(forward) : v;
  }

  @Override
  public BiMultimap<V, K> inverse() {
    StandardBiMultimap<V, K> i = inverse;
    return (i == null) ? inverse = createInverse() : i;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean put(K key, V value) {
    // backward is written only when forward accepted the pair. For example, a set multimap that
    // refuses a duplicate (k, v) leaves both sides untouched.
    if (!forward.put(key, value)) {
      return false;
    }
    backward.put(value, key);
    return true;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean putAll(K key, Iterable<? extends V> values) {
    boolean changed = false;
    for (V value : values) {
      // Each value goes through put so both sides stay in step; the result is true if any pair was
      // new.
      changed |= put(key, value);
    }
    return changed;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean putAll(Multimap<? extends K, ? extends V> multimap) {
    boolean changed = false;
    for (Map.Entry<? extends K, ? extends V> entry : multimap.entries()) {
      changed |= put(entry.getKey(), entry.getValue());
    }
    return changed;
  }

  @CanIgnoreReturnValue
  @Override
  @SuppressWarnings("unchecked") // a pair that was removed was a (K, V) pair
  public boolean remove(Object key, Object value) {
    // backward is touched only when forward actually held the pair.
    if (!forward.remove(key, value)) {
      return false;
    }
    backward.remove(value, key);
    return true;
  }

  @CanIgnoreReturnValue
  @Override
  public Collection<V> removeAll(Object key) {
    Collection<V> removed = forward.removeAll(key);
    // Each removed value loses this key on the backward side. The collection returned is the one
    // forward gave back.
    for (V value : removed) {
      backward.remove(value, key);
    }
    return removed;
  }

  @CanIgnoreReturnValue
  @Override
  public Collection<V> replaceValues(K key, Iterable<? extends V> values) {
    // Copied first because values may be a live view of this key's current values, which removeAll
    // would empty before putAll reads it.
    ImmutableList<V> newValues = ImmutableList.copyOf(values);
    Collection<V> old = removeAll(key);
    putAll(key, newValues);
    return old;
  }

  @Override
  public void clear() {
    // Both are cleared so that neither keeps pairs the other lacks.
    forward.clear();
    backward.clear();
  }

  private static final long serialVersionUID = 0;
}
