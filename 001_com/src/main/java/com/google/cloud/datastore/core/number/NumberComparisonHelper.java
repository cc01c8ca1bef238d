/*
 * Static helpers that compare doubles with doubles, and doubles with longs, under one total order
 * with NaN first. The mixed compare never widens the long to a double, which would round large
 * longs.
 */
package com.google.cloud.datastore.core.number;

/**
 * Number comparisons in Firestore's order: NaN sorts before every other number and equals itself,
 * -0.0 equals 0.0, and a double compares with a long by exact value, with no rounding.
 */
public final class NumberComparisonHelper {

  /** 2^63 as a double: the first double above every long. */
  private static final double TWO_TO_63 = 0x1p63;

  private NumberComparisonHelper() {}

  public static int firestoreCompareDoubles(double left, double right) {
    if (Double.isNaN(left)) {
      return Double.isNaN(right) ? 0 : -1;
    }
    if (Double.isNaN(right)) {
      return 1;
    }
    // Reached only when neither side is NaN, so -0.0 and 0.0 compare equal through the plain
    // operators.
    return left < right ? -1 : (left > right ? 1 : 0);
  }

  public static int firestoreCompareDoubleWithLong(double left, long right) {
    if (Double.isNaN(left)) {
      return -1;
    }
    // Outside [-2^63, 2^63) the double lies beyond every long, for example 1e19 compares greater
    // than Long.MAX_VALUE.
    if (left < -TWO_TO_63) {
      return -1;
    }
    if (left >= TWO_TO_63) {
      return 1;
    }
    // In [-2^63, 2^63) the cast truncates exactly; a tie is settled by the fraction left over.
    long whole = (long) left;
    int comparison = Long.compare(whole, right);
    if (comparison != 0) {
      return comparison;
    }
    // Example: left 2.5 with right 2 truncates to 2, a tie, and the fraction 0.5 gives 1. Left
    // -2.5 with right -2 truncates to -2, a tie, and the fraction -0.5 gives -1.
    double fraction = left - whole;
    return fraction < 0 ? -1 : (fraction > 0 ? 1 : 0);
  }
}
