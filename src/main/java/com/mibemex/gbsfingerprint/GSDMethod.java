package com.mibemex.gbsfingerprint;

/**
 * Defines supported GSD methods.
 * 
 */
public enum GSDMethod {
	GR_BFX9(0);
	
	private int value;
	
	GSDMethod(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the GSDMethod value.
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
	 * @return the GSDMethod
	 */
	public static GSDMethod fromInteger(int value) {
		// GR_BFX9 is the only method; any code other than 0 returns null.
		switch(value) {
			case 0: return GR_BFX9;
		}
		return null;
	}
}
