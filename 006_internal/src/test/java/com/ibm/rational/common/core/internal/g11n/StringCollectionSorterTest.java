/*
 * Checks that the no-argument StringCollectionSorter takes the default locale and that sorting
 * follows the given locale's collation and direction.
 */
package com.ibm.rational.common.core.internal.g11n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class StringCollectionSorterTest {

	@Test
	void sortsByLocaleInBothDirections() {
		assertEquals(Locale.getDefault(), new StringCollectionSorter().getLocale());
		List<String> words = new ArrayList<>(List.of("zebra", "Äpfel", "apple"));
		// German collation treats Ä like A, and f sorts before p, so Äpfel comes before apple.
		new StringCollectionSorter(Locale.GERMAN).sort(words);
		assertEquals(List.of("Äpfel", "apple", "zebra"), words);
		// Swedish collation puts Ä after z, so with false the same words come out as Äpfel, zebra,
		// apple.
		new StringCollectionSorter(new Locale("sv"), false).sort(words);
		assertEquals(List.of("Äpfel", "zebra", "apple"), words);
	}
}
