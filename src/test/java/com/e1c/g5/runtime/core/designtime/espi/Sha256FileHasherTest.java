/*
 * Checks Sha256FileHasher against digests built directly with MessageDigest: a file's hash covers
 * its path then its content, and hashAll digests the per-file hashes in path order.
 */
package com.e1c.g5.runtime.core.designtime.espi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.bytes.ByteString;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class Sha256FileHasherTest {
	private static final FileHasher HASHER = Sha256FileHasher.INSTANCE;

	/**
	 * Feeds the UTF-8 bytes of each part into one digest, so the result equals the hash of the
	 * parts concatenated.
	 */
	private static byte[] sha256(String... parts) throws Exception {
		return sha256(Arrays.stream(parts).map(p -> p.getBytes(StandardCharsets.UTF_8)).toArray(byte[][]::new));
	}

	private static byte[] sha256(byte[]... parts) throws Exception {
		var digest = MessageDigest.getInstance("SHA-256");
		for (var part : parts) {
			digest.update(part);
		}
		return digest.digest();
	}

	private static byte[] hash(SourceFile file) {
		return HASHER.hash(file).getHash().toByteArray();
	}

	@Test
	void hashesPathThenContent() throws Exception {
		var result = HASHER.hash(SourceFile.fromString("src/a.txt", "x\r\ny"));
		assertArrayEquals(sha256("src/a.txt", "x\ny"), result.getHash().toByteArray());
		// Only the hash sees CRLF turned into LF; the returned content keeps the original bytes.
		assertArrayEquals("x\r\ny".getBytes(StandardCharsets.UTF_8), result.getContent().toByteArray());
		assertFalse(Arrays.equals(hash(SourceFile.fromString("src/a.txt", "x")),
			hash(SourceFile.fromString("src/b.txt", "x"))));
	}

	@Test
	void binaryExtensionsAreHashedByteForByte() throws Exception {
		assertArrayEquals(sha256("a.png", "x\r\ny"), hash(SourceFile.fromString("a.png", "x\r\ny")));
		// The extension match is case-sensitive: "a.PNG" is hashed as text, so its CRLF becomes
		// LF.
		assertArrayEquals(sha256("a.PNG", "x\ny"), hash(SourceFile.fromString("a.PNG", "x\r\ny")));
	}

	@Test
	void hashAllFoldsInPathOrderAndSkipsStd() throws Exception {
		var a = SourceFile.fromString("a.txt", "1");
		var b = SourceFile.fromString("b.txt", "2");
		var std = SourceFile.fromString("StdLib/c.txt", "3");
		// Files are given out of order; the expected digest takes a's hash then b's and leaves out
		// the file under StdLib.
		assertArrayEquals(sha256(hash(a), hash(b)), HASHER.hashAll(List.of(b, std, a)).toByteArray());
	}

	@Test
	void hashAllUsesGivenHashes() throws Exception {
		var given = ByteString.wrap(sha256("given"));
		var onlyHash = HashedSourceFile.create("a.txt", given);
		var withContent = HashedSourceFile.createWithHash("b.txt", ByteString.wrap(new byte[] { 1 }), given);
		// Both entries contribute the given hash, so the one-byte content of b.txt is never
		// hashed.
		assertArrayEquals(sha256(given.toByteArray(), given.toByteArray()),
			HASHER.hashAll(List.of(withContent, onlyHash)).toByteArray());
	}

	@Test
	void hashAllRejectsTwoPlainFilesWithOnePath() {
		var files = List.of(SourceFile.fromString("a.txt", "1"), SourceFile.fromString("a.txt", "2"));
		assertThrows(IllegalStateException.class, () -> HASHER.hashAll(files));
	}
}
