/*
 * Splits a slash- or backslash-separated path string into a list of segments, and supports prefix
 * tests, parent, relativize and resolve over that list. Folder segments are shared through a
 * bounded Guava cache. The joined string is built lazily and kept once built. equals compares the
 * segment lists, and hashCode hashes the joined string, so both agree for equal segment lists.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.annotations.Nullable;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

public final class FilePath {

	/**
	 * Holds up to 1000 folder names, so equal folder names across many paths can share one String.
	 * An evicted entry only stops that sharing and does not change results.
	 */
	private static final Cache<String, String> CACHE = CacheBuilder.newBuilder().maximumSize(1000).build();

	private static final String SEPARATOR_STR = "/";
	private static final String SEPARATOR_REGEX = Pattern.quote(SEPARATOR_STR);
	private static final char SEPARATOR = '/';
	/**
	 * Matches a single backslash or slash, so mixed separators become "/" before the path is
	 * split.
	 */
	private static final Pattern SPLIT_PATTERN = Pattern.compile("\\\\|/");
	private static final FilePath EMPTY = new FilePath(Collections.emptyList());
	private final List<String> segments;
	private volatile String string;

	/**
	 * Normalizes and then splits on "/". For example "\\a\\b\\c.txt" becomes "a/b/c.txt" and then
	 * the segments [a, b, c.txt].
	 */
	public static FilePath parse(String path) {
		if (path == null || path.isEmpty()) {
			throw new IllegalArgumentException();
		}

		return of(Arrays.asList(normalize(path).split(SEPARATOR_REGEX)));
	}

	public static FilePath of(String... components) {
		return of(Arrays.asList(components));
	}

	public static FilePath of(List<String> components) {
		if (components == null || components.isEmpty()) {
			throw new IllegalArgumentException();
		}

		var segments = ImmutableList.<String>builderWithExpectedSize(components.size());
		for (int i = 0; i < components.size(); i++) {
			var component = components.get(i);
			// Every segment except the last goes through the cache. The last one, usually a file
			// name, is stored as given.
			if (i < components.size() - 1) {
				segments.add(FilePath.intern(component));
			} else {
				segments.add(component);
			}
		}

		return new FilePath(segments.build());
	}

	private static String intern(String component) {
		try {
			// Returns the cached equal string if there is one, or else stores this component and
			// returns it.
			return CACHE.get(component, () -> component);
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	public static FilePath empty() {
		return EMPTY;
	}

	private FilePath(List<String> segments) {
		this.segments = segments;
	}

	public List<String> getSegments() {
		return segments;
	}

	/**
	 * Needs at least one segment, because on the root path count() - 1 is -1.
	 */
	public String getName() {
		return segments.get(count() - 1);
	}

	public boolean isRoot() {
		return segments.isEmpty();
	}

	public @Nullable FilePath getParent() {
		if (segments.isEmpty()) {
			return null;
		}
		return new FilePath(segments.subList(0, count() - 1));
	}

	public int count() {
		return segments.size();
	}

	/**
	 * Requires root to be a segment prefix. For example "a/b/c" relative to "a" gives "b/c", and
	 * relative to "x" it throws IllegalStateException.
	 */
	public FilePath relativize(FilePath root) {
		if (!startsWith(root)) {
			throw new IllegalStateException();
		}
		return new FilePath(segments.subList(root.count(), count()));
	}

	/**
	 * n must be between 0 and count(), or subList throws.
	 */
	public FilePath prefix(int n) {
		return new FilePath(segments.subList(0, n));
	}

	/**
	 * Copies the segments so this instance stays unchanged. The argument is fully parsed, so
	 * "x\\y" adds two segments.
	 */
	public FilePath resolve(String path) {
		if (path == null || path.isEmpty()) {
			throw new IllegalArgumentException();
		}

		var segments = new ArrayList<>(this.segments);
		segments.addAll(FilePath.parse(path).segments);
		return new FilePath(segments);
	}

	/**
	 * Compares whole segments, so "ab" is not a prefix of "abc/d" even though the strings start
	 * the same.
	 */
	public boolean startsWith(FilePath root) {
		if (root.count() > count()) {
			return false;
		}
		for (int i = 0; i < root.count(); i++) {
			if (!root.segments.get(i).equals(segments.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return asString();
	}

	/**
	 * Double-checked lazy init: the field is volatile, so another thread sees the joined string
	 * only after it is fully set. The root path joins to "".
	 */
	public String asString() {
		if (string == null) {
			synchronized (this) {
				if (string == null) {
					this.string = join(segments);
				}
			}
		}
		return string;
	}

	/**
	 * Removes at most one leading and one trailing separator after converting backslashes. For
	 * example "/a/b/" becomes "a/b", "/" becomes "", and "" is returned unchanged.
	 */
	public static String normalize(String s) {
		if (s.isEmpty())
			return s;
		s = SPLIT_PATTERN.matcher(s).replaceAll(SEPARATOR_STR);
		if (s.equals(SEPARATOR_STR))
			return "";
		var startsWithSeparator = s.charAt(0) == SEPARATOR;
		var endsWithSeparator = s.charAt(s.length() - 1) == SEPARATOR;
		return s.substring(startsWithSeparator ? 1 : 0, s.length() - (endsWithSeparator ? 1 : 0));
	}

	private static String join(List<String> segments) {
		var sb = new StringBuilder();
		for (var segment : segments) {
			if (sb.length() != 0) {
				sb.append(SEPARATOR);
			}
			sb.append(segment);
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		var filePath = (FilePath) o;
		return Objects.equals(segments, filePath.segments);
	}

	@Override
	public int hashCode() {
		return asString().hashCode();
	}
}
