package com.mibemex.gbsfingerprint;

/**
 * Defines available processed image types.
 * 
 *
 */
public enum ProcessedImageType {
	
	/** Processed Image Type for quality based processed image. */
	QUALITY(0),
	
	/** Processed Image Type for directional map processed image. */
	DIRECTIONAL(1),
		
	/** Processed Image Type for directional map frequency (FFT) processed image. */
	FFT(2);
	
	private int value;
	
	ProcessedImageType(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the ProcessedImageType value.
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
	 * @return the processed image type
	 */
	public static ProcessedImageType fromInteger(int value) {
		// Codes 0..2 map to constants. Anything else returns null, so callers must handle it.
		switch (value) {
			case 0: return QUALITY;
			case 1: return DIRECTIONAL;	
			case 2: return FFT;
		}
		
		return null;
	}
}
