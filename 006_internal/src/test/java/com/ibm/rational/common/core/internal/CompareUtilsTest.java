/*
 * Covers each way arraysEqual can decide: two nulls are equal, a single null is not, a length
 * difference is not, and otherwise elements are compared position by position.
 */
package com.ibm.rational.common.core.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CompareUtilsTest {

	@Test
	void arraysEqualComparesNullsLengthsAndElements() {
		assertTrue(CompareUtils.arraysEqual(null, null));
		assertFalse(CompareUtils.arraysEqual(new int[] {1}, null));
		assertFalse(CompareUtils.arraysEqual(null, new int[] {1}));
		assertFalse(CompareUtils.arraysEqual(new int[] {1, 2}, new int[] {1}));
		assertFalse(CompareUtils.arraysEqual(new int[] {1, 2}, new int[] {1, 3}));
		assertTrue(CompareUtils.arraysEqual(new int[] {1, 2}, new int[] {1, 2}));
	}
}
