package com.mibemex.gbsfingerprint;

/**
 * Defines the directional map image type for display purpose.
 * 
 */
public enum DirectionType {
	
	/** The original directional map. */
	ORIGINAL(0),
	
	/** The forensic directional map. */
	FORENSIC(1);
	
	private int value;
	
	DirectionType(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the DirectionType value.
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
	 * @return the DirectionType
	 */
	public static DirectionType fromInteger(int value) {
		// Only 0 and 1 are known; other codes give null.
		switch (value) {
			case 0: return ORIGINAL;
			case 1: return FORENSIC;
		}
		
		return null;
	}
}
