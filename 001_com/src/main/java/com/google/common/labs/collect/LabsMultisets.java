package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.List;

/**
 * Static utility methods pertaining to {@link Multiset} instances.
 */
@GwtCompatible
public final class LabsMultisets {
  private LabsMultisets() {}

  private static final Ordering<Multiset.Entry<?>> INCREASING_COUNT_ORDERING =
      new Ordering<Multiset.Entry<?>>() {
        @Override
        public int compare(
            Multiset.Entry<?> entry1, Multiset.Entry<?> entry2) {
          // Subtraction cannot overflow because multiset counts are never negative.
          return entry1.getCount() - entry2.getCount();
        }
      };

  public static Ordering<Multiset.Entry<?>> increasingCountOrdering() {
    return INCREASING_COUNT_ORDERING;
  }

  private static final Ordering<Multiset.Entry<?>> DECREASING_COUNT_ORDERING =
      new Ordering<Multiset.Entry<?>>() {
        @Override
        public int compare(
            Multiset.Entry<?> entry1, Multiset.Entry<?> entry2) {
          return entry2.getCount() - entry1.getCount();
        }
      };

  public static Ordering<Multiset.Entry<?>> decreasingCountOrdering() {
    return DECREASING_COUNT_ORDERING;
  }

  /**
   * Orders counts, and entries by their counts, either increasingly or decreasingly.
   */
  public enum Order {
    INCREASING_COUNT {
      @Override
      Ordering<Integer> intOrdering() {
        return Ordering.natural();
      }

      @Override
      Ordering<Multiset.Entry<?>> entryOrdering() {
        return increasingCountOrdering();
      }
    },
    DECREASING_COUNT {
      @Override
      Ordering<Integer> intOrdering() {
        return Ordering.natural().reverse();
      }

      @Override
      Ordering<Multiset.Entry<?>> entryOrdering() {
        return decreasingCountOrdering();
      }
    };

    abstract Ordering<Integer> intOrdering();

    abstract Ordering<Multiset.Entry<?>> entryOrdering();
  }

  /**
   * Returns the elements of {@code multiset} having a count of exactly {@code count}, each listed
   * once. The result is empty if {@code count} is not positive.
   */
  public static <E> List<E> withCount(Multiset<E> multiset, int count) {
    Preconditions.checkNotNull(multiset);
    List<E> values = Lists.newArrayList();
    // A count of zero or less returns an empty list without scanning, because entrySet only holds
    // positive counts.
    if (count > 0) {
      for (Multiset.Entry<E> entry : multiset.entrySet()) {
        if (entry.getCount() == count) {
          values.add(entry.getElement());
        }
      }
    }
    return values;
  }

  /**
   * Returns the maximum count of an element in {@code multiset}, or 0 if it is empty.
   */
  public static int maxCount(Multiset<?> multiset) {
    int result = 0;
    for (Multiset.Entry<?> entry : multiset.entrySet()) {
      result = Math.max(result, entry.getCount());
    }
    return result;
  }

  /**
   * Returns the minimum positive count of an element in {@code multiset}, or 0 if {@code multiset}
   * never contains an element.
   */
  public static int minCount(Multiset<?> multiset) {
    int result = 0;
    for (Multiset.Entry<?> entry : multiset.entrySet()) {
      int count = entry.getCount();
      // The result of 0 means "no positive count seen yet", so the first positive count always
      // replaces it.
      if (count > 0 && (result == 0 || count < result)) {
        result = count;
      }
    }
    return result;
  }

  public static <E> List<Multiset.Entry<E>> sortedEntries(Multiset<E> multiset, Order order) {
    List<Multiset.Entry<E>> result = Lists.newArrayListWithExpectedSize(multiset.entrySet().size());

    for (Multiset.Entry<E> entry : multiset.entrySet()) {
      // Entries are copied so that the sorted list does not change when the multiset changes
      // later.
      result.add(Multisets.immutableEntry(entry.getElement(), entry.getCount()));
    }

    Collections.sort(result, order.entryOrdering());
    return result;
  }

  /**
   * Returns the most frequent elements of {@code multiset}, up to a given {@code number} of
   * elements. The order of equally frequent elements is unspecified.
   *
   * @throws IllegalArgumentException if {@code number} is negative
   * @throws NullPointerException if {@code multiset} is null
   */
  public static <E> List<E> mostFrequent(Multiset<E> multiset, int number) {
    return mostOrLeastFrequent(multiset, number, Order.DECREASING_COUNT);
  }

  /**
   * Returns the least frequent elements of {@code multiset}, up to a given {@code number} of
   * elements. The order of equally infrequent elements is unspecified.
   *
   * @throws IllegalArgumentException if {@code number} is negative
   * @throws NullPointerException if {@code multiset} is null
   */
  public static <E> List<E> leastFrequent(Multiset<E> multiset, int number) {
    return mostOrLeastFrequent(multiset, number, Order.INCREASING_COUNT);
  }

  private static <E> List<E> mostOrLeastFrequent(
      Multiset<E> multiset, int number, Order order) {
    // leastOf throws IllegalArgumentException for a negative number. It keeps at most number
    // entries, and for equal counts the order is not defined.
    List<Multiset.Entry<E>> sortedEntries =
        order.entryOrdering().leastOf(multiset.entrySet(), number);
    List<E> result = Lists.newArrayListWithExpectedSize(sortedEntries.size());
    for (Multiset.Entry<E> entry : sortedEntries) {
      result.add(entry.getElement());
    }
    return result;
  }
}
