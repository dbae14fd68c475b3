/*
 * Checks FilePath parsing, navigation, segment-wise prefix tests and equality; both separator
 * kinds are accepted, outer separators are dropped and a doubled separator is kept as an empty
 * segment.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FilePathTest {

	@Test
	void parseNormalizesSeparators() {
		assertEquals(List.of("a", "b"), FilePath.parse("\\a\\b\\").getSegments());
		assertEquals(List.of("a", "", "b"), FilePath.parse("a//b").getSegments());
		// A lone separator gives one empty segment, not an empty list, while an empty string is
		// rejected.
		assertEquals(List.of(""), FilePath.parse("/").getSegments());
		assertEquals("a/b", FilePath.normalize("\\a\\b\\"));
		assertEquals(FilePath.parse("a/b/c"), FilePath.of("a", "b", "c"));
	}

	@Test
	void parseRejectsNullAndEmpty() {
		assertThrows(IllegalArgumentException.class, () -> FilePath.parse(null));
		assertThrows(IllegalArgumentException.class, () -> FilePath.parse(""));
		assertThrows(IllegalArgumentException.class, () -> FilePath.of(List.of()));
	}

	@Test
	void navigatesSegments() {
		var path = FilePath.parse("a/b/c.txt");
		assertEquals("c.txt", path.getName());
		assertEquals(FilePath.parse("a/b"), path.getParent());
		assertEquals(3, path.count());
		assertEquals(FilePath.parse("a"), path.prefix(1));
		// Relativize takes the root as its argument and strips its segments: "a/b/c.txt" against
		// "a" gives "b/c.txt".
		assertEquals(FilePath.parse("b/c.txt"), path.relativize(FilePath.parse("a")));
		// The argument to resolve is parsed, so its leading separator is dropped before its
		// segments are appended.
		assertEquals(FilePath.parse("a/b/c.txt/d/e"), path.resolve("/d/e"));
	}

	@Test
	void relativizeRejectsPathOutsideRoot() {
		assertThrows(IllegalStateException.class, () -> FilePath.parse("a/b").relativize(FilePath.parse("x")));
	}

	@Test
	void startsWithComparesWholeSegments() {
		assertTrue(FilePath.parse("a/b/c").startsWith(FilePath.parse("a/b")));
		// Segments are compared whole, so "bc" does not match "b" even though it starts with those
		// characters.
		assertFalse(FilePath.parse("a/bc").startsWith(FilePath.parse("a/b")));
		assertFalse(FilePath.parse("a").startsWith(FilePath.parse("a/b")));
	}

	@Test
	void equalAcrossSeparatorSpellings() {
		var slash = FilePath.parse("a/b");
		var backslash = FilePath.parse("a\\b");
		assertEquals(slash, backslash);
		assertEquals(slash.hashCode(), backslash.hashCode());
		assertFalse(slash.equals(FilePath.parse("a/c")));
	}
}
