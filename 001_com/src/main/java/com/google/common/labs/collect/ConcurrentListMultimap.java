package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.concurrent.ConcurrentHashMap;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Thread-safe multimap with ArrayList-based semantics for the value collections.
 *
 * @param <K> the type of keys maintained by this multimap
 * @param <V> the type of mapped values
 */
@GwtCompatible
public final class ConcurrentListMultimap<K, V>
    extends StandardConcurrentMultimap<K, V, List<V>, List<V>>
    implements ListMultimap<K, V> {

  private static final long serialVersionUID = -3840170139986607881L;

  /**
   * Returns a new, mutable instance.
   *
   * @param <K> the type of keys maintained by this multimap
   * @param <V> the type of mapped values
   */
  public static <K, V> ConcurrentListMultimap<K, V> create() {
    return new ConcurrentListMultimap<K, V>();
  }

  /**
   * Returns a new, mutable instance with the same mappings as the specified multimap.
   *
   * @param <K> the type of keys maintained by this multimap
   * @param <V> the type of mapped values
   */
  public static <K, V> ConcurrentListMultimap<K, V> create(Multimap<? extends K, ? extends V>
      multimap) {
    return new ConcurrentListMultimap<K, V>(multimap);
  }

  private ConcurrentListMultimap() {
    super(new ConcurrentHashMap<K, List<V>>());
  }

  private ConcurrentListMultimap(Multimap<? extends K, ? extends V> multimap) {
    // Sized by the key count, since each key becomes one map entry.
    super(new ConcurrentHashMap<K, List<V>>(multimap.keySet().size()));
    putAll(multimap);
  }

  @Override
  List<V> createCollection(Iterable<? extends V> values) {
    // Every stored value is a fresh unmodifiable list; updates replace it by compare-and-swap
    // instead of mutating it, so a reader's snapshot never changes under it.
    return Collections.unmodifiableList(Lists.newArrayList(values));
  }

  /**
   * {@inheritDoc}
   *
   * <p>Note that it is safe (and efficient) to call other <em>read-only</em> methods on this
   * list, <em>e.g.</em>, {@link List#contains(Object)}, {@link List#indexOf(Object)},
   * {@link List#size()}, and {@link List#get(int)}.
   *
   * <p>Implementation detail: modifications to the returned list are compare-and-swapped into
   * the multimap. Modifications through its list iterator throw a
   * {@link ConcurrentModificationException} if another thread modified the same key first.
   */
  @Override
  public ConcurrentListMultimap<K, V>.LiveList get(@NullableDecl K key) {
    // A new view per call; it holds only the key and reads the map on each access.
    return new LiveList(key);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean put(K key, @NullableDecl V value) {
    return super.put(key, value);
  }

  /**
   * Insert all elements of the collection starting at the given index.
   */
  @SuppressWarnings("cast")
  boolean addElementsAt(K key, int index, Collection<? extends V> c) {
    // An empty collection changes nothing, and for an absent key no empty list gets stored.
    if (c.isEmpty()) {
      return false;
    }
    List<V> existing;
    // Optimistic retry: read, build a new list, and swap it in only if the stored value is still
    // the one read; otherwise start over.
    while (true) {
      existing = getExistingValue(key);
      if (existing == null) {
        // An absent key acts as an empty list, where 0 is the only valid insertion point.
        if (index != 0) {
          throw new IndexOutOfBoundsException();
        }
        List<V> newColl = createCollection(c);
        if (compareAndSwapValue(key, null, newColl)) {
          return true;
        }
      } else {
        List<V> newList = Lists.newArrayListWithExpectedSize(
            existing.size() + c.size());
        newList.addAll(existing);
        // Throws IndexOutOfBoundsException for an index past the current size, before anything is
        // swapped in.
        newList.addAll(index, c);
        List<V> newColl = createCollection(newList);
        if (compareAndSwapValue(key, existing, newColl)) {
          return true;
        }
      }
    }
  }

  @SuppressWarnings("cast")
  V setElementAt(K key, int index, V element) {
    V oldValue;
    List<V> existing;
    do {
      existing = getExistingValue(key);
      // An absent key acts as an empty list, where no index is valid.
      if (existing == null) {
        throw new IndexOutOfBoundsException();
      }
      List<V> newList = Lists.newArrayList(existing);
      // A bad index throws here, leaving the map unchanged.
      oldValue = newList.set(index, element);
      List<V> newColl = createCollection(newList);
      if (compareAndSwapValue(key, existing, newColl)) {
        break;
      }
    } while (true);

    return oldValue;
  }

  @SuppressWarnings("cast")
  V removeElementAt(K key, int index) {
    V removedValue;
    List<V> existing;
    do {
      existing = getExistingValue(key);
      if (existing == null) {
        throw new IndexOutOfBoundsException();
      }
      List<V> newList = Lists.newArrayList(existing);
      removedValue = newList.remove(index);
      List<V> newColl = createCollection(newList);
      if (compareAndSwapValue(key, existing, newColl)) {
        break;
      }
    } while (true);

    return removedValue;
  }

  @SuppressWarnings("cast")
  void removeRange(K key, int fromIndex, int toIndex) {
    List<V> existing;
    do {
      existing = getExistingValue(key);
      if (existing == null) {
        throw new IndexOutOfBoundsException();
      }
      List<V> newList = Lists.newArrayList(existing);
      // A bad range throws here, before any swap.
      newList.subList(fromIndex, toIndex).clear();
      List<V> newColl = createCollection(newList);
      if (compareAndSwapValue(key, existing, newColl)) {
        break;
      }
    } while (true);
  }

  @Override
  public boolean equals(@NullableDecl Object obj) {
    return super.equals(obj);
  }

  /**
   * Thread-safe live-list implementation that reads from the underlying
   * multimap structure.
   *
   * <p>Modifications to the live list are compare-and-swapped into the
   * underlying multimap. If someone else modifies the underlying value in
   * the map while a list iterator is changing it, a
   * {@link ConcurrentModificationException} will be thrown.
   *
   * <p>This generally will involve copying to-and-from the live view too often
   * for list-based operations to be really useful in an actual concurrent setting.
   */
  private class LiveList extends AbstractList<V> implements RandomAccess {
    private final K key;

    private LiveList(K key) {
      this.key = key;
    }

    private List<V> getDelegate() {
      return getExistingValue(key);
    }

    @Override
    public int size() {
      List<V> delegate = getDelegate();
      // An absent key reads as an empty list.
      return (delegate == null) ? 0 : delegate.size();
    }

    @SuppressWarnings("cast")
    @Override public V get(int index) {
      List<V> delegate = getDelegate();
      if (delegate == null) {
        // mimic a zero-sized list.
        throw new IndexOutOfBoundsException();
      }
      return delegate.get(index);
    }

// Modification Operations

    @CanIgnoreReturnValue
    @Override
    public boolean add(V v) {
      return ConcurrentListMultimap.this.put(key, v);
    }

    @Override
    public void add(int index, V element) {
      // Single inserts share the compare-and-swap retry of addElementsAt.
      addAll(index, Collections.singleton(element));
    }

    @CanIgnoreReturnValue
    @Override
    public boolean addAll(int index, Collection<? extends V> c) {
      return addElementsAt(key, index, c);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean addAll(Collection<? extends V> c) {
      return ConcurrentListMultimap.this.putAll(key, c);
    }

    @CanIgnoreReturnValue
    @Override
    public V set(int index, V element) {
      return setElementAt(key, index, element);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean remove(Object o) {
      return ConcurrentListMultimap.this.remove(key, o);
    }

    @CanIgnoreReturnValue
    @Override
    public V remove(int index) {
      return removeElementAt(key, index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
      // AbstractList's subList().clear() reaches here, so a range removal is one swap instead of
      // one per element.
      ConcurrentListMultimap.this.removeRange(key, fromIndex, toIndex);
    }

    @Override
    public void clear() {
      // Drops all values for the key through the multimap in one call.
      ConcurrentListMultimap.this.removeAll(key);
    }

// Intersection

    @Override
    public boolean containsAll(Collection<?> c) {
      List<V> delegate = getDelegate();
      // An absent key contains only the empty collection.
      return (delegate == null) ? c.isEmpty() : delegate.containsAll(c);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean removeAll(Collection<?> c) {
      return removeAllInternal(key, c);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean retainAll(Collection<?> c) {
      return retainAllInternal(key, c);
    }

// Iteration

    @SuppressWarnings("cast")
    @Override
    public Iterator<V> iterator() {
      // We loosen the contract on iteration, allowing for removes anywhere
      // under weakly consistent semantics.
      List<V> delegate = getDelegate();
      // Iterates the list as it was when the iterator was made; later changes are not seen.
      final Iterator<V> it = (delegate == null) ? ImmutableSet.<V>of().iterator()
          : delegate.iterator();
      return new AbstractRemovableIterator<V>() {
        @Override
        protected V computeNext() {
          if (it.hasNext()) {
            return it.next();
          }
          return endOfData();
        }
        @Override
        protected void remove(V element) {
          // Removal goes through the multimap by value, not by position in the snapshot.
          ConcurrentListMultimap.this.remove(key, element);
        }
      };
    }

    @Override
    public ListIterator<V> listIterator() {
      return listIterator(0);
    }

    @Override
    public ListIterator<V> listIterator(final int index) {
      // Concurrent weak-consistency semantics allow this to be "stale" reads
      // with compare-and-swap error on write.
      return new ListIterator<V>() {
        // cursor: between current ('next') and previous elements
        private int current = index;
        // index of the element last returned by next or previous
        private int lastReturnedIndex = -1;
        // The snapshot every write is compared against; any change to this key by another thread
        // makes the next write throw ConcurrentModificationException.
        private List<V> delegate = getDelegate();
        private int listSize = (delegate == null) ? 0 : delegate.size();
        private boolean canRemoveOrSet = false;

        @Override
        public boolean hasNext() {
          return current < listSize;
        }

        @Override
        public V next() {
          if (!hasNext()) {
            throw new NoSuchElementException("ConcurrentListMultimap.LiveList.ListIterator");

          }
          return get(current++);
        }

        private V get(int idx) {
          V result = delegate.get(idx);
          // Set by both next and previous, so remove and set act on the element just returned.
          lastReturnedIndex = idx;
          canRemoveOrSet = true;
          return result;
        }

        @Override
        public boolean hasPrevious() {
          return current > 0;
        }

        @Override
        public V previous() {
          if (!hasPrevious()) {
            throw new NoSuchElementException("ConcurrentListMultimap.LiveList.ListIterator");
          }
          return get(--current);
        }

        @Override
        public int nextIndex() {
          return current;
        }

        @Override
        public int previousIndex() {
          return current - 1;
        }

        @Override
        public void remove() {
          Preconditions.checkState(canRemoveOrSet);
          // The following call assumes the subList returns a view of the list
          // without need for an extra copy.
          List<V> newColl = createCollection(Iterables.concat(
              safeSubList(delegate, 0, lastReturnedIndex),
              safeSubList(delegate, lastReturnedIndex + 1, listSize)));
          if (ConcurrentListMultimap.this.compareAndSwapValue(
              key, delegate, newColl)) {
            // After next the cursor is past the removed element and moves back one; after previous
            // it already equals lastReturnedIndex and stays.
            if (current > lastReturnedIndex) {
              --current;
            }
            canRemoveOrSet = false;
            // Later writes compare against the list this iterator itself stored.
            delegate = newColl;
            listSize = (delegate == null) ? 0 : delegate.size();
          } else {
            throw new ConcurrentModificationException("Can't remove: values for this key have "
              + "changed since creation of the ListIterator.");
          }
        }

        @Override
        public void set(V v) {
          if (!canRemoveOrSet) {
            throw new IllegalStateException();
          }
          // The following call assumes the subList returns a view of the list
          // without need for an extra copy.
          List<V> newColl = createCollection(Iterables.concat(
              safeSubList(delegate, 0, lastReturnedIndex),
              Collections.singleton(v),
              safeSubList(delegate, lastReturnedIndex + 1, listSize)));
          if (ConcurrentListMultimap.this.compareAndSwapValue(
              key, delegate, newColl)) { // we don't change current in this method.
            delegate = newColl;
            listSize = (delegate == null) ? 0 : delegate.size();
          } else {
            throw new ConcurrentModificationException("Can't set: values for this key have "
              + "changed since creation of the ListIterator.");
          }
        }

        @Override
        public void add(V v) {
          // remove and set are disabled until the next call to next or previous
          List<V> newColl = createCollection(Iterables.concat(
              safeSubList(delegate, 0, current),
              Collections.singleton(v),
              safeSubList(delegate, current, listSize)));
          if (ConcurrentListMultimap.this.compareAndSwapValue(
              key, delegate, newColl)) {
            ++current; // the cursor moves past the added element
            canRemoveOrSet = false;
            delegate = newColl;
            listSize = (delegate == null) ? 0 : delegate.size();
          } else {
            throw new ConcurrentModificationException("Can't add: values for this key have "
              + "changed since creation of the ListIterator.");
          }
        }

        private <T> List<T> safeSubList(List<T> list, int fromIndex,
            int toIndex) {
          if (list == null) {
            return Collections.emptyList();
          }

          int size = list.size();
          fromIndex = Math.max(0, Math.min(fromIndex, size));
          // Clamps both bounds into 0 to size with fromIndex <= toIndex; with size 3, (2, 5)
          // becomes (2, 3). A null list gives an empty one.
          toIndex = Math.max(fromIndex, Math.min(toIndex, size));
          return list.subList(fromIndex, toIndex);
        }
      };
    }

// From Object

    /**
     * Returns a snapshot of the current delegate's `Collection.toArray()` method.
     */
    @SuppressWarnings("cast")
    @Override
    public Object[] toArray() {
      List<V> delegate = getDelegate();
      return (delegate == null) ? new Object[0] : delegate.toArray();
    }

    /**
     * See {@link List#toArray(Object[])}.
     */
    @SuppressWarnings("cast")
    @Override public <T> T[] toArray(T[] a) {
      List<V> delegate = getDelegate();
      if (delegate == null) {
        if (a.length > 0) {
          // Under the List.toArray(T[]) contract a null after the last element marks the end; here
          // there are no elements.
          a[0] = null;
        }
        return a;
      }
      return delegate.toArray(a);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean equals(Object o) {
      List<V> delegate = getDelegate();
      if (delegate == null) {
        // An absent key equals any empty list.
        return o instanceof List && ((List<?>) o).isEmpty();
      }
      return delegate.equals(o);
    }

    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
      List<V> delegate = getDelegate();
      return (delegate == null) ? 0 : delegate.hashCode();
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
      List<V> delegate = getDelegate();
      return (delegate == null) ? "[]" : delegate.toString();
    }
  }
}
