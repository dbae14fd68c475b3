/*
 * Pairs a FilePath with a stream supplier and byte length held by StreamSourceBase. Factories
 * build files from strings, line lists or ByteStrings, and each openStream gets a fresh stream.
 * Content is read as UTF-8 text. areEqual first checks path and length and only then streams both
 * files to compare bytes, so different lengths never cost a read.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.runtime.core.common.espi.StreamSourceBase;
import com.google.common.io.CharStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

import java8.util.J8Arrays;
import java8.util.function.Supplier;
import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class SourceFile extends StreamSourceBase {

	public static final char DELIMITER = '/';
	public static final String DELIMITER_STR = "/";
	private final FilePath path;

	public SourceFile(String path, Supplier<InputStream> fn, long length) {
		this(FilePath.parse(path), fn, length);
	}

	public SourceFile(FilePath path, Supplier<InputStream> fn, long length) {
		super(fn, length);
		this.path = path;
	}

	public static SourceFile fromString(String path, String content) {
		var contentBytes = content.getBytes(StandardCharsets.UTF_8);
		// The length is the UTF-8 byte count, not the char count, so "é" has length 2. The
		// captured array backs every stream opened.
		return new SourceFile(path, () -> new ByteArrayInputStream(contentBytes), contentBytes.length);
	}

	public static SourceFile fromStrings(String path, String... lines) {
		return fromStrings(path, Arrays.asList(lines));
	}

	public static SourceFile fromStrings(String path, Collection<String> prefix, String... suffix) {
		// Prefix lines come first and then suffix lines, joined with "\n" and with no trailing
		// newline. For example ["a"] plus "b" gives "a\nb".
		return fromString(path, RefStreams.concat(StreamSupport.stream(prefix), J8Arrays.stream(suffix)).collect(Collectors.joining("\n")));
	}

	public static SourceFile fromByteString(String path, ByteString bs) {
		return new SourceFile(FilePath.parse(path), bs::newInput, bs.size());
	}

	public String getName() {
		return path.getName();
	}

	public String getFolder() {
		// For a single-segment path the parent is the root, whose string is "".
		return path.getParent().toString();
	}

	public FilePath getPath() {
		return path;
	}

	/**
	 * Any failure, including an I/O error, is rethrown wrapped in RuntimeException.
	 */
	public String readContent() {
		try (var reader = new InputStreamReader(openStream(), StandardCharsets.UTF_8)) {
			return CharStreams.toString(reader);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return path.toString();
	}

	public static boolean areEqual(SourceFile f1, SourceFile f2) {
		if (!f1.getPath().equals(f2.getPath())) {
			return false;
		}
		if (f1.getLength() != f2.getLength()) {
			return false;
		}

		try (var s1 = f1.openStream(); var s2 = f2.openStream()) {
			return areEqual(s1, s2);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * readNBytes fills the whole buffer unless the stream ends, so equal content yields equal
	 * counts in each round, and a count of 0 means both streams ended. Comparing whole buffers
	 * still works on a short last chunk, because the bytes past the count are zeros or the
	 * previous chunk, which already matched.
	 */
	static private boolean areEqual(InputStream in1, InputStream in2) throws IOException {
		var buf1 = new byte[1024];
		var buf2 = new byte[1024];
		while (true) {
			var r1 = in1.readNBytes(buf1, 0, buf1.length);
			var r2 = in2.readNBytes(buf2, 0, buf2.length);
			if (r1 != r2) {
				return false;
			}
			if (r1 == 0) {
				return true;
			}
			if (!Arrays.equals(buf1, buf2)) {
				return false;
			}
		}
	}

}
