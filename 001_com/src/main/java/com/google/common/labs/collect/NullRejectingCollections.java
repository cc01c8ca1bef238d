package com.google.common.labs.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingList;
import com.google.common.collect.ForwardingListIterator;
import com.google.common.collect.ForwardingSet;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.Set;

/** Utilities to assist in the creation of Collections that reject {@code null} additions. */
@GwtCompatible
final class NullRejectingCollections {
  private NullRejectingCollections() {}

  /**
   * Returns a null-rejecting Set that accepts modifications and updates on this underlying Set. It
   * is wrapping, not copying. This Set rejects {@code null} additions.
   */
  static <E> Set<E> nullRejectingSet(Set<E> set) {
    return new ConstrainedSet<E>(set);
  }

  private static final class ConstrainedSet<E> extends ForwardingSet<E> {
    private final Set<E> delegate;

    ConstrainedSet(Set<E> delegate) {
      this.delegate = checkNotNull(delegate);
    }

    @Override
    protected Set<E> delegate() {
      return delegate;
    }

    @Override
    public boolean add(E element) {
      return delegate.add(checkNotNull(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
      // Copying into an ImmutableList throws NullPointerException on any null element before the
      // delegate changes, so a bad batch adds nothing.
      return delegate.addAll(ImmutableList.copyOf(elements));
    }
  }

  /**
   * Returns a null-rejecting List that accepts modifications and updates on this underlying List.
   * It is wrapping, not copying. This List rejects {@code null} additions.
   */
  static <E> List<E> nullRejectingList(List<E> list) {
    // Keeps the RandomAccess marker of the wrapped list, so callers that check it still take their
    // indexed paths.
    return (list instanceof RandomAccess)
        ? new ConstrainedRandomAccessList<E>(list)
        : new ConstrainedList<E>(list);
  }

  private static class ConstrainedList<E> extends ForwardingList<E> {
    private final List<E> delegate;

    ConstrainedList(List<E> delegate) {
      this.delegate = checkNotNull(delegate);
    }

    @Override
    protected List<E> delegate() {
      return delegate;
    }

    @Override
    public boolean add(E element) {
      return delegate.add(checkNotNull(element));
    }

    @Override
    public void add(int index, E element) {
      delegate.add(index, checkNotNull(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
      // Copied first so that a null anywhere rejects the whole batch before the delegate is
      // touched.
      return delegate.addAll(ImmutableList.copyOf(elements));
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> elements) {
      return delegate.addAll(index, ImmutableList.copyOf(elements));
    }

    @Override
    public ListIterator<E> listIterator() {
      // Writes through an iterator would bypass add and set, so the iterator is wrapped too.
      return nullRejectingListIterator(delegate.listIterator());
    }

    @Override
    public ListIterator<E> listIterator(int index) {
      return nullRejectingListIterator(delegate.listIterator(index));
    }

    @Override
    public E set(int index, E element) {
      return delegate.set(index, checkNotNull(element));
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
      // Sublists are wrapped as well, since they write through to the delegate.
      return nullRejectingList(delegate.subList(fromIndex, toIndex));
    }
  }

  private static final class ConstrainedRandomAccessList<E> extends ConstrainedList<E>
      implements RandomAccess {

    ConstrainedRandomAccessList(List<E> delegate) {
      super(delegate);
    }
  }

  /**
   * Creates a wrapping, null-rejecting view of a listIterator. Modifications made through it are
   * reflected in the original list.
   *
   * @param listIterator the ListIterator that must reject {@code null} values.
   * @return a List iterator that has the identical behavior of the original List iterator but
   *     rejects {@code null} ones.
   */
  private static <E> ListIterator<E> nullRejectingListIterator(ListIterator<E> listIterator) {
    return new ConstrainedListIterator<E>(listIterator);
  }

  private static final class ConstrainedListIterator<E> extends ForwardingListIterator<E> {
    private final ListIterator<E> delegate;

    ConstrainedListIterator(ListIterator<E> delegate) {
      // Unlike the set and list wrappers, the delegate is not null-checked here; both callers pass
      // the result of listIterator().
      this.delegate = delegate;
    }

    @Override
    protected ListIterator<E> delegate() {
      return delegate;
    }

    @Override
    public void add(E element) {
      delegate.add(checkNotNull(element));
    }

    @Override
    public void set(E element) {
      delegate.set(checkNotNull(element));
    }
  }
}
