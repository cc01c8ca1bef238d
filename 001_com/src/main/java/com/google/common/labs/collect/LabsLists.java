/*
 * Builds live list views: a rotated view that remaps indices onto one backing list, a concatenated
 * view of two lists that sends each operation to one list or both by position, and a
 * character-sequence view of a list of characters that also appends into it. The rotated view is
 * iterated by concatenating two sublists of its delegate, so sequential access reuses the
 * concatenation code, while the random-access variant computes indices directly. Each factory
 * picks the RandomAccess subclass only when every backing list is RandomAccess. Elements are never
 * copied into the views; besides the fixed rotation distance, all state lives in the backing
 * lists.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingList;
import com.google.common.collect.ForwardingListIterator;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * Static utility methods pertaining to {@link List} instances.
 */
@GwtCompatible
public final class LabsLists {
  private LabsLists() {}

  /**
   * Returns a list that rotates {@code list} by {@code distance}. Subsequent changes to the order
   * of {@code list} will be reflected in the rotated list, and vice versa. The returned list
   * supports {@code set} if and only if the delegate does.
   */
  public static <E> List<E> rotated(List<E> list, int distance) {
    // Example: [a, b, c, d] rotated by 1 reads as [d, a, b, c]; a negative distance rotates the
    // other way.
    return list instanceof RandomAccess
        ? new RandomAccessRotatedList<E>(list, distance)
        : new RotatedList<E>(list, distance);
  }

  /**
   * Only get and set compute indices here; iteration still comes from the inherited sublist
   * concatenation.
   */
  private static class RandomAccessRotatedList<E> extends RotatedList<E> implements RandomAccess {
    RandomAccessRotatedList(List<E> list, int distance) {
      super(list, distance);
    }

    /**
     * Maps a view index to a delegate index: with size 4 and distance 1, index 0 becomes mod(-1,
     * 4) = 3.
     */
    int reindex(int index) {
      return mod(index - distance, size());
    }

    @Override
    public E get(int index) {
      // The bounds check runs before reindex, so an empty list throws IndexOutOfBoundsException
      // instead of dividing by zero in mod, and an out-of-range index is never wrapped around.
      Preconditions.checkElementIndex(index, size());
      return delegate.get(reindex(index));
    }

    @Override
    public E set(int index, E element) {
      Preconditions.checkElementIndex(index, size());
      return delegate.set(reindex(index), element);
    }
  }

  private static class RotatedList<E> extends AbstractSequentialList<E> {
    final List<E> delegate;
    /**
     * Stored as given, possibly negative or larger than the size; it is reduced modulo the current
     * size on each access, so the view follows size changes in the delegate.
     */
    final int distance;

    RotatedList(List<E> list, int distance) {
      this.delegate = Preconditions.checkNotNull(list);
      this.distance = distance;
    }

    @Override
    public ListIterator<E> listIterator(int index) {
      int size = size();
      // The delegate index where the view starts; distance 1 over size 4 gives 3, so the view is
      // subList(3, 4) followed by subList(0, 3). A size of zero skips mod, which would divide by
      // zero.
      int actualDistance = size == 0 ? 0 : mod(-distance, size);
      // AbstractSequentialList routes remove(int), add and set through this iterator, so the
      // wrapper makes removal by index throw, add throws inside the concatenated iterator, and set
      // reaches the delegate through the sublists.
      return new NoRemoveListIterator<E>(
          concat(
              delegate.subList(actualDistance, size),
              delegate.subList(0, actualDistance)).listIterator(index));
    }

    @Override
    public int size() {
      return delegate.size();
    }

    @Override
    public boolean contains(Object o) {
      return delegate.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
      return delegate.containsAll(c);
    }
  }

  /**
   * A list iterator that does not support removal but otherwise forwards to its delegate.
   */
  private static class NoRemoveListIterator<E> extends ForwardingListIterator<E> {
    final ListIterator<E> delegate;

    NoRemoveListIterator(ListIterator<E> delegate) {
      this.delegate = delegate;
    }

    @Override
    protected ListIterator<E> delegate() {
      return delegate;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException("Remove not supported");
    }
  }

  /** Returns {@code a} modulo {@code m}, never negative for a positive {@code m}. */
  private static int mod(int a, int m) {
    // Java's % keeps the sign of a, so -1 % 4 is -1 and adding m gives 3; an m of zero throws
    // ArithmeticException.
    int remainder = a % m;
    return remainder < 0 ? remainder + m : remainder;
  }

