package com.mibemex.gbsfingerprint;

/**
 * Defines the consolidation status submitted to the consolidation process.
 * 
 */
public enum ConsolidationStatus {
		
	NOT_READY(0),		// not enough informations to start consolidation process
	SUFFICIENT(1),		// good consolidation quality
	GOOD(2),			// very good consolidation quality
	VERY_GOOD(3);		// best consolidation quality
	
	private int value;
	
	ConsolidationStatus(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the ConsolidationStatus value.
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
	 * @return the ConsolidationStatus
	 */
	public static ConsolidationStatus fromInteger(int value) {
		// Codes 0..3 follow increasing quality. Any other code returns null.
		switch (value) {
			case 0: return NOT_READY;
			case 1: return SUFFICIENT;
			case 2: return GOOD;
			case 3: return VERY_GOOD;
		}
		return null;
	}
}
