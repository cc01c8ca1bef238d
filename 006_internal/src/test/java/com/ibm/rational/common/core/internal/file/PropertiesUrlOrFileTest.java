/*
 * Loads a properties file by path, checks its int and boolean lookups, writes a changed value back
 * and reloads the file through a file URL.
 */
package com.ibm.rational.common.core.internal.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesUrlOrFileTest {

	@TempDir
	Path dir;

	@Test
	void loadsFromFileOrUrlWithIntAndBooleanLookups() throws Exception {
		File file = dir.resolve("a.properties").toFile();
		Files.writeString(file.toPath(), "timeout=30\nverbose=On\ncache=OFF\nmode=maybe\n");
		PropertiesUrlOrFile props = new PropertiesUrlOrFile(file.getPath()) {
		};
		props.load();
		assertEquals(30, props.getIntegerProperty("timeout"));
		assertTrue(props.getBooleanProperty("verbose", false));
		assertFalse(props.getBooleanProperty("cache", true));
		// An unrecognised "maybe" yields the default, as a missing key does; "On" and "OFF" show
		// that case is ignored.
		assertTrue(props.getBooleanProperty("mode", true));
		assertTrue(props.getBooleanProperty("missing", true));
		// Integer lookups take no default, so a missing key throws.
		assertThrows(NumberFormatException.class, () -> props.getIntegerProperty("missing"));

		props.setProperty("timeout", "45");
		props.writeToFile("changed");
		// Reopened as a file URL with the extra true argument; reading 45 shows that writeToFile
		// wrote to the same file.
		PropertiesUrlOrFile byUrl = new PropertiesUrlOrFile(file.toURI().toString(), true) {
		};
		byUrl.load();
		assertEquals(45, byUrl.getIntegerProperty("timeout"));
	}
}
