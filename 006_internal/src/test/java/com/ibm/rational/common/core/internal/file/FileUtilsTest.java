package com.ibm.rational.common.core.internal.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInWorkspace;

class FileUtilsTest {

	@TempDir
	Path dir;

	@Test
	void copiesFilesLongerThanTheBufferExactly() throws IOException {
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			// Byte values wrap every 256, so a chunk written at the wrong offset changes the
			// content and fails the comparison.
			data[i] = (byte) i;
		}
		File src = Files.write(dir.resolve("src.bin"), data).toFile();
		File target = dir.resolve("target.bin").toFile();
		FileUtils.copyFile(src, target);
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
	}

	@Test
	void makesParentsAndCleansDirectories() throws IOException {
		// Neither a nor b exists yet, so ensureParentDirExists has to create two levels.
		String nested = dir.resolve("a/b/c.txt").toString();
		FileUtils.ensureParentDirExists(nested);
		FileUtils.createNewFile(new File(nested));
		assertTrue(FileUtils.isFilePresent(nested));
		// cleanDir removes the directory itself, not only what it holds.
		FileUtils.cleanDir(dir.resolve("a").toFile());
		assertFalse(dir.resolve("a").toFile().exists());
	}

	@Test
	void failuresNameTheFile() throws IOException {
		File existing = Files.createFile(dir.resolve("x.txt")).toFile();
		// createNewFile fails on an existing file instead of returning quietly.
		IOException e = assertThrows(IOException.class, () -> FileUtils.createNewFile(existing));
		assertEquals("Could not create the file " + existing.getAbsolutePath() + ".", e.getMessage());
		File missing = dir.resolve("none.txt").toFile();
		// A missing file makes setReadOnly throw, with the path in its message.
		e = assertThrows(IOException.class, () -> FileUtils.setReadOnly(missing, true));
		assertEquals("Could not change the write permission of " + missing.getAbsolutePath() + ".", e.getMessage());
	}

	@Test
	void setsReadOnlyAndWritable() throws IOException {
		File file = Files.createFile(dir.resolve("x.txt")).toFile();
		FileUtils.setReadOnly(file, true);
		assertFalse(ownerMayWrite(file));
		FileUtils.setReadOnly(file, false);
		assertTrue(ownerMayWrite(file));
	}

	@Test
	void workspaceResourcesAreFoundKeyedAndMadeReadOnlyOrWritable() throws IOException {
		Files.createFile(dir.resolve("report.tar.gz"));
		IProject project = StandInWorkspace.project(dir.toFile());
		// A name that is not in the project gives null, not an exception.
		assertNull(FileUtils.getResource("missing.txt", project));
		IResource report = FileUtils.getResource("report.tar.gz", project);
		// The key starts with the whole "tar.gz" suffix, not just "gz", followed by each vector
		// entry.
		assertEquals("tar.gzopen", FileUtils.findAttributesOfResource(new Vector(List.of("open")), report));
		// README has no extension, so the key falls back to "txt".
		assertEquals("txt", FileUtils.findAttributesOfResource(new Vector(), project.getFile("README")));

		File file = dir.resolve("report.tar.gz").toFile();
		// The workspace calls change the permission of the file on disk, which is checked through
		// its path.
		FileUtils.setResourcesReadOnly(List.of(report));
		assertFalse(ownerMayWrite(file));
		FileUtils.setResourcesWriteable(List.of(report));
		assertTrue(ownerMayWrite(file));
	}

	// Checked on the permission bits, since root may write to any file.
	private static boolean ownerMayWrite(File file) throws IOException {
		return Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
	}
}
