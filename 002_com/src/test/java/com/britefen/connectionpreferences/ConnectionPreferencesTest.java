/*
 * Checks the history lists of ConnectionPreferences: newest first, at most five entries, a repeat
 * moved to the front, and the match-all filter treated differently in the two filter lists.
 */
package com.britefen.connectionpreferences;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class ConnectionPreferencesTest {

	@Test
	void historyKeepsFiveNewestFirstAndMovesRepeatsToTheFront() {
		ConnectionPreferences p = new ConnectionPreferences();
		for (String v : new String[] {"a", "b", "c", "d", "e", "f", "c"}) {
			p.addToCsvFileName(v);
		}
		// After "a" through "f", "a" falls off. The second "c" then moves to the front instead of
		// being added again.
		assertArrayEquals(new String[] {"c", "f", "e", "d", "b"}, p.getCsvFileName());
	}

	@Test
	void matchAllFilterRepeatsInFilterButOnceInFileFilter() {
		ConnectionPreferences p = new ConnectionPreferences();
		for (String v : new String[] {"(objectclass=*)", "(cn=x)", "(objectclass=*)", "(cn=x)"}) {
			p.addToFilter(v);
			p.addToFileFilter(v);
		}
		// The filter list keeps both copies of the match-all filter, while the file filter list
		// moves the repeat like any other entry.
		assertArrayEquals(new String[] {"(cn=x)", "(objectclass=*)", "(objectclass=*)"}, p.getFitler());
		assertArrayEquals(new String[] {"(cn=x)", "(objectclass=*)"}, p.getFileFitler());
	}
}
