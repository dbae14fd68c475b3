/*
 * Computes SHA-256 digests. For a single file, hash feeds in the path string and then the content,
 * with line endings normalized in text files. hashAll drops paths that start with "Std", sorts the
 * rest by path, and hashes the files without a precomputed hash in parallel. It then feeds each
 * file's 32-byte hash in sorted order into one final digest.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.g5rt.bytes.ByteString;
import com.google.common.io.Files;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Set;

import java8.util.Comparators;
import java8.util.Sets;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class Sha256FileHasher implements FileHasher {

	/**
	 * The lookup is case-sensitive on the name's extension, so "logo.PNG" is hashed as text.
	 */
	private static final Set<String> BINARY_EXTENSIONS = Sets.of("7z", "avi", "bmp", "doc", "docx", "fnt", "gif", "ico",
		"jpg", "jpe", "jpeg", "jp2", "mkv", "mp3", "mp4", "mpg", "p12", "pfx", "pdf", "png", "ppt", "pptx", "rar",
		"tiff", "ttf", "vp9", "webp", "woff", "woff2", "xls", "xlsx", "zip");

	public static final FileHasher INSTANCE = new Sha256FileHasher();

	private Sha256FileHasher() {
	}

	@Override
	public FileHash hash(SourceFile source) {
		var digest = newDigest();
		digest.reset();
		// Putting the path into the digest makes identical content under two names hash
		// differently.
		digest.update(source.getPath().toString().getBytes(StandardCharsets.UTF_8));
		try (var input = source.openStream()) {
			var content = ByteString.readFrom(input);

			if (BINARY_EXTENSIONS.contains(Files.getFileExtension(source.getName()))) {
				digest.update(content.toByteArray());
			} else {
				// text files are hashed with normalized line endings
				digest.update(content.toString(StandardCharsets.UTF_8)
					.replace("\r\n", "\n")
					.getBytes(StandardCharsets.UTF_8));
			}

			var hash = ByteString.wrap(digest.digest());
			return new FileHash(source.getPath(), content, hash);

		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	@Override
	public ByteString hashAll(Collection<? extends SourceFile> source) {
		// The "Std" test is a plain string prefix, so "StdLib/x" and "Stdfoo.txt" are both
		// excluded. Sorting makes the result independent of the collection's order.
		var files = StreamSupport.stream(source).filter(f -> !f.getPath().asString().startsWith("Std")).sorted(Comparators.comparing(f -> f.getPath().asString())).collect(Collectors.toList());
		// toConcurrentMap with no merge function throws IllegalStateException if two files share a
		// path.
		var precomputed = StreamSupport.parallelStream(files)
			.filter(f -> !(f instanceof HashedSourceFile))
			.collect(Collectors.toConcurrentMap(SourceFile::getPath, f -> hash(f).getHash()));
		var digest = newDigest();
		digest.reset();
		// A sequential loop in sorted order, so the final digest is deterministic. An empty
		// collection gives the SHA-256 of empty input.
		for (SourceFile file : files) {
			ByteString hash;
			if (file instanceof HashedSourceFile) {
				hash = ((HashedSourceFile) file).getHash();
			} else {
				hash = precomputed.get(file.getPath());
			}
			digest.update(hash.asUnsafeByteArray());
		}
		return ByteString.wrap(digest.digest());
	}

	/**
	 * Returns a new instance on each call, because MessageDigest keeps state and the parallel
	 * hashing in hashAll must not share one.
	 */
	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
