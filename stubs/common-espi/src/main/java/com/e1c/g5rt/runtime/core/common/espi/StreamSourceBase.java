package com.e1c.g5rt.runtime.core.common.espi;

import java.io.InputStream;

import java8.util.function.Supplier;

/**
 * Stand-in: a source of bytes with a declared length, opened anew from its supplier on each call.
 */
public class StreamSourceBase {
	private final Supplier<InputStream> fn;
	private final long length;

	public StreamSourceBase(Supplier<InputStream> fn, long length) {
		this.fn = fn;
		this.length = length;
	}

	public InputStream openStream() {
		return fn.get();
	}

	public long getLength() {
		return length;
	}
}
