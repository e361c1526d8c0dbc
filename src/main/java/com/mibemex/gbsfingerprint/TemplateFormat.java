package com.mibemex.gbsfingerprint;

public enum TemplateFormat {
	FORENSIC(0),  //!< Forensic format
	DEFAULT(1),   //!< Default format
	GR001(2),     //!< GR001 format
	GR002(3),     //!< GR002 format
	GR003(4),     //!< GR003 format
	GR006(5),     //!< GR006 format
	GR007(6),     //!< GR007 format
	CLASSIC(7),   //!< Classic format
	ISO(8),
	ANSI(9);
	
	private int value;
	
	private TemplateFormat(int value) {
		this.value = value;
	}
	
	public int value() {
		return this.value;
	}
	
	/**
	 * The inverse of value(), because codes 0 to 9 follow declaration order. A new constant needs
	 * its own case here, or its code maps to null.
	 */
	public static TemplateFormat fromInteger(int n) {
		switch (n) {
		case 0:
			return FORENSIC;
		case 1:
			return DEFAULT;
		case 2:
			return GR001;
		case 3:
			return GR002;
		case 4:
			return GR003;
		case 5:
			return GR006;
		case 6:
			return GR007;
		case 7:
			return CLASSIC;
		case 8:
			return ISO;
		case 9:
			return ANSI;
		default:
			return null;
		}
	}
}
