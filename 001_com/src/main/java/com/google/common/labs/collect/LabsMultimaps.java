package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Multiset;
import com.google.common.labs.base.BinaryFunction;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Static utility methods pertaining to {@link Multimap} instances.
 */
@GwtCompatible
public final class LabsMultimaps {
  private LabsMultimaps() {}

  /**
   * Serializable, so that a multimap built with this supplier can be serialized.
   */
  private static class ListFactory<E>
      implements Supplier<List<E>>, Serializable {
    private static final long serialVersionUID = 0;

    @Override
    public List<E> get() {
      return Lists.newArrayList();
    }
  }

  /**
   * Returns a {@link ListMultimap} that associates each positive count in {@code multiset} with
   * the elements having that count. The counts are ordered by {@code order}.
   */
  public static <E> ListMultimap<Integer, E> index(
      final Multiset<E> multiset, LabsMultisets.Order order) {
    Supplier<List<E>> factory = new ListFactory<E>();
    // The counts are the keys of a TreeMap, so iterating the keys gives counts in the requested
    // order. Within one count, elements keep the multiset's entry order.
    Map<Integer, Collection<E>> map = Maps.newTreeMap(order.intOrdering());
    ListMultimap<Integer, E> multimap = Multimaps.newListMultimap(map, factory);
    for (Multiset.Entry<E> entry : multiset.entrySet()) {
      int count = entry.getCount();
      // Only positive counts are indexed, so no key is ever zero or negative.
      if (count > 0) {
        multimap.put(count, entry.getElement());
      }
    }
    return multimap;
  }

  /**
   * Returns a view of {@code input.asMap()} in which the values of each key are combined into one
   * value by {@code function}, rather than the non-reduced Collection of input values.
   *
   * @param input the source multimap
   * @param function combines two values into one
   */
  public static <K, V> Map<K, V> reduceValues(final Multimap<K, V> input,
      final BinaryFunction<? super V, ? super V, V> function) {
    Preconditions.checkNotNull(input);
    Preconditions.checkNotNull(function);

    // This is a lazy view: each get recomputes the reduction from the current values, and later
    // changes to input show through.
    return Maps.transformValues(input.asMap(), new Function<Collection<V>, V>() {
      @Override
      public V apply(Collection<V> from) {
        return LabsIterables.reduce(from, function);
      }
    });
  }

  /**
   * Returns a view of {@code input.asMap()} in which the values of each key are folded into one
   * value by {@code function}, starting from a value obtained from {@code initialValueSupplier}.
   *
   * @param input the source multimap
   * @param function combines the accumulated value with the next value
   */
  public static <K, V, W> Map<K, W> foldValues(final Multimap<K, V> input,
      final BinaryFunction<? super W, ? super V, W> function, final Supplier<? extends W> initialValueSupplier) {
    Preconditions.checkNotNull(input);
    Preconditions.checkNotNull(function);
    Preconditions.checkNotNull(initialValueSupplier);

    return Maps.transformValues(input.asMap(), new Function<Collection<V>, W>() {
      @Override
      public W apply(Collection<V> from) {
        // A fresh initial value is fetched for each key and each evaluation, so a mutable
        // accumulator is never shared between keys.
        return LabsIterables.fold(from, function, initialValueSupplier.get());
      }
    });
  }

  static <K, V> Multimap<K, V> index(Iterable<V> values,
      Function<? super V, K> keyFunction) {
    Preconditions.checkNotNull(values);
    Preconditions.checkNotNull(keyFunction);
    // LinkedListMultimap keeps the iteration order of values across keys.
    Multimap<K, V> multimap = LinkedListMultimap.create();
    for (V value : values) {
      multimap.put(keyFunction.apply(value), value);
    }
    return Multimaps.unmodifiableMultimap(multimap);
  }

  /**
   * Returns an {@link ImmutableMap} built from the entries of the given {@code multimap}. For each
   * key, the corresponding value stored in the map must be the only value present in the multimap.
   *
   * @throws IllegalArgumentException if any key is associated with more than one value
   */
  public static <K, V> ImmutableMap<K, V> toMap(Multimap<K, V> multimap) {
    ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
    for (Map.Entry<K, Collection<V>> asMapEntry : multimap.asMap().entrySet()) {
      // getOnlyElement throws IllegalArgumentException when a key has more than one value. asMap
      // never holds empty collections, so the no-element case cannot occur here.
      builder.put(asMapEntry.getKey(), Iterables.getOnlyElement(asMapEntry.getValue()));
    }
    // Duplicate keys cannot occur here because asMap keys are distinct.
    return builder.buildOrThrow();
  }
}
