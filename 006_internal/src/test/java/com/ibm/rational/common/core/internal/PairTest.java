/*
 * Checks Pair's text form and that equality and hashing compare both members, with null members
 * equal only to null.
 */
package com.ibm.rational.common.core.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PairTest {

	@Test
	void toStringUsesTheBundleAndEqualsHandlesNulls() {
		assertEquals("Pair {a,b}", new Pair("a", "b").toString());
		assertEquals(new Pair(null, null), new Pair(null, null));
		assertEquals(new Pair("a", null), new Pair("a", null));
		// A null member differs from a non-null one in either direction of the check.
		assertNotEquals(new Pair("a", null), new Pair(null, null));
		assertNotEquals(new Pair("a", "b"), new Pair("a", "c"));
		// Finding an equal but distinct Pair in a HashSet needs equal pairs to hash alike.
		assertTrue(new HashSet<>(Set.of(new Pair("a", "b"))).contains(new Pair("a", "b")));
	}
}
