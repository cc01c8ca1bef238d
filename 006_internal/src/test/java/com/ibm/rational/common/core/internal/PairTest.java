/*
 * Checks Pair's text form and that equals compares both parts with nulls allowed, so a null part
 * equals only another null.
 */
package com.ibm.rational.common.core.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class PairTest {

	@Test
	void toStringUsesTheBundleAndEqualsHandlesNulls() {
		assertEquals("Pair {a,b}", new Pair("a", "b").toString());
		assertEquals(new Pair(null, null), new Pair(null, null));
		assertEquals(new Pair("a", null), new Pair("a", null));
		assertNotEquals(new Pair("a", null), new Pair(null, null));
		assertNotEquals(new Pair("a", "b"), new Pair("a", "c"));
	}
}
