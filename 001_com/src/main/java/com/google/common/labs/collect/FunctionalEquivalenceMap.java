/*
 * Keeps a map whose key lookups go by a canonical form. An index maps each canonical form to the
 * one key stored for it, and the backing map holds that key's value. put, get, containsKey and
 * remove all canonicalize their argument first and go through the index, so the index and the
 * backing map must always change together. keySet shares the index with a set view, while entrySet
 * builds a one-time index of its own.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An {@link EquivalenceMap} whose keys are equivalent when a function gives them equal canonical
 * forms. The first key put of each class is the one kept. Entries are held in a backing map and
 * keys are found through an index by canonical form.
 */
@GwtCompatible
public final class FunctionalEquivalenceMap<K, V> implements EquivalenceMap<K, V> {
  private final Function<? super K, ?> canonical;
  private final Map<K, V> backing;
  /**
   * Maps each canonical form to the stored key. It has exactly one entry per backing entry as long
   * as changes go through this class.
   */
  private final Map<Object, K> index = new HashMap<>();

  FunctionalEquivalenceMap(Function<? super K, ?> canonical, Map<K, V> backing) {
    this.canonical = Preconditions.checkNotNull(canonical);
    this.backing = backing;
  }

  @SuppressWarnings("unchecked") // only keys of type K can be equivalent to one in the map
  private Object canonicalOf(Object key) {
    // The cast is unchecked, so an argument of another type reaches the function, which may throw
    // ClassCastException.
    return canonical.apply((K) key);
  }

  @Override public boolean containsKey(Object key) {
    return index.containsKey(canonicalOf(key));
  }

  @Override public boolean containsValue(Object value) {
    return backing.containsValue(value);
  }

  @Override public V get(Object key) {
    K present = index.get(canonicalOf(key));
    // Looks up by the stored key rather than the argument. With a case-folding function,
    // put("Foo", 1) then get("FOO") finds "Foo" through the index and returns 1.
    return present == null ? null : backing.get(present);
  }

  @Override public boolean isEmpty() {
    return backing.isEmpty();
  }

  @Override public int size() {
    return backing.size();
  }

  @Override public void clear() {
    backing.clear();
    index.clear();
  }

  @Override public V put(K key, V value) {
    Object c = canonicalOf(key);
    K present = index.get(c);
    // An equivalent key is already present: its value is replaced and returned, and the first key
    // is kept.
    if (present != null) {
      return backing.put(present, value);
    }
    // A new class: the key is recorded in both maps and null is returned, as for any new key.
    index.put(c, key);
    backing.put(key, value);
    return null;
  }

  @Override public void putAll(Map<? extends K, ? extends V> map) {
    for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
      // Each entry goes through put, so argument keys that are equivalent to each other collapse
      // into one, and the last value wins.
      put(e.getKey(), e.getValue());
    }
  }

  @Override public V remove(Object key) {
    // Removing from the index first yields the stored key, which is what the backing map needs for
    // its removal.
    K present = index.remove(canonicalOf(key));
    return present == null ? null : backing.remove(present);
  }

  /** A live view: removing a key removes its entry; keys are added through {@link #put}. */
  @Override public EquivalenceSet<K> keySet() {
    // The set shares this map's index and the backing key set, so a removal through it updates
    // both.
    return new FunctionalEquivalenceSet<K>(canonical, backing.keySet(), index);
  }

  /**
   * The entries, equivalent when their keys are and their values equal. Its index is taken when
   * called, so it is to be used before the map changes again.
   */
  @Override public EquivalenceSet<Map.Entry<K, V>> entrySet() {
    // Two entries are equivalent when their keys' canonical forms are equal and their values are
    // equal. The two-element list acts as a composite hash key.
    Function<Map.Entry<K, V>, Object> entryCanonical =
        e -> Arrays.asList(canonicalOf(e.getKey()), e.getValue());
    Map<Object, Map.Entry<K, V>> entryIndex = new HashMap<>();
    // The index is a snapshot of the current entries; later puts or removals on the map do not
    // reach it.
    for (Map.Entry<K, V> e : backing.entrySet()) {
      entryIndex.put(entryCanonical.apply(e), e);
    }
    return new FunctionalEquivalenceSet<Map.Entry<K, V>>(
        entryCanonical, backing.entrySet(), entryIndex);
  }

  @Override public Collection<V> values() {
    // Read-only, so values cannot be removed while leaving their index entries behind.
    return Collections.unmodifiableCollection(backing.values());
  }

  /** A read-only {@link Map} view that looks keys up by equivalence. */
  @Override public Map<K, V> asMap() {
    return new AbstractMap<K, V>() {
      @Override public Set<Map.Entry<K, V>> entrySet() {
        // Iteration and size come from the backing map, wrapped read-only. get and containsKey are
        // overridden so lookups use equivalence rather than the backing map's equals.
        return Collections.unmodifiableMap(backing).entrySet();
      }

      @Override public V get(Object key) {
        return FunctionalEquivalenceMap.this.get(key);
      }

      @Override public boolean containsKey(Object key) {
        return FunctionalEquivalenceMap.this.containsKey(key);
      }
    };
  }
}
