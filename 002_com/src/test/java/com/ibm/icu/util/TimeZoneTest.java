/*
 * Checks that a named TimeZone adds an hour of daylight-saving offset, that a clone compares equal
 * to its source until it is changed, and that equals rejects non-TimeZone arguments.
 */
package com.ibm.icu.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class TimeZoneTest {

	@Test
	void offsetAddsOneHourInDaylightTimeAndClonesAreIndependent() {
		TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
		// Offsets are in milliseconds, and 3,600,000 is one hour.
		assertEquals(3600000, berlin.getOffset(1736942400000L)); // 2025-01-15 12:00 UTC
		assertEquals(7200000, berlin.getOffset(1752580800000L)); // 2025-07-15 12:00 UTC
		TimeZone copy = (TimeZone) berlin.clone();
		assertEquals(berlin, copy);
		// Only the clone changes, which shows it shares no offset state with the original.
		copy.setRawOffset(0);
		assertNotEquals(berlin, copy);
		// A String with the same ID is not a TimeZone, so equals is false.
		assertFalse(berlin.equals("Europe/Berlin"));
	}
}