  /** Returns a list that is the concatenation of the two given lists. */
  public static <E> List<E> concat(List<E> list1, List<E> list2) {
    // instanceof is false for null, so a null list always falls to the second branch and is
    // rejected by checkNotNull there.
    return list1 instanceof RandomAccess && list2 instanceof RandomAccess
        ? new RandomAccessConcatList<E>(list1, list2)
        : new ConcatList<E>(Preconditions.checkNotNull(list1), Preconditions.checkNotNull(list2));
  }

  /**
   * A live view whose reads and writes all go to a and b, with a's elements first; size changes in
   * a shift where b's elements begin.
   */
  private static class ConcatList<E> extends AbstractSequentialList<E> {
    final List<E> a;
    final List<E> b;

    ConcatList(List<E> a, List<E> b) {
      this.a = a;
      this.b = b;
    }

    @Override
    public void clear() {
      a.clear();
      b.clear();
    }

    @Override
    public boolean contains(Object o) {
      return a.contains(o) || b.contains(o);
    }

    @Override
    public E get(int index) {
      // Indices below a's current size go to a and the rest are shifted into b: with a of size 2,
      // index 3 reads b.get(1). A negative index reaches a.get and fails there.
      int sizeA = a.size();
      return index < sizeA ? a.get(index) : b.get(index - sizeA);
    }

    @Override
    public int indexOf(Object o) {
      // a is searched first so the earliest occurrence wins; a hit in b is offset by a's size, and
      // a miss returns b's negative result.
      int index = a.indexOf(o);
      if (index >= 0) {
        return index;
      }
      index = b.indexOf(o);
      return (index >= 0) ? index + a.size() : index;
    }

    @Override
    public boolean isEmpty() {
      return a.isEmpty() && b.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
      return Iterators.concat(a.iterator(), b.iterator());
    }

    @Override
    public int lastIndexOf(Object o) {
      // Mirrors indexOf: b holds the later positions, so it is searched first.
      int index = b.lastIndexOf(o);
      return (index >= 0) ? index + a.size() : a.lastIndexOf(o);
    }

    @Override
    public boolean remove(Object o) {
      // Short-circuit, so only the first occurrence is removed, from a when a holds one.
      return a.remove(o) || b.remove(o);
    }

    @Override
    public E remove(int index) {
      int sizeA = a.size();
      return index < sizeA ? a.remove(index) : b.remove(index - sizeA);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
      // The non-short-circuit | runs both removals even when a already changed; with || the
      // matches in b would stay.
      return a.removeAll(Preconditions.checkNotNull(c)) | b.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
      return a.retainAll(Preconditions.checkNotNull(c)) | b.retainAll(c);
    }

    @Override
    public E set(int index, E element) {
      int sizeA = a.size();
      return index < sizeA ? a.set(index, element) : b.set(index - sizeA, element);
    }

    @Override
    public int size() {
      return a.size() + b.size();
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
      // AbstractList.subList returns a random-access sublist when this list is RandomAccess, and
      // the chosen wrapper keeps that marker on the returned object.
      List<E> delegate = super.subList(fromIndex, toIndex);
      if (delegate instanceof RandomAccess) {
        return new ForwardingRandomAccessList<E>() {
          @Override
          protected List<E> delegate() {
            return delegate;
          }
        };
      } else {
        return new ForwardingList<E>() {
          @Override
          protected List<E> delegate() {
            return delegate;
          }
        };
      }
    }

    @Override
    public ListIterator<E> listIterator() {
      return new ConcatListIterator(a.listIterator(), b.listIterator(), true);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
      if (index == 0) {
        return listIterator();
      }

      // For an index inside a, b starts at 0; otherwise a is parked at its end and b starts at
      // index minus a's size, so with a of size 2 and index 3 the iterators sit at 2 and 1 and
      // nextIndex reports 3.
      int sizeA = a.size();
      if (index < sizeA) {
        return new ConcatListIterator(a.listIterator(index), b.listIterator(), true);
      }

      // else if (index >= sizeA)
      return new ConcatListIterator(a.listIterator(sizeA), b.listIterator(index - sizeA), false);
    }

    /**
     * Walks a, then b, with one iterator each; inA names the list whose iterator returned the last
     * element, and next and previous flip it when crossing the boundary, so remove and set reach
     * the right list.
     */
    class ConcatListIterator implements ListIterator<E> {
      final ListIterator<E> iteratorA;
      final ListIterator<E> iteratorB;
      boolean inA;

