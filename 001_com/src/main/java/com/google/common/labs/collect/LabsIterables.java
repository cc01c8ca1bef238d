package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Equivalence;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.labs.base.BinaryFunction;

import java.util.Iterator;
import java.util.Optional;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Utility methods to extend {@code Iterables}.
 */
@GwtCompatible
public final class LabsIterables {

  private LabsIterables() {}

  /**
   * Returns an iterable that iterates over the elements of multiple iterables, in the same
   * relative order as each iterable is defined.
   * This is done from the infinite cycle of iterators that returns next element
   * of each iterator in a round robin way.
   * For a similar example, see
   * {@link com.google.common.collect.Iterators#cycle(Iterable)}.
   *
   * @param <T> the type of strands.
   * @param strands the iterable of iterables to be interleaved.
   * @return interleaved iterable with object of type T.
   */
  public static <T> Iterable<T> interleave(
      final Iterable<? extends Iterable<? extends T>> strands) {
    // The function holds no state, so one instance is shared by every iterator created from the
    // returned view.
    IterableToIteratorFunction<T> transformer = new IterableToIteratorFunction<T>();
    Preconditions.checkNotNull(strands);
    return new Iterable<T>() {
      @Override public Iterator<T> iterator() {
        // Each call to iterator() reopens every strand, so the returned Iterable can be traversed
        // more than once when the strands allow it.
        return LabsIterators.interleave(Iterables.transform(strands, transformer).iterator());
      }
    };
  }

  private static final class IterableToIteratorFunction<T>
      implements Function<Iterable<? extends T>, Iterator<? extends T>> {
    @Override
    public Iterator<? extends T> apply(Iterable<? extends T> from) {
      return from.iterator();
    }
  }

  /**
   * Reduces a Iterable using a reducer.
   *
   * @param iterable the given Iterable
   * @param reducer the reducer
   * @return the result of the reduction
   */
  public static <T> T reduce(
      Iterable<T> iterable, BinaryFunction<? super T, ? super T, T> reducer) {
    return LabsIterators.reduce(iterable.iterator(), reducer);
  }

  /**
   * Like reduce but with an explicit initial value. In a functional language, this is known
   * as "foldLeft".
   */
  public static <T, V> V fold(Iterable<T> iterable,
      BinaryFunction<? super V, ? super T, V> fold, @Nullable V initialValue) {
    return LabsIterators.fold(iterable.iterator(), fold, initialValue);
  }

  /**
   * Returns a string representation of {@code elements}, with the specified group
   * separators. For example, {@code elementsToString([1,2,3], ", ", " and ", false)} returns the
   * string {@code "1, 2 and 3"}. If {@code includeNulls} is false, nulls will be filtered out of
   * the input before printing.
   */
  public static String elementsToString(Iterable<?> elements, String delimiter,
      String finalDelimiter, final boolean includeNulls) {
    Preconditions.checkNotNull(delimiter);
    Preconditions.checkNotNull(finalDelimiter);
    if (!includeNulls) {
      elements = Iterables.filter(elements, Predicates.notNull());
    }
    if (Iterables.isEmpty(elements)) {
      return "";
    }
    StringBuilder result = new StringBuilder();
    Object lastElement = null;
    for (Object element : elements) {
      lastElement = element;
      result.append(element).append(delimiter);
    }
    // Replace the delimiter before the last element, the last element and the trailing delimiter
    // with the final delimiter followed by the last element.
    String lastElementAsString = String.valueOf(lastElement);
    int resultLength = result.length();
    // The builder ends "...prev, last, ", so subtracting two delimiters and the last element lands
    // just after prev. Example: "1, 2, 3, " has length 9, and 9 - 2*2 - 1 = 4 is the index after
    // "2".
    int whereToInsertFinalDelimiter =
        resultLength - 2 * delimiter.length() - lastElementAsString.length();
    // A single element gives a negative position, and then only that element is printed. A zero
    // position can also occur, for example when the first element prints as an empty string, and
    // that case is handled the same way.
    if (whereToInsertFinalDelimiter > 0) {
      return result
          .delete(whereToInsertFinalDelimiter, resultLength)
          .append(finalDelimiter)
          .append(lastElementAsString)
          .toString();
    }
    return lastElementAsString;
  }

