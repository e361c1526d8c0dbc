package com.mibemex.gbsfingerprint;

/**
 * Defines minutia type:
 * MINUTIA is minutia point
 * CORE is singularity point
 * DELTA is singularity point
 */
public enum MinutiaType {
	MINUTIA(0),
	CORE(1),
	DELTA(2);
	
	private int value;
	
	MinutiaType(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the MinutiaType value.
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
	 * @return the MinutiaType
	 */
	public static MinutiaType fromInteger(int value) {
		// Only 0..2 are known; other codes give null.
		switch(value) {
			case 0: return MINUTIA;
			case 1: return CORE;
			case 2: return DELTA;
		}
		return null;
	}
}
