package com.google.firebase.rules.lang.semantic.type;

import com.google.auto.value.AutoValue;
import com.google.common.base.Pair;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Represents a set in which the elements are formed by the Cartesian product of all possible Map
 * keys and values represented in the input Map. The Set is immutable and normal Map/Set operations
 * are backed by a cartesian set.
 */
@AutoValue
abstract class ImmutableCartesianMapSet<K, V> extends AbstractCollection<ImmutableMap<K, V>>
    implements Set<ImmutableMap<K, V>> {

  /**
   * Each list holds one value per key, at the same index as in keys().
   */
  protected abstract Set<List<V>> valuesCartesianSet();

  /**
   * Fixed key order that gives the meaning of each index in the value lists.
   */
  protected abstract ImmutableList<K> keys();

  /**
   * Creates a Set of maps formed from the cartesian product of the values sets associated with each
   * key in the input mapping.
   *
   * <p>For example, consider the following input:
   *
   * <ul>
   *   <li>mapping: { 'a' : { 1, 2 }, 'b': { 3, 4 } }
   * </ul>
   *
   * In this case, the cartesian set created would be:
   *
   * <ul>
   *   <li>{|'a':1, 'b':3|, |'a':1,'b":4|, |'a':2, 'b':3|, |'a':2, 'b':4| }
   * </ul>
   */
  static <K, V> ImmutableCartesianMapSet<K, V> create(Map<? extends K, Set<? extends V>> map) {

    // Reduce map into a SetMultimap mapping unique types to the new resolution.
    // Use this for constant time lookup of values.
    ImmutableSetMultimap<K, V> axes =
        map.entrySet()
            .stream()
            .collect(
                ImmutableSetMultimap.flatteningToImmutableSetMultimap(
                    Map.Entry::getKey, e -> e.getValue().stream()));

    // Fix the order of keys, as for each value list, the index in the list corresponds with this
    // key list.
    ImmutableList<K> keys = ImmutableList.copyOf(map.keySet());

    // A key with an empty value set makes the whole product empty; an empty map gives one empty
    // list, so a single empty map.
    Set<List<V>> valuesCartesianSet =
        Sets.cartesianProduct(
            keys.stream()
                .map(key -> axes.get(key))
                .collect(ImmutableList.toImmutableList()));

    // Sets.cartesianProduct is a view, so maps are built lazily on iteration rather than stored.
    return new AutoValue_ImmutableCartesianMapSet<K, V>(valuesCartesianSet, keys);
  }

  /**
   * Creates a Set of maps from a SetMultimap. For each key in the SetMultimap, the values are unique
   * within the collection of values. Given keys K1, K2, and K3 the result instance of
   * ImmutableCartesianMapSet is a set of 3-size maps that are the Cartesian product of the values
   * across keys.
   *
   * <p>For example, given the SetMultimap: { 'a' -> { 1, 2 }, 'b' -> { 3, 4 } }
   *
   * <p>The Cartesian set created would be: { |'a' : 1, 'b': 3|, |'a' : 1, 'b':4|, |'a' : 2, 'b' :
   * 3|, |'a' : 2, 'b' : 4} }
   */
  static <K, V> ImmutableCartesianMapSet<K, V> create(SetMultimap<? extends K, ? extends V> map) {
    // Each value collection is copied to a set to fit the Map-of-Sets overload.
    return create(Maps.transformValues(map.asMap(), ImmutableSet::copyOf));
  }

  /**
   * Pairs keys with values by position; both lists have equal length, so no entry is dropped.
   */
  private ImmutableMap<K, V> zipWithMapKeys(List<V> values) {
    return Streams.zip(keys().stream(), values.stream(), Pair::of)
        .collect(
            ImmutableMap.toImmutableMap(
                p -> p.getFirst(),
                p -> p.getSecond()));
  }

  @Override
  public Iterator<ImmutableMap<K, V>> iterator() {
    return new Iterator<ImmutableMap<K, V>>() {
      private final Iterator<List<V>> valuesCartesianSetIterator =
          ImmutableCartesianMapSet.this.valuesCartesianSet().iterator();

      @Override
      public boolean hasNext() {
        return this.valuesCartesianSetIterator.hasNext();
      }

      @Override
      public ImmutableMap<K, V> next() {
        return ImmutableCartesianMapSet.this.zipWithMapKeys(this.valuesCartesianSetIterator.next());
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }

      @Override
      public void forEachRemaining(Consumer<? super ImmutableMap<K, V>> action) {
        this.valuesCartesianSetIterator.forEachRemaining(
            l -> {
              action.accept(ImmutableCartesianMapSet.this.zipWithMapKeys(l));
            });
      }
    };
  }

  @Override
  public Spliterator<ImmutableMap<K, V>> spliterator() {
    // Reuses the product's characteristics so streams know the size and that elements are
    // distinct.
    return Spliterators.spliterator(this, this.valuesCartesianSet().spliterator().characteristics());
  }

  @Override
  public int size() {
    // The product of the value set sizes, for example 2 x 2 = 4; a very large product can overflow
    // int.
    return valuesCartesianSet().size();
  }

  @Override
  public boolean contains(Object o) {
    // Only ImmutableMap elements are ever produced, so other Map types are never reported as
    // contained.
    if (!(o instanceof ImmutableMap)) {
      return false;
    }
    ImmutableMap<?, ?> map = (ImmutableMap) o;
    // The key set must match exactly; a subset or superset of keys is not a member.
    if (!map.keySet().equals(ImmutableSet.copyOf(keys()))) {
      return false;
    }
    // Check the underlying cartesian set
    return valuesCartesianSet()
        .contains(
            keys().stream().map(key -> map.get(key)).collect(ImmutableList.toImmutableList()));
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean add(ImmutableMap<K, V> kvMap) {
    // The set is a fixed view of a product, so every mutator throws.
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean addAll(Collection<? extends ImmutableMap<K, V>> kvMaps) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean retainAll(Collection<?> objects) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean removeAll(Collection<?> objects) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  @CanIgnoreReturnValue
  public boolean removeIf(Predicate<? super ImmutableMap<K, V>> filter) {
    throw new UnsupportedOperationException();
  }
}
