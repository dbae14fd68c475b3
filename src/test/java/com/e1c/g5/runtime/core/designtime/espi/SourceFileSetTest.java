/*
 * Checks SourceFileSet lookups over a path-to-file map supplied by a lambda, writing files below a
 * folder, refusing paths that would leave it, and writing nothing for the empty set.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceFileSetTest {

	@TempDir
	Path dir;

	@Test
	void looksUpFiles() {
		var a = SourceFile.fromString("a.txt", "1");
		var b = SourceFile.fromString("x/b.txt", "2");
		SourceFileSet set = () -> Map.of(a.getPath(), a, b.getPath(), b);
		assertEquals(Set.of(a, b), Set.copyOf(set.getFiles()));
		assertEquals(Set.of("a.txt", "x/b.txt"), Set.copyOf(set.getFileNames()));
		// A path spelled with a backslash still finds the file stored as "x/b.txt", and the stored
		// instance itself is returned.
		assertSame(b, set.getFile(FilePath.parse("x\\b.txt")));
		assertNull(set.getFile(FilePath.parse("c.txt")));
		assertTrue(SourceFileSet.EMPTY.getFiles().isEmpty());
	}

	@Test
	void writesFilesBelowFolder() throws Exception {
		var file = SourceFile.fromString("x/y/b.txt", "é");
		SourceFileSet set = () -> Map.of(file.getPath(), file);
		// Neither out nor put exists yet, so writing must create the missing folders.
		var out = dir.resolve("out/put");
		set.writeTo(out.toString());
		assertEquals("é", Files.readString(out.resolve("x/y/b.txt")));
	}

	@Test
	void refusesPathsOutsideFolder() {
		var out = dir.resolve("out");
		// "a/.." resolves to the folder itself rather than above it, yet it is refused as well.
		for (var path : List.of("../x", "a/..")) {
			var files = List.of(SourceFile.fromString(path, "1"));
			var e = assertThrows(RuntimeException.class, () -> SourceFileSet.writeAll(files, out.toString()));
			assertTrue(e.getCause().getMessage().startsWith("File path is outside"), path);
		}
		assertFalse(Files.exists(dir.resolve("x")));
		// The output folder is created before the refusal, but nothing lands above it.
		assertTrue(Files.isDirectory(out));
	}

	@Test
	void emptyWritesNothing() {
		var out = dir.resolve("empty");
		SourceFileSet.EMPTY.writeTo(out.toString());
		assertFalse(Files.exists(out));
	}
}
