package com.cs.util.io;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A growable sequence of octets: the Vector&lt;Byte&gt; API plus byte[] helpers.
 * indexOf(Buffer,int) and remove(Buffer) work on sub-sequences, not on single elements.
 */
public class Buffer extends Vector<Byte> {

	private static final long serialVersionUID = 1L;

	public Buffer() {
		super();
	}

	public Buffer(byte[] in_bytes) {
		super(in_bytes == null ? 10 : Math.max(in_bytes.length, 10));
		add(in_bytes);
	}

	/** A buffer holding the single octet in_byte. */
	public Buffer(byte in_byte) {
		super();
		add(in_byte);
	}

	public Buffer(Buffer in_copy) {
		super(in_copy);
	}

	/** The bytes of the string in the platform charset. */
	public Buffer(String in_text) {
		this(in_text.getBytes());
	}

	/** in_size octets of in_fill. */
	public Buffer(int in_size, byte in_fill) {
		super(Math.max(in_size, 10));
		for (int i = 0; i < in_size; i++) {
			add(in_fill);
		}
	}

	/** All octets as an array. */
	public synchronized byte[] get() {
		byte[] l_out = new byte[size()];
		for (int i = 0; i < l_out.length; i++) {
			l_out[i] = elementAt(i);
		}
		return l_out;
	}

	/** The octets [in_from, in_to). */
	public byte[] get(int in_from, int in_to) {
		return getElementsStartingAt(in_from, in_to);
	}

	public byte[] getElementsStartingAt(int in_from) {
		return getElementsStartingAt(in_from, size());
	}

	/** A copy of [in_from, in_to), in_to clamped to the size; empty when in_to &lt;= in_from. */
	public synchronized byte[] getElementsStartingAt(int in_from, int in_to) {
		int l_from = Math.max(in_from, 0);
		int l_to = Math.min(in_to, size());
		if (l_to <= l_from) {
			return new byte[0];
		}
		byte[] l_out = new byte[l_to - l_from];
		for (int i = l_from; i < l_to; i++) {
			l_out[i - l_from] = elementAt(i);
		}
		return l_out;
	}

	/** Appends one octet (the low 8 bits of in_byte). */
	public void add(int in_byte) {
		addElement((byte) in_byte);
	}

	public synchronized void add(byte[] in_bytes) {
		if (in_bytes == null) {
			return;
		}
		ensureCapacity(size() + in_bytes.length);
		for (byte b : in_bytes) {
			addElement(b);
		}
	}

	public synchronized void add(Buffer in_buffer) {
		if (in_buffer != null) {
			addAll(in_buffer);
		}
	}

	/** Replaces the contents with in_buffer's (safe when in_buffer is this buffer). */
	public synchronized void putAll(Buffer in_buffer) {
		if (in_buffer == this) {
			return;
		}
		putAll(in_buffer == null ? null : in_buffer.get());
	}

	/** Replaces the contents with in_bytes. */
	public synchronized void putAll(byte[] in_bytes) {
		clear();
		add(in_bytes);
	}

	public void copy(Buffer in_buffer) {
		putAll(in_buffer);
	}

	/** Inserts in_buffer's octets at in_pos. */
	public synchronized void insert(int in_pos, Buffer in_buffer) {
		addAll(in_pos, new Buffer(in_buffer));
	}

	/** Position of the first occurrence of the sub-sequence in_seq at or after in_from, or -1. */
	public synchronized int indexOf(Buffer in_seq, int in_from) {
		int l_len = in_seq.size();
		for (int i = Math.max(in_from, 0); i + l_len <= size(); i++) {
			int j = 0;
			while (j < l_len && elementAt(i + j).equals(in_seq.get(j))) {
				j++;
			}
			if (j == l_len) {
				return i;
			}
		}
		return -1;
	}

	/** Removes the first occurrence of the sub-sequence in_seq; false when it is not there. */
	public synchronized boolean remove(Buffer in_seq) {
		int l_pos = indexOf(in_seq, 0);
		if (l_pos < 0) {
			return false;
		}
		removeRange(l_pos, l_pos + in_seq.size());
		return true;
	}

	/** The octets as text in the platform charset. */
	public String getAsString() {
		return new String(get());
	}

	public String getAsString(String in_charset) throws UnsupportedEncodingException {
		return new String(get(), in_charset);
	}
}
