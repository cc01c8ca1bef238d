package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Equivalence;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multiset;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.labs.base.BinaryFunction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Utility methods to extend {@code Iterators}.
 */
@GwtCompatible
public final class LabsIterators {

  private LabsIterators() {}

  /**
   * Returns an iterator that iterates over the elements of multiple iterator, in the same
   * relative order as each iterator is defined.
   * This is done from the infinite cycle of iterator that returns next element
   * of each iterator in a round robin way.
   * For a similar example, see {@link Iterators#cycle(Iterable)}.
   *
   * @param strands the iterator of iterators to be interleaved.
   * @return interleaved iterator with object of type T.
   */
  public static <T> Iterator<T> interleave(Iterator<? extends Iterator<? extends T>> strands) {
    Preconditions.checkNotNull(strands);
    return new InterleavedIterator<T>(strands);
  }

  private static final class InterleavedIterator<T> implements Iterator<T> {
    private final Iterator<Iterator<? extends T>> strands;
    private Iterator<? extends T> currentStrand;
    private Iterator<? extends T> previousStrand;

    @SuppressWarnings("unchecked")
    public InterleavedIterator(Iterator<? extends Iterator<? extends T>> strandsIterator) {
      Preconditions.checkNotNull(strandsIterator);
      // To be able to eventually remove exhausted iterators, the input iterator must be copied.
      LinkedList<Iterator<? extends T>> strandsList = new LinkedList<Iterator<? extends T>>();
      // The strands are copied into a list that cycle() can remove from, so exhausted strands are
      // dropped without modifying the caller's iterator.
      Iterators.addAll(strandsList, strandsIterator);
      // The cycle iterator will iterates over each of the strands infinitely.
      strands = Iterators.cycle(strandsList);
      currentStrand = null;
      previousStrand = null;
    }

    @Override
    public boolean hasNext() {
      // If the current iterator has yet to be exhausted, go right away to next element.
      if (currentStrand != null) {
        return true;
      }
      // Otherwise try all iterators and return the first one that is not exhausted yet.
      while (strands.hasNext()) {
        Iterator<? extends T> strand = strands.next();
        if (strand.hasNext()) {
          // Cache the iterator for later reuse (in next()).
          currentStrand = strand;
          return true;
        } else {
          // Remove empty iterators from the strands.
          strands.remove();
        }
      }
      // No more element in all of the iterator, so return false.
      return false;
    }

    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      // Always get the next element from the current cached iterator.
      T next = currentStrand.next();
      // The strand that produced this element is kept so that remove() acts on it, even after
      // hasNext has since moved the rotation on to another strand.
      previousStrand = currentStrand;
      currentStrand = null;
      return next;
    }

