package com.cs.util.io;

import java.io.OutputStream;

/**
 * An OutputStream that collects what is written into a Buffer.
 */
public class BufferOutputStream extends OutputStream {

	protected Buffer buffer = new Buffer();

	public BufferOutputStream() {
	}

	@Override
	public void write(int in_byte) {
		buffer.add(in_byte);
	}

	@Override
	public void write(byte[] in_bytes, int in_offset, int in_length) {
		byte[] l_part = new byte[in_length];
		System.arraycopy(in_bytes, in_offset, l_part, 0, in_length);
		buffer.add(l_part);
	}

	/** The live buffer of everything written so far. */
	public Buffer getBuffer() {
		return buffer;
	}
}
