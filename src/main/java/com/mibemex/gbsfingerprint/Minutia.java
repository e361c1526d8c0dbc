package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * A minutia (or singularity) of a template: position, three angles, type and whether it was edited.
 */
public class Minutia implements Serializable {

	private static final long serialVersionUID = 1L;

	private int x;
	private int y;
	private int[] angles;
	private MinutiaType type;
	private boolean edited;

	public Minutia(int x, int y, int[] angles, MinutiaType type, boolean edited) {
		this.x = x;
		this.y = y;
		this.angles = angles;
		this.type = type;
		this.edited = edited;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int[] getAngles() {
		return angles;
	}

	public MinutiaType getType() {
		return type;
	}

	public boolean isEdited() {
		return edited;
	}
}
