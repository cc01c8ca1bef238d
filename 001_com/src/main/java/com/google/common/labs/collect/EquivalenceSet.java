package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

/**
 * A set-like collection that uses the {@link Equivalence} relation instead of equals/hashCode for
 * equality comparisons of elements.
 *
 * A set collection for managing elements that does not allow two equivalent elements to coexist.
 *
 * @param <E> the element type stored in the set collection
 */
@GwtCompatible
public interface EquivalenceSet<E> extends Iterable<E> {

    /**
     * Check whether there exists a mapping e0 in which e0 is equivalent to e.
     *
     * @return true if there exists e0 such that e0 is equivalent to e;
     *         false otherwise
     */
    boolean contains(Object e);

    /**
     * Checks whether for every element in other there exists an equivalent element within this
     * collection.
     */
    boolean containsAll(Collection<?> other);

    /**
     * Returns true if this set contains no elements.
     */
    boolean isEmpty();

    /**
     * Returns the number of elements in this set.
     */
    int size();

    /**
     * Returns an array containing all of the elements in this set.
     * This equals to calling toArray on the backing collection.
     */
    Object[] toArray();

    /**
     * Returns an array containing all of the elements in this set;
     * the runtime type of the returned array is that of the specified array. This equals to calling
     * toArray(T[] t) on the backing collection.
     */
    <T> T[] toArray(T[] t);

    /**
     * Adds an element to the set collection. Note if there exists an equivalent element, then the
     * new one replaces the old one in the backing collection.
     *
     * @return if there is no equivalent element in this collection,
     *         return true, otherwise return false
     */
    @CanIgnoreReturnValue
    boolean add(E e);

    /**
     * Adds an element to the set collection if there does not exist an equivalent element.
     *
     * @return the existing element if there exists an equivalent element; otherwise return null
     */
    @CanIgnoreReturnValue
    E addIfAbsent(E e);

    /**
     * Adds all elements in c to the collection.
     */
    @CanIgnoreReturnValue
    boolean addAll(Collection<? extends E> c);

    /**
     * Removes all of the elements from this set collection. The collection will be empty after this
     * call returns.
     */
    void clear();

    /**
     * Removes any element in the set that is equivalent to e.
     *
     * @return true if such element exists, and be removed successfully, otherwise return false
     */
    @CanIgnoreReturnValue
    boolean remove(Object e);

    /**
     * Removes any element that is equivalent to any element in c.
     *
     * @return true if and only if this equivalence set changed one or more of its elements with
     *         equivalence removal performed.
     */
    @CanIgnoreReturnValue
    boolean removeAll(Collection<?> c);

    /**
     * Retain elements that are equivalent to any element in c; and remove other elements that are
     * not equivalent to any element in the collection c.
     *
     * @return true if and only if this set collection changed one or more of its elements.
     */
    @CanIgnoreReturnValue
    boolean retainAll(Collection<?> c);

    /**
     * Returns a new set view, which is backed by this EquivalenceSet, determining element equality
     * by this set's equivalence.
     */
    Set<E> asSetUsingEquivalence();

    /**
     * Returns a new set view, which is backed by this EquivalenceSet, determining element equality
     * by equals/hashCode.
     */
    Set<E> asSetUsingEquals();
}
