package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Set;

/**
 * A union-find (disjoint-set) structure over elements.
 */
@GwtCompatible
public interface UnionFind<E> {
  /**
   * Adds an element to be tracked by this UnionFind.
   */
  void add(E element);

  /**
   * Makes the equivalence set of {@code left} and {@code right} one. Both these
   * elements will now return the same value when passed to {@code #find}.
   * Returns the parent of the new equivalence set.
   */
  @CanIgnoreReturnValue
  E union(E left, E right);

  /**
   * Returns the equivalence set root.
   * 
   * @throws IllegalArgumentException If the key is not in this UnionFind
   */
  E find(E element);

  /**
   * Returns whether the two elements are in the same equivalence set. They must
   * both have been added to this UnionFind.
   * 
   * @throws IllegalArgumentException If either arguments are not in this
   *         UnionFind
   */
  boolean areEquivalent(E left, E right);

  /**
   * Returns an set representing all elements seen by this UnionFind.
   */
  Set<E> elements();

  /**
   * Returns a set of all partitioned equivalence classes represented by this
   * UnionFind.
   */
  Collection<Set<E>> allEquivalenceClasses();

  /**
   * Returns all elements that are in the equivalence class of {@code element}
   * 
   * @throws IllegalArgumentException If the element is not in this UnionFind
   */
  Set<E> findAll(final E element);
}
