/*
 * Static factories that build a FunctionalEquivalenceSet from a canonicalizing function, by
 * default over a LinkedHashSet so insertion order is kept. Each set gets its own fresh HashMap
 * index.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/** Factories of {@link EquivalenceSet}s. */
@GwtCompatible
public final class EquivalenceSets {
  /**
   * Not instantiable; the class holds only static methods.
   */
  private EquivalenceSets() {}

  /** A set in which elements with equal {@code canonical} forms are equivalent. */
  public static <E> FunctionalEquivalenceSet<E> fromCanonical(Function<? super E, ?> canonical) {
    return fromCanonical(canonical, new LinkedHashSet<E>());
  }

  /** As {@link #fromCanonical(Function)}, holding the elements in the empty {@code backingSet}. */
  public static <E> FunctionalEquivalenceSet<E> fromCanonical(
      Function<? super E, ?> canonical, Set<E> backingSet) {
    // The new index starts empty. Elements already in the backing set would count toward size and
    // iteration but be invisible to contains and remove.
    Preconditions.checkArgument(backingSet.isEmpty(), "backing set must be empty");
    return new FunctionalEquivalenceSet<E>(canonical, backingSet, new HashMap<Object, E>());
  }
}
