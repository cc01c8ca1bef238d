/*
 * Implements a list that rejects duplicate elements by keeping every element in both an ArrayList,
 * which holds order and positions, and a HashSet, which answers membership. Each mutator updates
 * the set first, so a duplicate is detected through the set's add result before the list changes.
 * Positional reads go to the list, while contains and containsAll go to the set. The asSet view
 * forwards to this list but skips duplicates on add instead of throwing, and compares like a Set
 * rather than a List.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingCollection;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.Nullable;

// Javadoc intentionally minimal.  See the UniqueList interface instead.
@GwtCompatible
public final class StandardUniqueList<E> extends AbstractList<E>
    implements UniqueList<E>, RandomAccess {

  /** Returns a new empty mutable {@code UniqueList}. */
  public static <E> StandardUniqueList<E> create() {
    return new StandardUniqueList<E>(new ArrayList<E>(), new HashSet<E>());
  }

  private final List<E> list;
  private final Set<E> set;
  private transient Set<E> asSetView;

  private StandardUniqueList(List<E> backingList, Set<E> backingSet) {
    this.list = backingList;
    this.set = backingSet;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean add(@Nullable E element) {
    // Throws IllegalArgumentException on a duplicate before the list is touched, so both
    // structures stay unchanged.
    addToSet(element);
    list.add(element);
    return true;
  }

  @Override
  public void add(int index, @Nullable E element) {
    // Indexes are checked before addToSet, so a bad index cannot leave the element in the set but
    // not the list; this throws IllegalArgumentException, not IndexOutOfBoundsException.
    Preconditions.checkArgument(index >= 0, "negative index: %s", index);
    Preconditions.checkArgument(index <= size(), "index too large: %s > %s", index, size());
    addToSet(element);
    list.add(index, element);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean addAll(int startIndex, Collection<? extends E> newElements) {
    Preconditions.checkNotNull(newElements);
    Preconditions.checkArgument(startIndex >= 0, "negative index: %s", startIndex);
    Preconditions.checkArgument(
        startIndex <= size(), "index too large: %s > %s", startIndex, size());
    // Accepted elements are gathered first so they can be inserted as one block at startIndex, in
    // their original order.
    List<E> toAddToList = new ArrayList<E>(newElements.size());
    boolean duplicateFound = false;
        @Nullable
    E duplicate = null; /* referenced in error message */
    for (E element : newElements) {
      // A false result catches both elements already present and repeats within newElements
      // itself; for [a, b, a], a and b are accepted and the loop stops at the second a.
      if (!set.add(element)) {
        duplicateFound = true;
        duplicate = element;
        break;
      }
      toAddToList.add(element);
    }
    /*
     * The elements before the duplicate are already in the set, so they are
     * added to the list as well before the duplicate is reported.
     */
    boolean result = list.addAll(startIndex, toAddToList);
    // Runs after the insertion, so the accepted prefix remains in the list and set when the
    // exception is thrown.
    Preconditions.checkArgument(!duplicateFound, "Duplicate found: %s", duplicate);
    return result;
  }

  @CanIgnoreReturnValue
  @Override
  public E set(int index, @Nullable E element) {
    E oldValue = list.get(index);
    // An equal replacement returns early; otherwise addToSet would reject it as a duplicate of
    // itself.
    if (Objects.equal(oldValue, element)) {
      return oldValue; // no change
    }
    // The new element is added before the old one is removed, so a duplicate throws while both
    // structures are still unchanged.
    addToSet(element);
    set.remove(oldValue);
    return list.set(index, element);
  }

  private void addToSet(@Nullable E element) {
    Preconditions.checkArgument(set.add(element), "duplicate element: %s", element);
  }

  @Override
  public int indexOf(@Nullable Object target) {
    return list.indexOf(target);
  }

  @Override
  public int lastIndexOf(@Nullable Object target) {
    return list.lastIndexOf(target);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public boolean isEmpty() {
    return list.isEmpty();
  }

  @Override
  public boolean contains(@Nullable Object target) {
    return set.contains(target);
  }

  @Override
  public Object[] toArray() {
    return list.toArray();
  }

  @Override
  public <T> T[] toArray(T[] a) {
    return list.toArray(a);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean remove(@Nullable Object element) {
    // The set is checked first, so an absent element skips the linear list search.
    return set.remove(element) && list.remove(element);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean containsAll(Collection<?> c) {
    return set.containsAll(c);
  }

  @Override
  public void clear() {
    set.clear();
    list.clear();
  }

  @Override
  public E get(int index) {
    return list.get(index);
  }

  @CanIgnoreReturnValue
  @Override
  public E remove(int index) {
    E value = list.remove(index);
    // The list removal comes first because only it knows which value sits at the index.
    set.remove(value);
    return value;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    return list.equals(object);
  }

  @Override
  public int hashCode() {
    return list.hashCode();
  }

  @Override
  public String toString() {
    return list.toString();
  }

  /** Returns a lazily created set view backed by this list. */
  @Override
  public Set<E> asSet() {
    Set<E> s = asSetView;
    // Caches the view on first use; concurrent first calls may build separate views, each
    // forwarding to the same list.
    return (s == null) ? asSetView = new AsSetView<E>(this) : s;
  }

  private static class AsSetView<E> extends ForwardingCollection<E>
      implements Set<E> {

    final StandardUniqueList<E> uniqueList;

    AsSetView(StandardUniqueList<E> uniqueList) {
      this.uniqueList = uniqueList;
    }

    @Override
    protected Collection<E> delegate() {
      // Removal, contains and iteration go through this list's methods, which keep the list and
      // set in step.
      return uniqueList;
    }

    @CanIgnoreReturnValue
    @Override
    public boolean add(E element) {
      // Returns false for a duplicate instead of throwing, and appends new elements at the end.
      return uniqueList.set.add(element) && uniqueList.list.add(element);
    }

    @CanIgnoreReturnValue
    @Override
    public boolean addAll(Collection<? extends E> newElements) {
      boolean modified = false;
      for (E element : newElements) {
        // Duplicates are skipped one by one, and the result is true if at least one element was
        // added.
        modified |= add(element);
      }
      return modified;
    }

    @Override
    public boolean equals(Object object) {
      // Compares using set semantics so the view can equal any Set with the same elements
      // regardless of order, and hashCode follows the same rule.
      return uniqueList.set.equals(object);
    }

    @Override
    public int hashCode() {
      return uniqueList.set.hashCode();
    }
  }
}
