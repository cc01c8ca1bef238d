/*
 * Gives read-and-remove multiset views a shared base. contains, remove(Object) and add(E) all
 * funnel into the subclass's count, remove(Object, int) and add(E, int). Every add or
 * count-setting method throws UnsupportedOperationException. The entry set is built lazily from
 * entryIterator and distinctElements and then cached. equals, hashCode and toString all go through
 * that entry set, so the three agree.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multiset;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * A base for read-and-remove multiset views: a subclass gives its entries ({@link
 * #entryIterator}, {@link #distinctElements}), {@link #count}, {@link #remove(Object, int)},
 * {@link #elementSet} and {@link #iterator}; adding and setting counts are not supported.
 */
@GwtCompatible
abstract class BadAbstractMultiset<E> extends AbstractCollection<E> implements Multiset<E> {
  /**
   * Null until entrySet is first called, then reused for every later call.
   */
  private transient Set<Entry<E>> entrySet;

  protected abstract Iterator<Entry<E>> entryIterator();

  protected abstract int distinctElements();

  @Override
  public boolean contains(@Nullable Object element) {
    // An element is present only when its count is positive, so an unknown element and a count of
    // zero both give false.
    return count(element) > 0;
  }

  @Override
  public boolean add(E element) {
    // Goes through add(element, 1), which throws UnsupportedOperationException unless a subclass
    // overrides it.
    add(element, 1);
    return true;
  }

  @Override
  public int add(E element, int occurrences) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean remove(@Nullable Object element) {
    // remove(Object, int) returns the count held before removal, so a result of 3 means one of
    // three occurrences went and this returns true.
    return remove(element, 1) > 0;
  }

  @Override
  public int setCount(E element, int count) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean setCount(E element, int oldCount, int newCount) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Set<Entry<E>> entrySet() {
    // The view is live: its size and iteration ask the subclass on every call, so one cached
    // instance stays current.
    Set<Entry<E>> result = entrySet;
    if (result == null) {
      entrySet = result = new AbstractSet<Entry<E>>() {
        @Override public Iterator<Entry<E>> iterator() {
          return entryIterator();
        }

        @Override public int size() {
          return distinctElements();
        }
      };
    }
    return result;
  }

  /** Equal to another multiset with the same elements and counts. */
  @Override
  public boolean equals(@Nullable Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Multiset)) {
      return false;
    }
    Multiset<?> that = (Multiset<?>) object;
    // Total size and distinct count are cheap rejections. Once both match, every element of that
    // having the same count here leaves no room for extra elements here.
    if (size() != that.size() || entrySet().size() != that.entrySet().size()) {
      return false;
    }
    for (Entry<?> entry : that.entrySet()) {
      if (count(entry.getElement()) != entry.getCount()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // AbstractSet hashes as the sum of its entries' hashes, so equal multisets hash alike whatever
    // their iteration order.
    return entrySet().hashCode();
  }

  @Override
  public String toString() {
    return entrySet().toString();
  }
}
