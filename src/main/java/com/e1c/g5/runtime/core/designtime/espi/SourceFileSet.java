/*
 * Presents a set of source files keyed by FilePath. Every default method derives from getFileMap,
 * so an implementation needs only that map. writeAll copies files under an output folder and
 * rejects any path that normalizes outside it.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.annotations.Nullable;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public interface SourceFileSet {

	/**
	 * Unlike the default writeTo, this one does nothing at all, not even creating the output
	 * folder.
	 */
	SourceFileSet EMPTY = new SourceFileSet() {
		@Override
		public Map<FilePath, SourceFile> getFileMap() {
			return Collections.emptyMap();
		}

		@Override
		public void writeTo(String path) {
		}
	};

	Map<FilePath, SourceFile> getFileMap();

	default Collection<SourceFile> getFiles() {
		return getFileMap().values();
	}

	default Collection<String> getFileNames() {
		// Collects into a set of joined path strings such as "a/b.txt".
		return StreamSupport.stream(getFileMap().values()).map(f -> f.getPath().asString()).collect(Collectors.toSet());
	}

	@Nullable
	default SourceFile getFile(FilePath path) {
		return getFileMap().get(path);
	}

	default void writeTo(String outputPath) {
		writeAll(getFiles(), outputPath);
	}

	static void writeAll(Collection<SourceFile> files, String outputPath, CopyOption... options) {
		try {
			var outPath = Paths.get(outputPath);
			Files.createDirectories(outPath);
			// The base is made absolute and normalized so the containment check below compares
			// like with like.
			var basePath = outPath.toAbsolutePath().normalize();

			for (var f : files) {
				var copyPath = basePath.resolve(f.getPath().asString()).normalize();
				// Normalization removes ".." segments. For example "../x" under /out becomes /x,
				// which fails startsWith, and a path that resolves to /out itself is rejected too.
				if (!copyPath.startsWith(basePath) || copyPath.equals(basePath)) {
					throw new IOException("File path is outside of the output folder: " + f.getPath());
				}
				Files.createDirectories(copyPath.getParent());
				try (var in = f.openStream()) {
					// The caller passes the options. Without REPLACE_EXISTING an existing target
					// fails, and files copied before a failure stay on disk.
					Files.copy(in, copyPath, options);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
