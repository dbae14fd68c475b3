package com.e1c.g5rt.bytes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Stand-in: an immutable sequence of bytes.
 */
public final class ByteString {
	private final byte[] bytes;

	private ByteString(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * Reads the stream to its end.
	 */
	public static ByteString readFrom(InputStream in) throws IOException {
		return new ByteString(in.readAllBytes());
	}

	/**
	 * Takes the array without copying it; the caller must not change it afterwards.
	 */
	public static ByteString wrap(byte[] bytes) {
		return new ByteString(bytes);
	}

	public InputStream newInput() {
		return new ByteArrayInputStream(bytes);
	}

	public int size() {
		return bytes.length;
	}

	public byte[] toByteArray() {
		return bytes.clone();
	}

	/**
	 * Returns the backing array itself, which the caller must not change.
	 */
	public byte[] asUnsafeByteArray() {
		return bytes;
	}

	public String toString(Charset charset) {
		return new String(bytes, charset);
	}
}
