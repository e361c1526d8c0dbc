package com.mibemex.gbsfingerprint;

/**
 * The TIFF compression mode.
 */
public enum TIFFCompressionMode {
	/**
	 * value() gives the numeric code written for each mode, so reordering constants is harmless
	 * but changing a number changes every stored or passed code.
	 */
	NONE(1),                //! Data is written with no compression.
	LZW(5),                 //! LZW compression. Lossless technique using a look-up table. 
	PACKBITS(32773),        //! PackBits compression. Lossless run-length encoding.
	JPEG(7),                //! JPEG DCT compression.
	CCITTRLE(2),            //! CCITT modified Huffman RLE compression.
	CCITTFAX3(3),           //! CCITT Group 3 fax encoding. 1D ModHuffman compression
	CCITTFAX4(4),           //! CCITT Group 4 fax encoding. 2D ModHuffman compression.
	DEFLATE(32946),         //! Deflate compression.
	ADOBE_DEFLATE(8);       //! Deflate compression as recognized by Adobe.
	
	private int value;
	
	private TIFFCompressionMode(int value) {
		this.value = value;
	}
	
	public int value() {
		return this.value;
	}
	
	/**
	 * Both 0 and 1 give NONE, so fromInteger(0).value() returns 1. Any other unlisted code returns
	 * null, and callers must check for it.
	 */
	public static TIFFCompressionMode fromInteger(int n) {
		switch (n) {
		case 0:
		case 1:
			return NONE;
		case 5:
			return LZW;
		case 32773:
			return PACKBITS;
		case 7:
			return JPEG;
		case 3:
			return CCITTFAX3;
		case 4:
			return CCITTFAX4;
		case 32946:
			return DEFLATE;
		case 8:
			return ADOBE_DEFLATE;
		case 2:
			return CCITTRLE;
		default:
			return null;
		}
	}
}
