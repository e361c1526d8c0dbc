package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * Groups information about fingerprint quality.
 * 
 */
public class FingerprintQuality implements Serializable {
	
	/**
	 * Fixed serialVersionUID, so field changes affect reading stored instances. There are no
	 * setters, and all state is set in the constructor.
	 */
	private static final long serialVersionUID = -4765067838602704775L;
	private int direction;
	private int reversions;
	private int slips;
	private int frames;
	private boolean dirtyStart;
	private boolean dirtyLatter;
	
	/**
	 * Instantiates a new FingerprintQuality.
	 * 
	 * @param direction the roll direction. 0 means bottom to top and 1 means top to bottom
	 * @param reversions the number of reversals that occurred during the roll
	 * @param slips the number of slips that occurred during the roll
	 * @param frames the number of frames processed out of the fingerprint image
	 * @param dirtyStart dirty at start if true
	 * @param dirtyLatter dirty at latter if true
	 */
	public FingerprintQuality(int direction, int reversions, int slips, int frames, boolean dirtyStart, boolean dirtyLatter) {
		// Values are stored as given. direction is not checked against 0 or 1, and counts are not
		// checked for negatives.
		this.direction = direction;
		this.reversions = reversions;
		this.slips = slips;
		this.frames = frames;
		this.dirtyStart = dirtyStart;
		this.dirtyLatter = dirtyLatter;
	}
	
	/**
	 * Gets the roll direction
	 *
	 * @return the roll direction. 0 means bottom to top and 1 means top to bottom
	 */
	public int getDirection() {
		return direction;
	}
	
	/**
	 * Gets the number of reversals
	 *
	 * @return the number of reversals that occurred during the roll
	 */
	public int getReversions() {
		return reversions;
	}
	
	/**
	 * Gets the number of slips
	 *
	 * @return the number of slips that occurred during the roll
	 */
	public int getSlips() {
		return slips;
	}
	
	/**
	 * Gets the number of processed frames
	 *
	 * @return the number of frames processed out of the fingerprint image
	 */
	public int getFrames() {
		return frames;
	}
	
	/**
	 * Is the image dirty at top the image?
	 * 
	 * @return dirty at start if true
	 */
	public boolean isDirtyStart() {
		return dirtyStart;
	}
	
	/**
	 * Is the image dirty at bottom the image? 
	 *
	 * @return dirty at latter if true
	 */
	public boolean isDirtyLatter() {
		return dirtyLatter;
	}
	
}
