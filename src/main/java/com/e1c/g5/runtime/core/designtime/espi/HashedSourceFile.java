/*
 * A SourceFile that carries a hash computed beforehand. Sha256FileHasher.hashAll takes that hash
 * as it stands and skips reading such files.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.g5rt.bytes.ByteString;

import java.io.InputStream;

import java8.util.function.Supplier;

public final class HashedSourceFile extends SourceFile {
	private final ByteString hash;

	public static HashedSourceFile createWithHash(String path, ByteString content, ByteString hash) {
		// content::newInput gives each open a fresh stream over the same bytes.
		return new HashedSourceFile(FilePath.parse(path), content::newInput, content.size(), hash);
	}

	public static HashedSourceFile create(String path, ByteString hash) {
		return new HashedSourceFile(FilePath.parse(path), hash);
	}

	public HashedSourceFile(FilePath path, Supplier<InputStream> stream, long length, ByteString hash) {
		super(path, stream, length);
		this.hash = hash;
	}

	public HashedSourceFile(FilePath path, ByteString hash) {
		// Passes no stream supplier and a length of 0, so only the path and hash are meaningful.
		this(path, null, 0, hash);
	}

	public ByteString getHash() {
		return hash;
	}
}
