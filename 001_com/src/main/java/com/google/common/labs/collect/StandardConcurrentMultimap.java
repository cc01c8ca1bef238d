/*
 * Implements a thread-safe multimap over a ConcurrentMap that holds one collection of values per
 * key. Writes never change a stored collection in place: each one reads the current collection,
 * builds a new one through the abstract createCollection, and installs it with
 * compareAndSwapValue. If another thread changed the key in between, the write re-reads and
 * retries. An empty result removes the key, so the shown write paths never leave a key mapped to
 * an empty collection. The keys, values, entries and asMap views are created lazily and cached,
 * and each one reads the live backing map instead of copying it.
 */
package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Predicates.in;
import static com.google.common.base.Predicates.not;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Sets.newHashSet;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.ForwardingCollection;
import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Skeletal implementation of a thread-safe Multimap interface using a concurrent
 * map as the backing store.
 * 
 * Specific implementations should override get() to return a type of the
 * LC generic param.
 */
@GwtCompatible
abstract class StandardConcurrentMultimap<K, V, IC extends Collection<V>, LC extends Collection<V>>
    implements Multimap<K, V>, Serializable {
  /**
   * The concurrent map that backs this data structure.
   */
  private final ConcurrentMap<K, IC> map;

  /**
   * This initializer calls the abstract createCollection while the superclass is still being
   * built, before the subclass constructor body and before map is assigned. Overrides must
   * therefore not depend on subclass fields or on map. removeAll, replaceValues and AsMap.remove
   * all return this one shared instance when a key had no values.
   */
  private final IC emptyColl = createCollection(Collections.<V> emptyList());

  /**
   * Protected constructor to be invoked only by subclasses.
   * 
   * @param map a ConcurrentMap implementation that will be used as the backing
   *     store for this Multimap. The map must be empty.
   */
  protected StandardConcurrentMultimap(ConcurrentMap<K, IC> map) {
    // An empty map is required because the size checks and the no-empty-collection rule are
    // assumed to hold from the start; a non-empty map throws IllegalArgumentException.
    checkArgument(map.isEmpty());
    this.map = map;
  }

  /**
   * Returns the current value associated with {@code key}, or {@code null} if
   * there is no such key.
   */
  protected IC getExistingValue(Object key) {
    return map.get(key);
  }

  /**
   * put, putAll, remove and retainAll detect "nothing changed" by comparing the size of the new
   * collection with the old one. For a set-like IC, duplicates collapse: adding b to {a, b} builds
   * {a, b} again, so the size stays 2 and put returns false. For a list-like IC the size always
   * grows.
   */
  abstract IC createCollection(Iterable<? extends V> collection);

  protected IC createCollection(Iterator<? extends V> iterator) {
    return createCollection(newArrayList(iterator));
  }

  @Override
  public int size() {
    // The total is summed key by key while iterating, so a collection swapped in by another thread
    // during the loop may or may not be counted.
    int size = 0;
    for (IC coll : map.values()) {
      size += coll.size();
    }
    return size;
  }

  @Override
  public boolean isEmpty() {
    // This is correct only because every write path removes a key whose collection would become
    // empty.
    return map.isEmpty();
  }

  @Override
  public boolean containsKey(@Nullable Object key) {
    return map.containsKey(key);
  }

  @Override
  public boolean containsValue(@Nullable Object value) {
    for (IC collection : map.values()) {
      if (collection.contains(value)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean containsEntry(@Nullable Object key, @Nullable Object value) {
    IC collection = map.get(key);
    return collection != null && collection.contains(value);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean put(K key, V value) {
    // The loop reads the current collection, builds its replacement, and attempts the swap. If
    // another thread installed a different collection in the meantime, the swap fails and the loop
    // starts again from a fresh read.
    IC existing, newColl;
    // Retry until the compare-and-swap succeeds.
    while (true) {
      existing = map.get(key);
      if (existing == null) {
        newColl = createCollection(Collections.singleton(value));
      } else {
        newColl = createCollection(Iterables.concat(existing,
            Collections.singleton(value)));
        if (newColl.size() == existing.size()) {
          // already contained in value
          return false;
        }
      }
      if (compareAndSwapValue(key, existing, newColl)) {
        return true;
      }
    }
  }

  /**
   * Attempts to replace {@code existing} with {@code newColl} using an
   * atomic compare-and-swap, or, if the new collection is empty, a
   * compare-and-delete operation.
   * 
   * @param key the key whose value to be updated
   * @param existing the old value; may be null
   * @param newColl the new value; may be null
   * @return true if the update succeeded.
   */
  @CanIgnoreReturnValue
  protected boolean compareAndSwapValue(K key, IC existing, IC newColl) {
    // The two arguments cannot both be null; at least one side must describe a value.
    checkArgument(existing != null || newColl != null);
    if (existing == null) {
      // When there was no prior value and the new value is empty, there is nothing to store, so
      // this counts as success without touching the map. putIfAbsent returns null only when this
      // call inserted the value.
      return newColl.isEmpty() || map.putIfAbsent(key, newColl) == null;
    } else if (newColl == null || newColl.isEmpty()) {
      // ConcurrentMap.remove(key, value) compares by equals. A different collection that is equal
      // to existing therefore still counts as unchanged and is removed.
      return map.remove(key, existing);
    } else {
      // Replaces the value only if the key is still mapped to a collection equal to existing;
      // otherwise the caller retries.
      return map.replace(key, existing, newColl);
    }
  }

  /**
   * Removes a single occurrence. The helper returns existing itself when the value is absent, so
   * equal sizes mean no change. The unchecked cast is sound because key was just found in the map.
   */
  @CanIgnoreReturnValue
  @Override
  public boolean remove(@Nullable Object key, @Nullable Object value) {
    IC existing, newColl;
    while (true) {
      existing = map.get(key);
      if (existing == null) {
        return false;
      } else {
        newColl = createCollectionWithoutFirstOccurrence(existing, value);
      }
      if (newColl.size() == existing.size()) {
        // value not present
        return false;
    }
      @SuppressWarnings("unchecked")
      K castKey = (K) key;
      if (compareAndSwapValue(castKey, existing, newColl)) {
        return true;
      }
    }
  }


  /**
   * Removes every occurrence of each listed value under the key. For example, [a, b, a] with
   * values [a] becomes [b] and the method returns true; with values [c] the size stays 3 and it
   * returns false.
   */
  @CanIgnoreReturnValue
  protected boolean removeAllInternal(Object key, Iterable<?> values) {
    IC existing, newColl;
    while (true) {
      existing = map.get(key);
      if (existing == null) {
        return false;
      } else {
        newColl = createCollectionWithout(existing, values);
      }
      if (newColl.size() == existing.size()) {
        // didn't remove anything
        return false;
    }
      @SuppressWarnings("unchecked")
      K castKey = (K) key;
      if (compareAndSwapValue(castKey, existing, newColl)) {
        return true;
      }
    }
  }

  /**
   * Create a collection containing all the elements of {@code existing},
   * except those in {@code toRemove}.
   */
  private IC createCollectionWithout(IC existing, Iterable<?> toRemove) {
    // The values to remove are collected into a hash set, so matching relies on their equals and
    // hashCode, and each lookup in the filter stays constant time.
    Set<?> removals = newHashSet(toRemove);
    Iterable<V> itWithout =
        Iterables.filter(existing, not(in(removals)));
    return createCollection(itWithout);
  }

  private IC createCollectionWithoutFirstOccurrence(
      IC existing, final Object toRemove) {
    // Works on a list copy so that only the first equal element is dropped; [a, b, a] without a
    // becomes [b, a].
    List<V> values = newArrayList(existing);
    if (values.remove(toRemove)) {
      if (values.isEmpty()) {
        // The shared empty instance is enough here, because compareAndSwapValue turns an empty new
        // collection into a removal of the key.
        return emptyColl;
      }
      return createCollection(values);
    }
    return existing;
  }

  /**
   * Retains only the elements in this existing that were also present in
   * {@code toKeep}.
   */
  @CanIgnoreReturnValue
  protected boolean retainAllInternal(K key, Collection<?> toKeep) {
    // Keeps only the values found in toKeep. For example, [a, b, c] with toKeep {a} becomes [a]
    // and returns true; keeping everything leaves the size at 3 and returns false.
    IC existing, newColl;
    while (true) {
      existing = map.get(key);
      if (existing == null) {
        // We have nothing to remove.
        return false;
      } else {
        newColl = createCollectionWithOnly(existing, toKeep);
      }
      if (newColl.size() == existing.size()) {
        // retained all; no modification
        return false;
      }
      if (compareAndSwapValue(key, existing, newColl)) {
        return true;
      }
    }
  }

  private IC createCollectionWithOnly(IC existing, Iterable<?> toKeep) {
    Set<?> keepers = newHashSet(toKeep);
    Iterable<? extends V> itWithOnly =
        Iterables.filter(existing, in(keepers));
    return createCollection(itWithOnly);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean putAll(
      @Nullable K key, Iterable<? extends V> values) {
    // The early empty check means a no-op call never writes. values is iterated here, again in
    // createCollection, and again on every retry, so it must be an Iterable that can be iterated
    // more than once.
    if (!values.iterator().hasNext()) {
      return false;
    }
    while (true) {
      IC existing, newColl;
      existing = map.get(key);
      if (existing == null) {
        newColl = createCollection(values);
      } else {
        newColl = createCollection(Iterables.concat(existing,
            values));
        // With a set-like IC, adding values that are all already present leaves the size
        // unchanged, so nothing is written.
        if (newColl.size() == existing.size()) {
          // already contained in value
          return false;
        }
      }
      if (compareAndSwapValue(key, existing, newColl)) {
        return true;
      }
    }
  }


  /**
   * Groups consecutive entries that share a key into one putAll call. For example,
   * (a,1),(a,2),(b,3) becomes putAll(a,[1,2]) and then putAll(b,[3]). A key that appears again
   * later, not next to its earlier entries, simply starts another batch.
   */
  @CanIgnoreReturnValue
  @Override
  public boolean putAll(Multimap<? extends K, ? extends V> multimap) {
    List<V> values = newArrayList();
    K lastKey = null;
    boolean changed = false;
    for (Map.Entry<? extends K, ? extends V> entry : multimap.entries()) {
      K thisKey = entry.getKey();
      checkNotNull(thisKey, "putAll(Multimap) doesn't support null keys");
      // A null lastKey can mean "no batch started yet" only because the check above already
      // rejects null keys.
      if ((lastKey != null) && !lastKey.equals(thisKey)) {
        changed |= putAll(lastKey, values);
        values.clear();
        lastKey = thisKey;
      } else if (lastKey == null) {
        // first time around
        lastKey = thisKey;
      }
      values.add(entry.getValue());
    }
    // Flushes the final batch, which the loop itself never sends.
    if (lastKey != null) {
      changed |= putAll(lastKey, values);
    }
    return changed;
  }

  @Override
  public IC replaceValues(K key, Iterable<? extends V> values) {
    // The replacement is built once, before the loop, so retries reuse it. An empty replacement
    // becomes a plain removal of the key.
    IC newColl = createCollection(values);
    if (newColl.isEmpty()) {
      return removeAll(key);
    }
    IC existing;
    // Each pass swaps from whatever value is current at that moment, including no value (which
    // uses putIfAbsent), until a swap succeeds. The collection it replaced is then returned.
    do {
      existing = map.get(key);
    } while (!compareAndSwapValue(key, existing, newColl));
    return (existing == null) ? emptyColl : existing;
  }

  @CanIgnoreReturnValue
  @Override
  public IC removeAll(Object key) {
    // A single map.remove is already atomic, so no retry loop is needed.
    IC removed = map.remove(key);
    return (removed == null) ? emptyColl : removed;
  }

  @Override
  public void clear() {
    map.clear();
  }

  // Implemented by subclasses to return the values for a key as an LC.
  @Override public abstract LC get(@Nullable K key);

  @Override
  public Set<K> keySet() {
    // This forwards to the live key set, so removing a key through it deletes all of that key's
    // values.
    return new ForwardingSet<K>() {
      @Override protected Set<K> delegate() {
        return map.keySet();
      }
    };
  }

  /**
   * Views are cached lazily in volatile fields. Two threads may each build one at the same time,
   * and the later write wins.
   */
  private transient volatile Multiset<K> multiset;

  @Override
  public Multiset<K> keys() {
    if (multiset == null) {
      multiset = new MultisetView();
    }
    return multiset;
  }

  /**
   * Presents each key with a count equal to the size of its collection.
   */
  private class MultisetView
      extends BadAbstractMultiset<K> {
    @Override
    protected Iterator<Entry<K>> entryIterator() {
      return new MultisetEntryIterator();
    }

    @Override protected int distinctElements() {
      return keySet().size();
    }

    @Override
    public void clear() {
      StandardConcurrentMultimap.this.clear();
    }

    /**
     * Drops the first `occurrences` values in iteration order and returns the count from before
     * the call. For example, [x, y, z] with 2 becomes [z] and returns 3; with 5 every value goes,
     * so the key is removed and 3 is returned.
     */
    @SuppressWarnings("unchecked")
    @Override public int remove(Object key, final int occurrences) {
      checkArgument(occurrences >= 0);
      while (true) {
        IC existing = map.get(key);
        if (existing == null) {
          // no `key' values to remove
          return 0;
        }
        Iterator<V> newValues =
            Iterators.filter(existing.iterator(),
                new Predicate<V>() {
              // The counter lives inside a predicate that is created again on each pass of the
              // loop, so a retry starts counting from `occurrences` again.
              private int leftToRemove = occurrences;

              @Override
              public boolean apply(@Nullable V input) {
                if (leftToRemove > 0) {
                  leftToRemove--;
                  return false;
                }
                return true;
              }
            });
        IC newColl = createCollection(newValues);
        if (newColl.isEmpty()) {
          if (map.remove(key, existing)) {
            return existing.size();
          }
          // The key changed concurrently; the loop retries with a fresh read. A failed replace
          // below also falls through to another pass.
          continue;
        } else if (map.replace((K) key, existing, newColl)) {
          return existing.size();
        }
      }
    }
    
    @Override
    public Set<K> elementSet() {
      return keySet();
    }

    /**
     * Yields each key once for every value it holds, because it walks the entries.
     */
    @Override public Iterator<K> iterator() {
      return Iterators.transform(entries().iterator(),
          new Function<Map.Entry<K, V>, K>() {
            @Override
            public K apply(Map.Entry<K, V> entry) {
              return entry.getKey();
            }
      });
    }
    
    // For APIs creating arrays for this ADT, use predictable copies
    @Override
    public Object[] toArray() {
      // The array is built from one pass of the iterator, so its length matches the elements
      // actually seen even if the multimap changes meanwhile.
      return newArrayList(iterator()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return newArrayList(iterator()).toArray(array);
    }

    @Override
    public int count(Object key) {
      // The count is the size of the key's current collection, or 0 when the key is absent.
      IC collection = map.get(key);
      return (collection == null) ? 0 : collection.size();
    }
    
    @Override
    public int size() {
      return StandardConcurrentMultimap.this.size();
    }
  }

  private class MultisetEntryIterator
      implements Iterator<Multiset.Entry<K>> {
    /**
     * Multiset entries are backed by asMap entries, so remove() here deletes a key together with
     * all its values.
     */
    final Iterator<Map.Entry<K, Collection<V>>> asMapIterator =
        asMap().entrySet().iterator();

    @Override
    public boolean hasNext() {
      return asMapIterator.hasNext();
    }

    @Override
    public Multiset.Entry<K> next() {
      return new MultisetEntry(asMapIterator.next());
    }

    @Override
    public void remove() {
      asMapIterator.remove();
    }
  }

  private class MultisetEntry implements Multiset.Entry<K> {
    final Map.Entry<K, Collection<V>> entry;
    
    public MultisetEntry(Map.Entry<K, Collection<V>> entry) {
      this.entry = entry;
    }
    
    @Override
    public K getElement() {
      return entry.getKey();
    }

    @Override
    public int getCount() {
      // The count is read from the wrapped entry's collection each time it is asked for.
      return entry.getValue().size();
    }

    @Override
    public boolean equals(@Nullable Object object) {
      if (object instanceof Multiset.Entry) {
        Multiset.Entry<?> that = (Multiset.Entry<?>) object;
        return this.getCount() == that.getCount()
            && Objects.equal(this.getElement(), that.getElement());
      }
      return false;
    }

    @Override
    public int hashCode() {
      K e = getElement();
      // Follows the Multiset.Entry hash rule: an element hash of 5 with a count of 3 gives 5 ^ 3 =
      // 6.
      return ((e == null) ? 0 : e.hashCode()) ^ getCount();
    }

    @Override
    public String toString() {
      String text = String.valueOf(getElement());
      int n = getCount();
      // Prints "a" for a count of 1 and "a x 3" for a count of 3.
      return (n == 1) ? text : (text + " x " + n);
    }
  }

  private transient volatile Collection<V> values;

  private class ValuesCollection extends AbstractCollection<V> {
    /**
     * Yields every value once per occurrence by projecting the entries.
     */
    @Override public Iterator<V> iterator() {
      return Iterators.transform(entries().iterator(),
          new Function<Map.Entry<?, V>, V>() {
        @Override
        public V apply(Map.Entry<?, V> entry) {
          return entry.getValue();
        }
      });
    }

    @Override
    public int size() {
      return StandardConcurrentMultimap.this.size();
    }

    // For APIs creating arrays for this ADT, use predictable copies
    @Override
    public Object[] toArray() {
      return newArrayList(iterator()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return newArrayList(iterator()).toArray(array);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
      // Checks for null up front so that a null argument throws even when the collection is empty
      // and the inherited loop would never touch it.
      return super.removeAll(checkNotNull(c));
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      return super.retainAll(checkNotNull(c));
    }

    @Override
    public void clear() {
      StandardConcurrentMultimap.this.clear();
    }

    @Override
    public boolean contains(Object value) {
      // Scans every key's collection in turn; see containsValue.
      return containsValue(value);
    }
  }

  @Override
  public Collection<V> values() {
    if (values == null) {
      values = new ValuesCollection();
    }
    return values;
  }

  private transient volatile Collection<Map.Entry<K, V>> entries;

  @Override
  public Collection<Map.Entry<K, V>> entries() {
    if (entries == null) {
      // The choice is made once, on the first call: a SetMultimap gets a view with Set equality
      // and hashing, and any other multimap gets a plain collection.
      entries = (this instanceof SetMultimap)
          ?   new EntrySet()
          : new Entries();
    }
    return entries;
  }

  private class Entries extends AbstractCollection<Map.Entry<K, V>> {
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      // Keys are walked lazily, and get(key) is called for each key only when the iteration
      // reaches it. Maps.immutableEntry builds entries whose setValue throws
      // UnsupportedOperationException.
      Iterable<K> keys = map.keySet();
      return Iterables.concat(Iterables.transform(keys,
          new Function<K, Iterable<Map.Entry<K, V>>>() {
        @Override
        public Iterable<Map.Entry<K, V>> apply(final K key) {
          LC values = get(key);
          return Iterables.transform(values,
              new Function<V, Map.Entry<K, V>>() {
            @Override
            public Map.Entry<K, V> apply(V value) {
              return Maps.immutableEntry(key, value);
            }
          });
        }
      })).iterator();
    }

    @Override
    public int size() {
      return StandardConcurrentMultimap.this.size();
    }

    // For APIs creating arrays for this ADT, use predictable copies
    @Override
    public Object[] toArray() {
      return newArrayList(iterator()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return newArrayList(iterator()).toArray(array);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
      return super.removeAll(checkNotNull(c));
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      return super.retainAll(checkNotNull(c));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
      return containsEntry(entry.getKey(), entry.getValue());
    }

    @Override
    public void clear() {
      StandardConcurrentMultimap.this.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
      // Removes a single occurrence of the entry's value under its key.
      return StandardConcurrentMultimap.this.remove(entry.getKey(), entry.getValue());
    }
  }

  private class EntrySet extends Entries implements Set<Map.Entry<K, V>> {
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof Set)) {
        return false;
      }
      Set<?> otherSet = (Set<?>) other;
      // Follows the Set contract: same size, and every element of the other set is contained here.
      return size() == otherSet.size() && containsAll(otherSet);
    }

    @Override
    public int hashCode() {
      int hash = 0;
      for (Map.Entry<K, V> entry : this) {
        // Hash is the sum of the entry hashes, as the Set contract requires.
        hash += entry.hashCode();
      }
      return hash;
    }
  }

  private transient volatile Map<K, Collection<V>> asMap;

  @Override
  public Map<K, Collection<V>> asMap() {
    if (asMap == null) {
      asMap = new AsMap();
    }
    return asMap;
  }

  private class AsMap extends AbstractMap<K, Collection<V>> {
    final Set<Map.Entry<K, Collection<V>>> entrySet = new AsMapEntries();
    /**
     * The values view comes from AbstractMap's own values view, which is derived from entrySet. It
     * only overrides toArray, to copy from a single pass.
     */
    final Collection<Collection<V>> asMapValues = new ForwardingCollection<Collection<V>>() {
      @Override
      protected Collection<Collection<V>> delegate() {
        return AsMap.super.values();
      }
      
      @Override
      public Object[] toArray() {
        return newArrayList(iterator()).toArray();
      }

      @Override
      public <T>T[] toArray(T[] array) {
        return newArrayList(iterator()).toArray(array);
      }
    };

    @Override
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
      return entrySet;
    }

    @Override
    public Set<K> keySet() {
      return StandardConcurrentMultimap.this.keySet();
    }

    @Override
    public Collection<Collection<V>> values() {
      return asMapValues;
    }

    @Override
    public void clear() {
      StandardConcurrentMultimap.this.clear();
    }

    @Override
    public boolean containsKey(Object key) {
      return StandardConcurrentMultimap.this.containsKey(key);
    }

    @Override
    public @Nullable Collection<V> get(Object key) {
      // Under the Map contract an absent key gives null, so an empty collection is treated the
      // same as no collection.
      IC collection = map.get(key);
      // empty collections are reported as absent
      return (collection == null || collection.isEmpty()) ? null
          : collection;
    }

    @SuppressWarnings("unchecked")
    @Override
    public @Nullable Collection<V> remove(Object key) {
      // removeAll returns the shared empty instance for a missing key, which this turns into the
      // null that Map.remove is expected to return.
      Collection<V> collection = StandardConcurrentMultimap.this.removeAll(key);
      return collection.isEmpty() ? null : collection;
    }

    @Override
    public boolean equals(Object o) {
      // Equality, hashing and printing use the backing map directly, so they compare the stored IC
      // collections themselves.
      return map.equals(o);
    }

    @Override
    public int hashCode() {
      return map.hashCode();
    }

    @Override
    public String toString() {
      return map.toString();
    }
  }

  private class AsMapEntries extends AbstractSet<Map.Entry<K, Collection<V>>> {
    @Override
    public Iterator<Map.Entry<K, Collection<V>>> iterator() {
      return new AsMapIterator();
    }

    @Override
    public int size() {
      return map.size();
    }

    // For APIs creating arrays for this ADT, use predictable copies
    @Override
    public Object[] toArray() {
      return newArrayList(iterator()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return newArrayList(iterator()).toArray(array);
    }

    @Override
    public void clear() {
      StandardConcurrentMultimap.this.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
      IC collection = map.get(entry.getKey());
      // Matches only when the entry's value equals the collection stored for that key.
      return collection != null && !collection.isEmpty()
          && collection.equals(entry.getValue());
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
      // Atomic conditional removal: the key is removed only if it currently maps to a collection
      // equal to the entry's value.
      return map.remove(entry.getKey(), entry.getValue());
    }
  }

  private class AsMapIterator
      extends AbstractRemovableIterator<Map.Entry<K, Collection<V>>> {
    /**
     * Walks the live key set and pairs each key with the result of get(key). endOfData signals
     * that no keys remain.
     */
    final Iterator<K> keyIterator = map.keySet().iterator();

    @Override
    protected Map.@Nullable Entry<K, Collection<V>> computeNext() {
      if (keyIterator.hasNext()) {
        K key = keyIterator.next();
        return Maps.immutableEntry(key, get(key));
      }
      endOfData();
      return null;
    }

    @Override
    protected void remove(Map.Entry<K, Collection<V>> entry) {
      // Removing through the iterator removes the key together with every value it holds.
      removeAll(entry.getKey());
    }
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Multimap)) {
      return false;
    }
    Multimap<?, ?> otherMultimap = (Multimap<?, ?>) other;
    // Two multimaps are equal when their asMap views are equal. Here that reaches the backing
    // map's own equals.
    return this.asMap().equals(otherMultimap.asMap());
  }

  @Override
  public int hashCode() {
    // Derived from asMap so that it stays consistent with equals.
    return asMap().hashCode();
  }

  @Override
  public String toString() {
    return asMap().toString();
  }

  private static final long serialVersionUID = -2014783599408314531L;
}
