/*
 * Checks that an inactive FilterSet matches anything, that an active one with no filters matches
 * nothing, and that a StringFilter for "Person" matches "person" but not "group" and counts as one
 * active filter.
 */
package com.ibm.rational.common.core.internal.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FilterSetTest {

	@Test
	void inactiveSetPassesAllAndActiveSetNeedsAMatchIgnoringCase() {
		FilterSet set = new FilterSet();
		assertTrue(set.match("anything"));
		set.setActive();
		assertFalse(set.match("anything"));
		set.addFilter(new StringFilter("Person"));
		assertTrue(set.match("person"));
		assertFalse(set.match("group"));
		assertEquals(1, set.getAllActiveFilters().size());
	}
}
