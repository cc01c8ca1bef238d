/*
 * Checks that export jobs compare equal by job name alone, ignoring case.
 */
package com.britefen.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class UnAttendedExportDOTest {

	@Test
	void jobsAreEqualByNameIgnoringCase() {
		UnAttendedExportDO a = new UnAttendedExportDO();
		a.stage3_jobName = "Nightly";
		UnAttendedExportDO b = new UnAttendedExportDO();
		b.stage3_jobName = "NIGHTLY";
		// The export type differs, yet equality and hashCode ignore it.
		b.exportType = UnAttendedExportDO.LDIFEXPORT;
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		b.stage3_jobName = "weekly";
		assertNotEquals(a, b);
	}
}
