/*
 * Checks how SourceFile is built from strings, lines and bytes, how its path splits into name and
 * folder, and that areEqual compares path, then length, then content.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.bytes.ByteString;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class SourceFileTest {

	@Test
	void makesAndReadsFiles() {
		var file = SourceFile.fromString("src/é.txt", "é");
		// "é" takes two UTF-8 bytes, so the length counts bytes, not characters.
		assertEquals(2, file.getLength());
		assertEquals("é", file.readContent());
		assertEquals("é.txt", file.getName());
		assertEquals("src", file.getFolder());

		var lines = SourceFile.fromStrings("a.txt", "a", "b");
		assertEquals("a\nb", lines.readContent());
		// Lines are joined with a newline and no trailing one, so "a" and "b" give three bytes.
		assertEquals(3, lines.getLength());
		// List items come first and the trailing string is appended as the last line.
		assertEquals("x\ny\nz", SourceFile.fromStrings("a.txt", List.of("x", "y"), "z").readContent());

		var bytes = SourceFile.fromByteString("b.bin", ByteString.wrap("xyz".getBytes(StandardCharsets.UTF_8)));
		assertEquals(3, bytes.getLength());
		assertEquals("xyz", bytes.readContent());
	}

	@Test
	void areEqualDecidesPathAndLengthWithoutOpening() {
		// The supplier fails the test if areEqual ever opens a stream when path or length already
		// differ.
		java8.util.function.Supplier<InputStream> unopenable = () -> {
			throw new AssertionError("stream opened");
		};
		assertFalse(SourceFile.areEqual(new SourceFile("a", unopenable, 1), new SourceFile("b", unopenable, 1)));
		assertFalse(SourceFile.areEqual(new SourceFile("a", unopenable, 1), new SourceFile("a", unopenable, 2)));
	}

	@Test
	void areEqualComparesContent() {
		assertTrue(SourceFile.areEqual(SourceFile.fromString("a", "same"), SourceFile.fromString("a", "same")));
		assertFalse(SourceFile.areEqual(SourceFile.fromString("a", "abc"), SourceFile.fromString("a", "abd")));

		var first = new byte[2000];
		var second = new byte[2000];
		// The only difference sits at index 1500 of 2000, so the comparison must read well past
		// the start.
		second[1500] = 1;
		assertFalse(SourceFile.areEqual(SourceFile.fromByteString("a", ByteString.wrap(first)),
			SourceFile.fromByteString("a", ByteString.wrap(second))));

		// A stream may return fewer bytes per read than the other for the same content.
		var split = new SourceFile("a", () -> new SequenceInputStream(new ByteArrayInputStream(new byte[] { 'a', 'b' }),
			new ByteArrayInputStream(new byte[] { 'c' })), 3);
		assertTrue(SourceFile.areEqual(split, SourceFile.fromString("a", "abc")));
	}
}
