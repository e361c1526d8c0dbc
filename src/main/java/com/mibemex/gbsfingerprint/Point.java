package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * A point of a fingerprint image, in pixels (twinDirect/twinReverse).
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 1L;

	private short x;
	private short y;

	public Point(short x, short y) {
		this.x = x;
		this.y = y;
	}

	public short getX() {
		return x;
	}

	public short getY() {
		return y;
	}
}
