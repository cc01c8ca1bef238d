/*
 * Checks the helpers that order Firestore numbers. NaN sorts below every other number and equals
 * itself, the two zeros compare equal, and a double and a long are compared by their exact values
 * rather than by casting one to the other's type. Each result is asserted as exactly -1, 0 or 1,
 * so the helpers must return those values and not just any negative or positive number.
 */
package com.google.cloud.datastore.core.number;

import static com.google.cloud.datastore.core.number.NumberComparisonHelper.firestoreCompareDoubleWithLong;
import static com.google.cloud.datastore.core.number.NumberComparisonHelper.firestoreCompareDoubles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumberComparisonHelperTest {

  @Test
  void nanSortsFirstAndEqualsItselfWhileZerosAreEqual() {
    assertEquals(0, firestoreCompareDoubles(Double.NaN, Double.NaN));
    // NaN ranks below negative infinity here, while Double.compare puts NaN above positive
    // infinity, so the helper cannot simply delegate to it.
    assertEquals(-1, firestoreCompareDoubles(Double.NaN, Double.NEGATIVE_INFINITY));
    assertEquals(1, firestoreCompareDoubles(Double.NEGATIVE_INFINITY, Double.NaN));
    // Double.compare(-0.0, 0.0) returns -1, so this equality also shows that the zeros get special
    // handling.
    assertEquals(0, firestoreCompareDoubles(-0.0, 0.0));
    assertEquals(-1, firestoreCompareDoubleWithLong(Double.NaN, Long.MIN_VALUE));
  }

  @Test
  void doublesAndLongsCompareByExactValue() {
    // 2^63 as a double is above every long; -2^63 equals Long.MIN_VALUE exactly.
    assertEquals(1, firestoreCompareDoubleWithLong(0x1p63, Long.MAX_VALUE));
    assertEquals(0, firestoreCompareDoubleWithLong(-0x1p63, Long.MIN_VALUE));
    assertEquals(-1, firestoreCompareDoubleWithLong(Double.NEGATIVE_INFINITY, Long.MIN_VALUE));
    // 2^53 + 1 has no double; the long is above the nearest double, which a cast would hide.
    assertEquals(-1, firestoreCompareDoubleWithLong(0x1p53, (1L << 53) + 1));
    // Fractions settle ties of the whole part, on both sides of zero.
    assertEquals(1, firestoreCompareDoubleWithLong(2.5, 2));
    // The tie on the whole part -2 is settled by the fraction: -2.5 lies below -2, which is the
    // opposite direction from the positive case above.
    assertEquals(-1, firestoreCompareDoubleWithLong(-2.5, -2));
    assertEquals(0, firestoreCompareDoubleWithLong(-0.0, 0));
  }
}
