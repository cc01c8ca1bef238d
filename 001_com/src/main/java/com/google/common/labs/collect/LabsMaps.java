package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingCollection;
import com.google.common.collect.ForwardingMapEntry;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.CompatibleWith;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Static utility methods pertaining to {@link Map} instances.
 */
@GwtCompatible
public final class LabsMaps {
  private LabsMaps() {}

  /**
   * Returns {@code map.get(key)} wrapped in an {@code Optional}. If {@code map} has no value for
   * {@code key} (which may occur if a null value is present), {@code Optional.absent()} is
   * returned.
   */
  public static <K, V> Optional<V> getOrAbsent(
      Map<K, V> map, @Nullable @CompatibleWith("K") Object key) {
    // A null value and a missing key both produce absent, so the two cases cannot be told apart.
    return Optional.fromNullable(map.get(key));
  }

  /**
   * Returns {@code map.get(key)} wrapped in a {@code java.util.Optional}. If {@code map} has no
   * value for {@code key} (which may occur if a null value is present), {@code Optional.empty()}
   * is returned.
   */
  public static <K, V> java.util.Optional<V> getOrEmpty(
      Map<K, V> map, @Nullable @CompatibleWith("K") Object key) {
    return java.util.Optional.ofNullable(map.get(key));
  }

  /**
   * Returns {@code map.get(key)}, but throws a {@link NullPointerException} instead of returning
   * null.
   */
  public static <K, V> V getNonNull(
      Map<K, V> map, @Nullable @CompatibleWith("K") Object key) {
    V result = map.get(key);
    // Absent keys and keys mapped to null both throw here.
    if (result == null) {
      throw new NullPointerException(
          "Map " + map + " did not contain non-null value for key '" + key + "'");
    }
    return result;
  }

  /**
   * Returns a view of {@code baseMap} that reports to {@code watcher} every value that is put,
   * replaced or removed through the view, passing the key, the old value and the new value
   * ({@code null} for a removal). Null values are rejected by {@code put} and by
   * {@code setValue} on entries.
   */
  public static <K, V> Map<K, V> watch(
      Map<K, V> baseMap, MapWatcher<? super K, ? super V> watcher) {
    return new WatchedMap<K, V>(baseMap, watcher);
  }

  @VisibleForTesting
  static class WatchedMap<K, V> extends AbstractMap<K, V> {
    @VisibleForTesting final Map<K, V> delegate;
    @VisibleForTesting final MapWatcher<? super K, ? super V> watcher;

    WatchedMap(Map<K, V> delegate, MapWatcher<? super K, ? super V> watcher) {
      this.delegate = Preconditions.checkNotNull(delegate);
      this.watcher = Preconditions.checkNotNull(watcher);
    }

    @Nullable
    @Override
    public V get(Object key) {
      return delegate.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
      return delegate.containsKey(key);
    }

    @Override
    public boolean isEmpty() {
      return delegate.isEmpty();
    }

    @Override
    public int size() {
      return delegate.size();
    }

    /**
     * Cached wrapper around AbstractMap's values view. Removals through that view go through this
     * class's entrySet iterator, so the watcher hears of them.
     */
    private Collection<V> values;

    @Override
    public Collection<V> values() {
      if (values == null) {
        final Collection<V> delegateCollection = super.values();
        values = new ForwardingCollection<V>() {
          @Override
          protected Collection<V> delegate() {
            return delegateCollection;
          }
        };
      }
      return values;
    }

