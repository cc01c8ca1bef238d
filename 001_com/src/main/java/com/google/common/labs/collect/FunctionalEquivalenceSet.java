/*
 * Keeps a set whose membership goes by a canonical form. The index maps each canonical form to the
 * one element kept, and the elements set holds those elements in its own order. Every change
 * updates both, including removal through the iterator. The index may be shared with a
 * FunctionalEquivalenceMap's key set, so changes here also show there.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An {@link EquivalenceSet} whose elements are equivalent when a function gives them equal
 * canonical forms. The first element added of each class is the one kept; the elements are held
 * in a backing set and found through an index by canonical form.
 */
@GwtCompatible
public final class FunctionalEquivalenceSet<E> extends AbstractCollection<E>
    implements EquivalenceSet<E> {
  private final Function<? super E, ?> canonical;
  private final Set<E> elements;
  /**
   * Maps each canonical form to the element held for it. It may be a FunctionalEquivalenceMap's
   * index, in which case removals here reach that map's lookups.
   */
  private final Map<Object, E> index;

  FunctionalEquivalenceSet(Function<? super E, ?> canonical, Set<E> elements, Map<Object, E> index) {
    this.canonical = Preconditions.checkNotNull(canonical);
    this.elements = elements;
    this.index = index;
  }

  @SuppressWarnings("unchecked") // only elements of type E can be equivalent to one in the set
  private Object canonicalOf(Object e) {
    return canonical.apply((E) e);
  }

  @Override public boolean contains(Object e) {
    // Membership is by canonical form only: an element unequal to every held one is still
    // contained if it is equivalent to one of them.
    return index.containsKey(canonicalOf(e));
  }

  @Override public int size() {
    return elements.size();
  }

  @Override public boolean add(E e) {
    Object key = canonicalOf(e);
    // An equivalent element is already held, so the set is left unchanged and the held element is
    // not replaced.
    if (index.containsKey(key)) {
      return false;
    }
    elements.add(e);
    index.put(key, e);
    return true;
  }

  /** Adds {@code e} unless an equivalent element is there; returns the element the set holds. */
  @Override public E addIfAbsent(E e) {
    // With a case-folding function and "Foo" held, addIfAbsent("FOO") returns "Foo" and adds
    // nothing.
    E present = index.get(canonicalOf(e));
    if (present != null) {
      return present;
    }
    add(e);
    return e;
  }

  @Override public boolean remove(Object e) {
    E present = index.remove(canonicalOf(e));
    // The index entry is removed first to find the held element, which may differ from the
    // argument.
    return present != null && elements.remove(present);
  }

  @Override public boolean removeAll(Collection<?> c) {
    boolean changed = false;
    for (Object e : c) {
      // Each element goes through remove, so equivalence, not equals, decides what is removed. The
      // result is true if any removal happened.
      changed |= remove(e);
    }
    return changed;
  }

  @Override public void clear() {
    elements.clear();
    index.clear();
  }

  @Override public Iterator<E> iterator() {
    final Iterator<E> it = elements.iterator();
    return new Iterator<E>() {
      // The element last returned by next, kept so remove can find its index entry.
      E last;

      @Override public boolean hasNext() {
        return it.hasNext();
      }

      @Override public E next() {
        return last = it.next();
      }

      @Override public void remove() {
        // Removes from the backing set through its own iterator, then drops the index entry by
        // that element's canonical form, keeping both in step.
        it.remove();
        index.remove(canonicalOf(last));
      }
    };
  }

  @Override public Set<E> asSetUsingEquivalence() {
    // A Set view whose contains and remove use equivalence, with iteration and removal going
    // through this set.
    return new AbstractSet<E>() {
      @Override public Iterator<E> iterator() {
        return FunctionalEquivalenceSet.this.iterator();
      }

      @Override public int size() {
        return elements.size();
      }

      @Override public boolean contains(Object o) {
        return FunctionalEquivalenceSet.this.contains(o);
      }

      @Override public boolean remove(Object o) {
        return FunctionalEquivalenceSet.this.remove(o);
      }
    };
  }

  @Override public Set<E> asSetUsingEquals() {
    // A read-only view of the held elements, compared by their own equals.
    return Collections.unmodifiableSet(elements);
  }
}