    @Override
    public void remove() {
      if (previousStrand == null) {
        throw new IllegalStateException();
      }
      // Remove the element for the iterator used in this last call of next.
      previousStrand.remove();
      // Clearing this allows only one remove per next; a second call throws IllegalStateException.
      previousStrand = null;
    }
  }

  /**
   * Reduces a Iterator using the results from a binary function.
   *
   * @param iterator the given Iterator
   * @param reducer the reducer
   * @return the result of the reduction
   * @throws IllegalArgumentException if iterator has no elements
   */
  public static <T> T reduce(Iterator<T> iterator, BinaryFunction<? super T, ? super T, T> reducer) {
    Preconditions.checkNotNull(iterator);
    Preconditions.checkNotNull(reducer);
    Preconditions.checkArgument(iterator.hasNext(), "expected at least one element");
    // The first element is used as the initial value, so a single-element input returns that
    // element without calling the reducer.
    return fold(iterator, reducer, iterator.next());
  }

  /**
   * Like reduce but with an explicit initial value. In a functional language, this is known
   * as "foldLeft".
   */
  public static <T, V> V fold(Iterator<T> iterator,
      BinaryFunction<? super V, ? super T, V> fold, @Nullable V initialValue) {
    Preconditions.checkNotNull(iterator);
    Preconditions.checkNotNull(fold);
    V result = initialValue;
    while (iterator.hasNext()) {
      result = fold.apply(result, iterator.next());
    }
    return result;
  }

  /**
   * Given an {@code iterator} of elements sorted by the given equivalence, returns an
   * iterator of non-equivalence-duplicate elements. Only the first representative of a given
   * equivalence class will survive, in order encountered in sorted order.
   */
  public static <T> UnmodifiableIterator<T> collapseDuplicates(Iterator<T> iterator,
      Equivalence<? super T> equivalence) {
    return new CollapseDuplicatesIterator<T>(iterator, equivalence);
  }

  private static class CollapseDuplicatesIterator<T> extends AbstractIterator<T> {
    final Iterator<T> iterator;
    final Equivalence<? super T> equivalence;
    T lastSeen = null;
    boolean hasLastSeen = false;

    CollapseDuplicatesIterator(Iterator<T> iterator, Equivalence<? super T> equivalence) {
      Preconditions.checkNotNull(iterator, "iterator");
      Preconditions.checkNotNull(equivalence, "equivalence");
      this.iterator = iterator;
      this.equivalence = equivalence;
    }

    @Override protected T computeNext() {
      while (iterator.hasNext()) {
        T next = iterator.next();
        // Only neighbouring elements are compared, so equivalent elements that are not adjacent in
        // the input both survive. Tracking presence with a flag keeps a null first element from
        // being mistaken for nothing seen yet.
        if (hasLastSeen && equivalence.equivalent(lastSeen, next)) {
          // skip elements equivalent to the last one returned
        } else {
          hasLastSeen = true;
          lastSeen = next;
          return next;
        }
      }
      // The reference to the last element is dropped at end of data so it is not retained.
      lastSeen = null;
      return endOfData();
    }
  }

  /**
   * Returns a view of {@code unfiltered} containing its leading elements
   * that satisfy <code>predicate</code>, ending at the first element that
   * does not.
   */
  static <T> UnmodifiableIterator<T> whileTrue(final Iterator<T> unfiltered,
      final Predicate<? super T> predicate) {
    return new WhileIterator<T>(unfiltered, predicate);
  }

  private static class WhileIterator<T> extends AbstractIterator<T> {
    final Predicate<? super T> predicate;
    final Iterator<T> delegate;

    WhileIterator(Iterator<T> delegate, Predicate<? super T> predicate) {
      Preconditions.checkNotNull(delegate, "delegate");
      Preconditions.checkNotNull(predicate, "predicate");
      this.delegate = delegate;
      this.predicate = predicate;
    }

    @Override protected T computeNext() {
      if (delegate.hasNext()) {
        T next = delegate.next();
        // The first failing element is consumed from the delegate and then discarded; after
        // endOfData, AbstractIterator never asks the delegate for another element.
        if (predicate.apply(next)) {
          return next;
        }
      }
      return endOfData();
    }
  }

  /**
   * Checks that the iterator contains no duplicate elements.
   *
   * @param iteratorName for a more helpful throw message.
   * @throws IllegalArgumentException if an equal pair of elements is found
   */
  public static <T> void checkDistinct(Iterator<T> iterator, @Nullable String iteratorName) {
    Preconditions.checkNotNull(iterator);
    Set<T> seen = new HashSet<T>();
    while (iterator.hasNext()) {
      T next = iterator.next();
      // The fast path keeps only a set. Counts are built only after the first repeat, which drains
      // the rest of the iterator so the message can list every duplicate with its count.
      if (seen.add(next)) {
        // common case
      } else {
        // error case: compute multiset of duplicates
        Multiset<T> seenCounts = HashMultiset.create(seen);
        // seen holds each earlier element once, so adding the repeat here gives it a count of two
        // or more.
        seenCounts.add(next); // count the first duplicate too
        Iterators.addAll(seenCounts, iterator);  // and the remaining elements
        Multiset<T> duplicateCounts = HashMultiset.create();
        for (Multiset.Entry<T> entry : seenCounts.entrySet()) {
          if (entry.getCount() > 1) {
            duplicateCounts.add(entry.getElement(), entry.getCount());
          }
        }
        throw new IllegalArgumentException(
            Strings.lenientFormat("%s contains duplicate(s): %s", iteratorName, duplicateCounts));
      }
    }
  }

  /**
   * As {@link #checkDistinct(Iterator, String)} but name defaults to "input".
   */
  public static <T> void checkDistinct(Iterator<T> iterator) {
    checkDistinct(iterator, "input");
  }
}