    @Nullable
    @Override
    public V put(K key, V value) {
      // Rejecting null keeps a null old value meaning "no previous mapping" when it reaches the
      // watcher.
      Preconditions.checkNotNull(value);
      V removed = delegate.put(key, value);
      // For a new key, removed is null, so the watcher gets (key, null, value).
      watcher.change(key, removed, value);
      return removed;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked") // Key is cast to K. This is fine if it can be cast to K.
    public V remove(Object key) {
      V removed = delegate.remove(key);
      // Only notifies when a value was actually removed, which relies on the map never holding
      // null values.
      if (removed != null) {
        watcher.change((K) key, removed, null);
      }
      return removed;
    }

    private Set<K> keySet;
    @Override
    public Set<K> keySet() {
      if (keySet == null) {
        keySet = new AbstractSet<K>() {
          @Override
          public boolean isEmpty() {
            return WatchedMap.this.isEmpty();
          }

          @Override
          public int size() {
            return WatchedMap.this.size();
          }

          @Override
          public boolean contains(Object o) {
            return WatchedMap.this.containsKey(o);
          }

          @Override
          public boolean retainAll(Collection<?> c) {
            Preconditions.checkNotNull(c);
            return super.retainAll(c);
          }

          @Override
          public boolean remove(Object o) {
            return WatchedMap.this.remove(o) != null;
          }

          @Override
          public Iterator<K> iterator() {
            // Keys are iterated through the watched entry set, so iterator removal also notifies
            // the watcher.
            final Iterator<Map.Entry<K, V>> iterator = WatchedMap.this.entrySet().iterator();
            return new Iterator<K>() {
              @Override
              public boolean hasNext() {
                return iterator.hasNext();
              }

              @Override
              public K next() {
                return iterator.next().getKey();
              }

              @Override
              public void remove() {
                iterator.remove();
              }
            };
          }
        };
      }
      return keySet;
    }

    /**
     * Lazily built once and reused. Size comes from the delegate, and all changes pass through the
     * wrapped iterator and entries.
     */
    private Set<Map.Entry<K, V>> entrySet;
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
      if (entrySet == null) {
        final Set<Map.Entry<K, V>> delegateSet = delegate.entrySet();
        entrySet = new AbstractSet<Map.Entry<K, V>>() {
          @Override
          public int size() {
            return delegateSet.size();
          }

          @Override
          public boolean retainAll(Collection<?> c) {
            Preconditions.checkNotNull(c);
            return super.retainAll(c);
          }

          @Override
          public Iterator<Map.Entry<K, V>> iterator() {
            final Iterator<Map.Entry<K, V>> iterator = delegateSet.iterator();
            return new Iterator<Map.Entry<K, V>>() {
              private Map.Entry<K, V> last;

              @Override
              public boolean hasNext() {
                return iterator.hasNext();
              }

              @Override
              public Map.Entry<K, V> next() {
                final Map.Entry<K, V> entry = iterator.next();
                // Remembers the last returned entry so remove() can report its key and value.
                last = entry;
                return new ForwardingMapEntry<K, V>() {
                  @Override
                  public V setValue(V value) {
                    // Same rule as put: null values are rejected so that null always means removal
                    // to the watcher.
                    Preconditions.checkNotNull(value);
                    V removed = super.setValue(value);
                    watcher.change(getKey(), removed, value);
                    return removed;
                  }

                  @Override
                  protected Map.Entry<K, V> delegate() {
                    return entry;
                  }
                };
              }

              @Override
              public void remove() {
                // The watcher is called after the delegate removal succeeds. The entry's key and
                // value are read before the remove, since the delegate may reuse the entry for
                // another mapping.
                Preconditions.checkState(last != null);
                K key = last.getKey();
                V value = last.getValue();
                iterator.remove();
                watcher.change(key, value, null);
              }
            };
          }
        };
      }

      return entrySet;
    }
  }

  static <K, V> Map<K, V> uniqueIndex(Iterable<V> values,
      Function<? super V, K> keyFunction) {
    Preconditions.checkNotNull(values);
    Preconditions.checkNotNull(keyFunction);
    Map<K, V> map = Maps.newLinkedHashMap();
    for (V value : values) {
      K key = keyFunction.apply(value);
      // Duplicate keys throw IllegalArgumentException. Insertion order is kept by the
      // LinkedHashMap, and the result is a read-only view.
      Preconditions.checkArgument(!map.containsKey(key), "Duplicate key \"%s\"", key);
      map.put(key, value);
    }
    return Collections.unmodifiableMap(map);
  }
}
