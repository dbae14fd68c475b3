/*
 * Declares the hashing contract for source files. hash digests one file and returns its path, the
 * bytes it read and the digest together in a FileHash, and hashAll folds a whole collection into
 * one ByteString.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.g5rt.bytes.ByteString;

import java.util.Collection;

public interface FileHasher {

	FileHash hash(SourceFile source);

	ByteString hashAll(Collection<? extends SourceFile> source);

	/**
	 * Sha256FileHasher.hash sets content to the bytes it read from the source, so a caller can use
	 * them without opening the stream again.
	 */
	public final class FileHash {
		private final FilePath path;
		private final ByteString content;
		private final ByteString hash;

		public FileHash(FilePath path, ByteString content, ByteString hash) {
			this.path = path;
			this.content = content;
			this.hash = hash;
		}

		public FilePath getPath() {
			return path;
		}

		public ByteString getContent() {
			return content;
		}

		public ByteString getHash() {
			return hash;
		}

	}

}
