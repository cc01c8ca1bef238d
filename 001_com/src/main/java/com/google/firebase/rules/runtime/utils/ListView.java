package com.google.firebase.rules.runtime.utils;

import com.google.common.base.Pair;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * An unmodifiable view to an underlying list. Supports taking slices of the list, splitting etc.
 * Supports the position independent or "SeqView" operations defined by the Scala programming
 * language.
 *
 * <p>Allows us to achieve the LISP notion of "car" and "cdr" on arrays efficiently.
 */
public final class ListView<T> extends AbstractList<T> {

  public static <T> ListView<T> empty() {
    return new ListView<>(ImmutableList.of());
  }

  public static <T> ListView<T> of(List<T> elements) {
    // Copies the input, so later changes to the caller's list do not show through this view.
    return new ListView<>(ImmutableList.copyOf(elements));
  }

  private final ImmutableList<T> underlying;

  private ListView(ImmutableList<T> underlying) {
    this.underlying = underlying;
  }

  @Override
  public int size() {
    return underlying.size();
  }

  @Override
  public T get(int i) {
    return underlying.get(i);
  }

  @Override
  public Iterator<T> iterator() {
    return underlying.iterator();
  }

  /** Get the first element of the list. */
  public T head() {
    // Throws IndexOutOfBoundsException on an empty list.
    return underlying.get(0);
  }

  /**
   * Returns a sublist of this list from the [start,end) range. The provided arguments must be
   * within the range of the indices of this list.
   */
  public ListView<T> slice(int start, int end) {
    // Both bounds must satisfy 0 <= start <= end <= size, or subList throws; the slice shares
    // storage with this list instead of copying it.
    return new ListView<>(underlying.subList(start, end));
  }

  /** Returns a view to this list without the first element. */
  public ListView<T> tail() {
    // On an empty list this calls slice(1, 0), which throws.
    return slice(1, size());
  }

  /** Convenience method to implement the SeqView operation. */
  public ListView<T> take(int count) {
    return slice(0, count);
  }

  /** Convenience method to implement the SeqView operation. */
  public ListView<T> drop(int count) {
    return slice(count, size());
  }

  /** Convenience method used to implement the SeqView operation. */
  public Pair<ListView<T>, ListView<T>> splitAt(Predicate<T> predicate) {
    // Splits before the first element matching the predicate; with no match, the whole list goes
    // into the first half and the second is empty.
    int idx = Iterables.indexOf(underlying, predicate);
    if (idx < 0) {
      idx = size();
    }

    return Pair.of(take(idx), drop(idx));
  }
}