  /**
   * Given an {@code iterable} of elements sorted by the given equivalence, returns a
   * FluentIterable of non-equivalence-duplicate elements. Only the first representative of a given
   * equivalence class will survive, in order encountered in sorted order.
   */
  public static <T> FluentIterable<T> collapseDuplicates(final Iterable<T> iterable,
      final Equivalence<? super T> equivalence) {
    Preconditions.checkNotNull(iterable, "iterable");
    Preconditions.checkNotNull(equivalence, "equivalence");
    return new FluentIterable<T>() {
      @Override public Iterator<T> iterator() {
        return LabsIterators.collapseDuplicates(iterable.iterator(), equivalence);
      }
    };
  }

  /**
   * Retrieves and removes the first element of {@code iterable}.
   *
   * @param iterable The {@code Iterable} to operate on.
   * @return The first element in {@code iterable}, after removing it.
   * @throws NoSuchElementException if {@code iterable} does not contain a first element.
   * @throws UnsupportedOperationException if removal is unsupported.
   */
  public static <T> T popFirst(Iterable<T> iterable) {
    Iterator<T> iter = iterable.iterator();
    // An empty iterable makes next() throw NoSuchElementException before anything is removed.
    T first = iter.next();
    iter.remove();
    return first;
  }

  /**
   * Returns a view of {@code iterable} containing its leading elements
   * that satisfy the specified <code>predicate</code>, ending at the first
   * element that does not.
   */
  static <T> FluentIterable<T> whileTrue(final Iterable<T> iterable,
      final Predicate<? super T> predicate) {
    Preconditions.checkNotNull(iterable, "iterable");
    Preconditions.checkNotNull(predicate, "predicate");
    return new FluentIterable<T>() {
      @Override public Iterator<T> iterator() {
        return LabsIterators.whileTrue(iterable.iterator(), predicate);
      }
    };
  }

  /**
   * Throws exception if the iterable does not have unique
   * elements.
   *
   * @param iterable Iterable to check distinct.
   * @param iterableName name used in the exception message.
   * @throws IllegalArgumentException if an equal pair of elements is found.
   */
  public static <T> void checkDistinct(Iterable<T> iterable,
      @Nullable String iterableName) {
    LabsIterators.checkDistinct(iterable.iterator(), iterableName);
  }

  /**
   * Version of {@link #checkDistinct(Iterable, String)} with the
   * name defaulting to "input".
   *
   * @param iterable Iterable to check distinct.
   * @throws IllegalArgumentException if an equal pair of elements is found.
   */
  public static <T> void checkDistinct(Iterable<T> iterable) {
    LabsIterators.checkDistinct(iterable.iterator());
  }

  /**
   * Assuming values contains exactly two elements, returns the one that is not equal to skip
   */
  public static <T> T getOther(Iterable<T> values, @Nullable Object skip) {
    Iterator<T> iter = values.iterator();
    T first = iter.next();
    T second = iter.next();
    // Fewer than two elements makes next() throw NoSuchElementException instead, so this check
    // only rejects three or more elements.
    Preconditions.checkArgument(!iter.hasNext(), "Expected exactly two elements, found %s in %s",
        Iterables.size(values), values);
    if (Objects.equal(first, skip)) {
      Preconditions.checkArgument(!Objects.equal(second, skip),
          "Both elements [%s] and [%s] equal to skipped element [%s]", first, second, skip);
      return second;
    } else {
      Preconditions.checkArgument(Objects.equal(second, skip),
          "Neither element [%s] nor [%s] equal to skipped element [%s]", first, second, skip);
      return first;
    }
  }

  /**
   * Returns an Optional describing the only element of {@code values}, or empty if it is empty.
   *
   * @throws IllegalArgumentException if {@code values} has more than one element.
   * @throws NullPointerException if the only element is null.
   */
  public static <T> Optional<T> getOptionalOnlyElement(Iterable<T> values) {
    if (Iterables.isEmpty(values)) {
      return Optional.empty();
    }
    // Optional.of rejects a null sole element, and getOnlyElement throws when there is more than
    // one element.
    return Optional.of(Iterables.getOnlyElement(values));
  }
}
