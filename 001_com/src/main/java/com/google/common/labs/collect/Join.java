package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.google.common.labs.base.BinaryFunction;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Types of join to control whether keys absent from left or right maps should get mapped to null or
 * not.
 */
@GwtCompatible
public enum Join {

  /**
   * Keys present in only one of the maps are not mapped to anything in the output map,
   * similar to database joins.
   */
  INNER {
    @Override <K> Set<K> getKeys(Set<K> leftKeys, Set<K> rightKeys) {
      return Sets.intersection(leftKeys, rightKeys);
    }
  },

  /**
   * Keys present only in the right map will be missing from the output map,
   * similar to a SQL LEFT OUTER JOIN.
   */
  LEFT {
    @Override <K> Set<K> getKeys(Set<K> leftKeys, Set<K> rightKeys) {
      return leftKeys;
    }
  },

  /**
   * Keys present only in the left map will be missing from the output map,
   * similar to a SQL RIGHT OUTER JOIN.
   */
  RIGHT {
    @Override <K> Set<K> getKeys(Set<K> leftKeys, Set<K> rightKeys) {
      return rightKeys;
    }
  },

  /**
   * Keys present only in one of the maps will be present in the output map,
   * with a null value for the other. If the same key occurs in both maps, V will be the result
   * of applying the join function to both values associated with that key. In a SQL database,
   * this corresponds to a FULL OUTER JOIN.
   */
  OUTER {
    @Override <K> Set<K> getKeys(Set<K> leftKeys, Set<K> rightKeys) {
      return Sets.union(leftKeys, rightKeys);
    }
  };

  /** Abstract method that must be implemented to support this type of join. */
  abstract <K> Set<K> getKeys(Set<K> leftKeys, Set<K> rightKeys);

  /**
   * Groups both Iterables by the keys computed by the key functions, and joins the values of each
   * selected key into a cross product, which is then post-processed with joiner.
   * There is no requirement that iterables have the same length.
   */
  @CanIgnoreReturnValue
  public <K, V1, V2, V3> Iterable<V3> join(Iterable<V1> leftValues,
      Function<? super V1, K> leftKeyFunction, Iterable<V2> rightValues,
      Function<? super V2, K> rightKeyFunction,
      BinaryFunction<? super V1, ? super V2, V3> joiner) {
    Preconditions.checkNotNull(joiner);
    List<V3> results = Lists.newArrayList();
    Multimap<K, V1> leftMap = LabsMultimaps.index(leftValues, leftKeyFunction);
    Multimap<K, V2> rightMap = LabsMultimaps.index(rightValues, rightKeyFunction);
    // INNER, LEFT, RIGHT and OUTER decide which grouped keys are visited; each visited key
    // contributes the full cross product of its left and right groups.
    for (K key : getKeys(leftMap.keySet(), rightMap.keySet())) {
      Iterable<V1> left = leftMap.asMap().get(key);
      Iterable<V2> right = rightMap.asMap().get(key);
      // A key chosen by LEFT, RIGHT or OUTER may be absent from one side; a single null stands in
      // for it so the cross product still yields one result per value on the present side instead
      // of none.
      left = left == null ? (Iterable<V1>) Collections.singleton(null) : left;
      right = right == null ? (Iterable<V2>) Collections.singleton(null) : right;
      Iterables.addAll(results, crossJoin(left, right, joiner));
    }
    return results;
  }


  /**
   * Joins two maps into a single (nicer-looking) map, by applying the specified joiner to the
   * corresponding values of both maps.
   *
   * @param leftMap the left map to be joined.
   * @param rightMap the right map to be joined.
   * @param joiner the function to be applied to the values associated with a given key.
   * @return the resulting map.
   */
  public <K, V1, V2, V3> Map<K, V3> join(Map<K, V1> leftMap, Map<K, V2> rightMap,
      BinaryFunction<? super V1, ? super V2, V3> joiner) {
    Preconditions.checkNotNull(joiner);
    // Insertion order follows the key set returned by getKeys, so results come out in the
    // iteration order of that set.
    Map<K, V3> results = Maps.newLinkedHashMap();
    for (K key : getKeys(leftMap.keySet(), rightMap.keySet())) {
      // Map.get gives null for a key missing from one map, so with LEFT, RIGHT or OUTER the joiner
      // must accept a null argument.
      results.put(key, joiner.apply(leftMap.get(key), rightMap.get(key)));
    }
    return results;
  }

  /**
   * Joins the two Iterables into a cross product, which is then post-processed with joiner.
   *
   * @param leftValues the left-side values to be joined.
   * @param rightValues the right side values to be joined.
   * @param joiner the {@code BinaryFunction} used to post-process the cross product.
   * @param <V1> the type of the left-side values
   * @return the results of applying joiner to each pair of the cross product
   */
  public static <V1, V2, V3> Iterable<V3> crossJoin(Iterable<V1> leftValues,
      Iterable<V2> rightValues, BinaryFunction<? super V1, ? super V2, V3> joiner) {
    Preconditions.checkNotNull(leftValues);
    Preconditions.checkNotNull(rightValues);
    Preconditions.checkNotNull(joiner);
    List<V3> results = Lists.newArrayList();
    // Right values form the outer loop, so for left [a, b] and right [x, y] the order is (a,x),
    // (b,x), (a,y), (b,y). Either side being empty gives an empty list.
    for (V2 rightValue : rightValues) {
      for (V1 leftValue : leftValues) {
        results.add(joiner.apply(leftValue, rightValue));
      }
    }
    return results;
  }
}