      ConcatListIterator(ListIterator<E> iteratorA, ListIterator<E> iteratorB, boolean inA) {
        this.iteratorA = iteratorA;
        this.iteratorB = iteratorB;
        this.inA = inA;
      }

      @Override
      public void add(E e) {
        throw new UnsupportedOperationException();
      }

      @Override
      public boolean hasNext() {
        // While in b, a is already at its end, so together the two tests cover exactly the
        // positions still ahead.
        return iteratorB.hasNext() || iteratorA.hasNext();
      }

      @Override
      public boolean hasPrevious() {
        return iteratorA.hasPrevious() || iteratorB.hasPrevious();
      }

      @Override
      public E next() {
        // Once a is exhausted, next switches to b and stays there until previous walks back into
        // a.
        if (inA && iteratorA.hasNext()) {
          return iteratorA.next();
        } else if (iteratorB.hasNext()) {
          inA = false;
          return iteratorB.next();
        } else {
          throw new NoSuchElementException();
        }
      }

      @Override
      public int nextIndex() {
        // Positions in b are offset by a's size; at the boundary both branches give a's size, so
        // the switch in next does not change the reported index.
        return inA ? iteratorA.nextIndex() : a.size() + iteratorB.nextIndex();
      }

      @Override
      public E previous() {
        if (!inA && iteratorB.hasPrevious()) {
          return iteratorB.previous();
        } else if (iteratorA.hasPrevious()) {
          inA = true;
          return iteratorA.previous();
        } else {
          throw new NoSuchElementException();
        }
      }

      @Override
      public int previousIndex() {
        return inA ? iteratorA.previousIndex() : a.size() + iteratorB.previousIndex();
      }

      @Override
      public void remove() {
        if (inA) {
          iteratorA.remove();
        } else {
          iteratorB.remove();
        }
      }

      @Override
      public void set(E e) {
        if (inA) {
          iteratorA.set(e);
        } else {
          iteratorB.set(e);
        }
      }
    }
  }

  /**
   * A concatenated list that preserves fast random access if both of its original lists support it.
   */
  private static class RandomAccessConcatList<E> extends ConcatList<E> implements RandomAccess {
    RandomAccessConcatList(List<E> a, List<E> b) {
      super(a, b);
    }
  }

  /** An analogue of {@link com.google.common.collect.ForwardingList} for random access lists. */
  private abstract static class ForwardingRandomAccessList<E>
      extends ForwardingList<E> implements RandomAccess {}

  /**
   * Returns a {@code CharSequence} view of {@code list} whose {@code toString()} is the
   * concatenation of the list's characters, with no delimiters.
   *
   * @return a {@code CharSequence} view of the list
   */
  public static CharSequence asCharSequence(final List<Character> list) {
    return new ListAsCharSequence(list);
  }

  /**
   * The view returned by asCharSequence(), above; appending adds characters to the list.
   */
  private static final class ListAsCharSequence implements CharSequence, Appendable {
    private final List<Character> list;

    ListAsCharSequence(List<Character> list) {
      this.list = Preconditions.checkNotNull(list);
    }

    @Override
    public char charAt(int index) {
      // Unboxes the stored Character, so a null element throws NullPointerException here.
      return list.get(index).charValue();
    }

    @Override
    public int length() {
      return list.size();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      // The result wraps a subList view, so its appends insert into the backing list at the end of
      // that sub-range.
      return asCharSequence(list.subList(start, end));
    }

    @Override
    public ListAsCharSequence append(CharSequence csq) {
      // Adds each character of csq, in order, to the end of the list.
      list.addAll(Lists.charactersOf(csq));
      return this;
    }

    @Override
    public ListAsCharSequence append(char c) {
      list.add(c);
      return this;
    }

    @Override
    public ListAsCharSequence append(CharSequence csq, int start, int end) {
      return (csq == null) ? append("null") : append(csq.subSequence(start, end));
    }

    @Override
    public String toString() {
      // Rebuilds the string on each call, so it reflects the list's current contents.
      StringBuilder stringBuilder = new StringBuilder();
      for (Character character : list) {
        stringBuilder.append(character);
      }
      return stringBuilder.toString();
    }
  }

  /**
   * Returns a view of {@code list} that rejects null elements, as provided by
   * {@code NullRejectingCollections}.
   */
  public static <E> List<E> nullRejectingList(List<E> list) {
    return NullRejectingCollections.nullRejectingList(list);
  }
}
