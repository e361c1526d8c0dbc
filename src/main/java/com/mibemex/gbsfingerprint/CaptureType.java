package com.mibemex.gbsfingerprint;

/**
 * Defines capture types:
 * SLAPPED is left and right hands four fingers simultaneously without thumbs or single thumb.
 * ROLLED is fingers separately rolled.
 * TWO_FINGERS is the left and right index fingers simultaneously.
 * FOUR_FINGERS is all four fingers of left or right hand.
 * TWO_THUMBS is both thumbs simultaneously.
 * RIGHT_PALM_UPPER is upper portion of the right palm
 * RIGHT_PALM_LOWER is lower portion of the right palm
 * RIGHT_PALM_WRITERS is the complete area between the right hand thenar and the wrist bottom
 * LEFT_PALM_UPPER is upper portion of the left palm
 * LEFT_PALM_LOWER is lower portion of the left palm
 * LEFT_PALM_WRITERS is the complete area between the left hand thenar and the wrist bottom
 */
public enum CaptureType {
	/**
	 * The ints are the codes used by value() and fromInteger. Reordering the constants keeps them,
	 * but renumbering changes what fromInteger returns.
	 */
	SLAPPED(0),
	ROLLED(1),
	TWO_FINGERS(2),
	FOUR_FINGERS(3),
	TWO_THUMBS(4),
	RIGHT_PALM_UPPER(5),
	RIGHT_PALM_LOWER(6),
	RIGHT_PALM_WRITERS(7),
	LEFT_PALM_UPPER(8),
	LEFT_PALM_LOWER(9),
	LEFT_PALM_WRITERS(10);
	
	private int value;
	
	CaptureType(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the CaptureType value.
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
	 * @return the CaptureType
	 */
	public static CaptureType fromInteger(int value) {
		// Codes run contiguously 0..10. Anything outside that range returns null rather than
		// throwing.
		switch (value) {
			case 0: return SLAPPED;
			case 1: return ROLLED;
			case 2: return TWO_FINGERS;
			case 3: return FOUR_FINGERS;
			case 4: return TWO_THUMBS;
			case 5: return RIGHT_PALM_UPPER;
			case 6: return RIGHT_PALM_LOWER;
			case 7: return RIGHT_PALM_WRITERS;
			case 8: return LEFT_PALM_UPPER;
			case 9: return LEFT_PALM_LOWER;
			case 10: return LEFT_PALM_WRITERS;
		}
		return null;
	}
}
