package com.mibemex.gbsfingerprint;

/**
 * RGB and BMP24BITS are the formats Image gives three bytes per pixel.
 */
public enum ImageFormat {
	RAW(0),
	RGB(1),
	BMP(2),
	BMP24BITS(3),
	GIF(4),
	JPEG(5),
	JPEG2000(6),
	PNG(7),
	TIFF(8),
	WSQ(9);
	
	private int value;
	
	ImageFormat(int value) {
		this.value = value;
	}
	
	/**
	 * Gets the ImageFormat value.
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
	 * @return the ImageFormat
	 */
	public static ImageFormat fromInteger(int value) {
		// Codes 0..9 match the declared values; anything else yields null.
		switch(value) {
			case 0: return RAW;
			case 1: return RGB;
			case 2: return BMP;
			case 3: return BMP24BITS;
			case 4: return GIF;
			case 5: return JPEG;
			case 6: return JPEG2000;
			case 7: return PNG;
			case 8: return TIFF;
			case 9: return WSQ;
		}
		return null;
	}
}
