/*
 * Supplies one shared comparator that ranks every pair of values as equal, returned by a generic
 * factory that casts an enum singleton to any element type.
 */
package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;

import java.util.Comparator;

/**
 * More comparators.
 */
@GwtCompatible
public final class LabsComparators {

  /**
   * Returns a comparator that always returns equal.
   */
  @SuppressWarnings("unchecked")  // never throws ClassCastException
  public static <T> Comparator<T> identity() {
    // The cast holds because compare never looks at its arguments.
    return (Comparator<T>) IdentityComparator.INSTANCE;
  }

  private enum IdentityComparator implements Comparator<Object> {
    INSTANCE;

    @Override public int compare(Object o1, Object o2) {
      // Returning zero for all pairs lets a stable sort keep the input order.
      return 0;
    }

    @Override public String toString() {
      return "LabsComparators.identity()";
    }
  }

  private LabsComparators() {}
}
