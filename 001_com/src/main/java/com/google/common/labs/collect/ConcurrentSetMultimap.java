package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Thread-safe multimap with set semantics for the value collections.
 *
 * @param <K> the type of keys maintained by this multimap
 * @param <V> the type of mapped values
 */
@GwtCompatible
public final class ConcurrentSetMultimap<K, V>
    extends StandardConcurrentMultimap<K, V, ImmutableSet<V>, Set<V>>
    implements SetMultimap<K, V> {

  private static final long serialVersionUID = 4309375142408689415L;

  /**
   * Returns a new, mutable instance.
   *
   * @param <K> the type of keys maintained by this multimap
   * @param <V> the type of mapped values
   */
  public static <K, V> ConcurrentSetMultimap<K, V> create() {
    return new ConcurrentSetMultimap<K, V>();
  }

  /**
   * Returns a new, mutable instance with the same mappings as the specified multimap.
   *
   * @param <K> the type of keys maintained by this multimap
   * @param <V> the type of mapped values
   */
  public static <K, V> ConcurrentSetMultimap<K, V> create(Multimap<? extends K, ? extends V>
      multimap) {
    return new ConcurrentSetMultimap<K, V>(multimap);
  }

  private ConcurrentSetMultimap() {
    super(new ConcurrentHashMap<K, ImmutableSet<V>>());
  }

  private ConcurrentSetMultimap(Multimap<? extends K, ? extends V> multimap) {
    // Sized by the key count, since each key becomes one map entry.
    super(new ConcurrentHashMap<K, ImmutableSet<V>>(multimap.keySet().size()));
    putAll(multimap);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This is a live view of the multivalued mapping to which the key maps.
   * That is, updates to the multimap are reflected in the returned view.
   *
   * <p>Note: multiple calls to {@code get} with the same key do not return the same object
   * reference.
   *
   * <p>Note that it is safe (and efficient) to call other <em>read-only</em> methods on this
   * set, <em>e.g.</em>, {@link Set#contains(Object)} and {@link Set#size()}.
   */
  @Override
  public Set<V> get(@NullableDecl K key) {
    // A new view per call, so get(k) == get(k) is false, while the contents always match the map.
    return new LiveSet(key);
  }

  @Override
  ImmutableSet<V> createCollection(Iterable<? extends V> values) {
    // ImmutableSet.copyOf drops duplicates, keeping first-seen order, and throws
    // NullPointerException on a null value.
    return ImmutableSet.copyOf(values);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean put(K key, V value) {
    return super.put(key, value);
  }

  /**
   * Returns a {@link Set} of all key-value pair entries across all keys.
   */
  @Override
  public Set<Map.Entry<K, V>> entries() {
    // The cast holds only if super.entries() returns a Set; otherwise it throws
    // ClassCastException.
    return (Set<Map.Entry<K, V>>) super.entries();
  }

  @Override
  public boolean equals(@NullableDecl Object object) {
    return super.equals(object);
  }

  /**
   * Thread-safe live-set implementation that reads from the underlying
   * multimap structure. The returned set's contents mutate as the underlying
   * value of the map changes between immutable instances.
   */
  private class LiveSet extends AbstractSet<V> {
    private final K key;

    private LiveSet(K key) {
      this.key = key;
    }

    private ImmutableSet<V> getDelegate() {
      return getExistingValue(key);
    }

    @Override
    public int size() {
      ImmutableSet<V> delegate = getDelegate();
      return (delegate == null) ? 0 : delegate.size();
    }

    @Override
    public boolean contains(Object o) {
      ImmutableSet<V> delegate = getDelegate();
      // An absent key contains nothing.
      return delegate != null && delegate.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
      ImmutableSet<V> delegate = getDelegate();
      // An absent key contains only the empty collection.
      return (delegate == null) ? c.isEmpty() : delegate.containsAll(c);
    }

    @Override
    public Iterator<V> iterator() {
      // We loosen the contract on iteration, allowing for removes anywhere
      // under weakly consistent semantics.
      ImmutableSet<V> delegate = getDelegate();
      if (delegate == null) {
        return ImmutableSet.<V>of().iterator();
      }
      final Iterator<V> it = delegate.iterator();
      return new AbstractRemovableIterator<V>() {
        @Override
        protected V computeNext() {
          if (it.hasNext()) {
            return it.next();
          }
          endOfData();
          return null;
        }
        @Override
        protected void remove(V element) {
          ConcurrentSetMultimap.this.remove(key, element);
        }
      };
    }

    //Modification operations

    @CanIgnoreReturnValue
    @Override
    public boolean add(V v) {
      return ConcurrentSetMultimap.this.put(key, v);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean addAll(Collection<? extends V> c) {
      return ConcurrentSetMultimap.this.putAll(key, c);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean remove(Object o) {
      return ConcurrentSetMultimap.this.remove(key, o);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean removeAll(Collection<?> c) {
      return ConcurrentSetMultimap.this.removeAllInternal(key, c);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean retainAll(Collection<?> c) {
      return ConcurrentSetMultimap.this.retainAllInternal(key, c);
    }

    @Override
    public void clear() {
      // Drops all values for the key through the multimap in one call.
      ConcurrentSetMultimap.this.removeAll(key);
    }

    @SuppressWarnings("cast")
    @Override
    public Object[] toArray() {
      Set<V> delegate = getDelegate();
      return (delegate == null) ? new Object[0] : delegate.toArray();
    }

    /**
     * See {@link Set#toArray(Object[])}.
     */
    @SuppressWarnings("cast")
    @Override public <T> T[] toArray(T[] a) {
      Set<V> delegate = getDelegate();
      if (delegate == null) {
        if (a.length > 0) {
          // Same end-of-elements null marker as in the List.toArray(T[]) contract.
          a[0] = null;
        }
        return a;
      }
      return delegate.toArray(a);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean equals(Object o) {
      Set<V> delegate = getDelegate();
      if (delegate == null) {
        // An absent key equals any empty set.
        return o instanceof Set && ((Set<?>) o).isEmpty();
      }
      return delegate.equals(o);
    }

    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
      Set<V> delegate = getDelegate();
      // 0 is the hashCode of an empty set under the Set contract, so this agrees with equals.
      return (delegate == null) ? 0 : delegate.hashCode();
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
      Set<V> delegate = getDelegate();
      return (delegate == null) ? "[]" : delegate.toString();
    }
  }
}
