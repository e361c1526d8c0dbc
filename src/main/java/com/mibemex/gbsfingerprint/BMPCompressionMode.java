package com.mibemex.gbsfingerprint;

/**
 * Defines available compression modes for BMP image format.
 * 
 *
 */
public enum BMPCompressionMode {
	
	/** The compression mode of type none. */
	NONE(0),
	
	/** The compression mode of type RLE. */
	RLE(1);
	
	private int value;
	
	BMPCompressionMode(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the BMPCompressionMode value.
	 * 
	 * @return the value
	 */
	public int value() {
		return value;
	}
	
	/**
	 * From integer.
	 * 
	 * @param value the value
	 * @return the bMP compression mode
	 */
	public static BMPCompressionMode fromInteger(int value) {
		// Maps the integer back to its constant. Any value other than 0 or 1 returns null, so
		// callers must check for it.
		switch (value) {
			case 0: return NONE;
			case 1: return RLE;
		}
		
		return null;
	}
}
