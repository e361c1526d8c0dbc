/*
 * Maps each template encoding to an int code and back; fromInteger returns null for any code other
 * than 0 or 1.
 */
package com.mibemex.gbsfingerprint;

public enum TemplateEncoding {
	BASE64(0),
	ASCII(1);
	
	private int value;
	
	private TemplateEncoding(int value) {
		this.value = value;
	}
	
	public int value() {
		return this.value;
	}
	
	public static TemplateEncoding fromInteger(int n) {
		switch (n) {
		case 0:
			return BASE64;
		case 1:
			return ASCII;
		default:
			return null;
		}
	}
}
