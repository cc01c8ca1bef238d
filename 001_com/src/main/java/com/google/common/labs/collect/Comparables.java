package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

/**
 * Utility functions for {@link Comparable} instances.
 *
 * <p>Offers fluent comparisons in place of checking the sign of {@code compareTo}.
 *
 * <p>Usage:
 * <pre>{@code
 *   Integer firstValue = ...;
 *   Integer secondValue = ...;
 *
 *   if (Comparables.is(firstValue).greaterThan(secondValue)) {
 *     ...
 *   }
 * }</pre>
 *
 */
@GwtCompatible
public final class Comparables {

  /**
   * No instances; only the static is method is used.
   */
  private Comparables() {}

  /**
   * Wraps the given non-null value for fluent comparison.
   */
  public static <T extends Comparable<? super T>> WrappedComparable<T> is(T value) {
    // A null value fails here, at wrapping time, rather than at the comparison.
    return new WrappedComparable<T>(value);
  }

  /**
   * The wrapped {@link Comparable} from which various comparisons and range checks can be done.
   */
  public static final class WrappedComparable<T extends Comparable<? super T>> {

    private final T value;

    private WrappedComparable(T value) {
      // checkNotNull throws NullPointerException, so value is never null in the comparisons below.
      this.value = Preconditions.checkNotNull(value);
    }

    /**
     * Is the wrapped {@link Comparable} equivalent (where equivalence is defined as if the
     * {@code compareTo} method return 0 rather than if the {@code equals} method returns true) to
     * the specified value?
     */
    public boolean equivalentTo(T toCompare) {
      // Uses compareTo, so values such as BigDecimal 1.0 and 1.00 count as equivalent although
      // equals is false.
      return value.compareTo(toCompare) == 0;
    }

    /**
     * Is the wrapped {@link Comparable} greater than the specified value?
     */
    public boolean greaterThan(T toCompare) {
      return value.compareTo(toCompare) > 0;
    }

    /**
     * Is the wrapped {@link Comparable} less than the specified value?
     */
    public boolean lessThan(T toCompare) {
      return value.compareTo(toCompare) < 0;
    }

    /**
     * Is the wrapped {@link Comparable} at most the specified value?
     */
    public boolean atMost(T toCompare) {
      return value.compareTo(toCompare) <= 0;
    }

    /**
     * Is the wrapped {@link Comparable} at least the specified value?
     */
    public boolean atLeast(T toCompare) {
      return value.compareTo(toCompare) >= 0;
    }
  }
}
