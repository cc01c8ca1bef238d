/*
 * Checks the ordering of EditorDescription by description, ignoring case.
 */
package com.britefen.tableeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class EditorDescriptionTest {

	@Test
	void sortsIgnoringCaseAndKeepsEntriesThatDifferOnlyInCase() {
		TreeSet<EditorDescription> set = new TreeSet<>();
		for (String d : new String[] {"beta", "abc", "Abc", "Beta"}) {
			set.add(new EditorDescription(d, "syntax", "editor", false));
		}
		// Names that differ only in case are both kept. The expected order puts the uppercase one
		// first.
		assertEquals(List.of("Abc", "abc", "Beta", "beta"), set.stream().map(e -> e.description).toList());
	}
}
