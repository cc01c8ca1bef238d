package com.google.common.labs.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** Implements lexicographic ordering of multiple Comparable types */
@GwtCompatible
public final class ComparisonKeys implements Comparable<ComparisonKeys> {

  /** Creates a ComparisonKeys instance from the comparable key elements. */
  public static ComparisonKeys of(Comparable<?>... keys) {
    // Keys are compared in the order given here.
    return new ComparisonKeys(keys);
  }

  private final ImmutableList<Comparable<?>> keys;

  private ComparisonKeys(Comparable<?>... keys) {
    // ImmutableList.copyOf throws NullPointerException on a null key and copies the array, so
    // later changes to the caller's array have no effect.
    this.keys = ImmutableList.copyOf(keys);
  }

  @Override
  public int hashCode() {
    // Consistent with equals, which also compares the key lists.
    return keys.hashCode();
  }

  @Override
  public boolean equals(@NullableDecl Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ComparisonKeys)) {
      return false;
    }
    ComparisonKeys that = (ComparisonKeys) obj;
    return keys.equals(that.keys);
  }


  // Compares the key lists element by element in natural order.
  @SuppressWarnings("unchecked")
  private static final Ordering<Iterable<Comparable<?>>> COMPARATOR = (Ordering<Iterable<Comparable<?>>>)(Ordering<?>) Ordering.natural().lexicographical();

  /**
   * Compare the sequences of objects embedded within the ComparisonKeys.
   *
   * If the two ComparisonKeys instances contain different number of objects, or any two
   * corresponding objects are incompatible as defined by {@link Comparable}, this throws a
   * ClassCastException.
   */
  @Override
  public int compareTo(ComparisonKeys that) {
    // Without this check the lexicographical ordering would place a shorter prefix first; here
    // lists of different sizes are rejected as incomparable.
    if (this.keys.size() != that.keys.size()) {
      String message =
        "Size mismatch between " + keys + " (" + keys.size() + ")" +
        " and " + that.keys + " (" + that.keys.size() + ")";
      throw new ClassCastException(message);
    }
    // Keys of unrelated types at the same position make the natural ordering throw
    // ClassCastException.
    return COMPARATOR.compare(this.keys, that.keys);
  }

  @Override
  public String toString() {
    return keys.toString();
  }
}
