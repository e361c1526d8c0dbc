package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * Field names equal their enum type names. Inside this class, a bare BMPCompressionMode or
 * TIFFCompressionMode in an expression therefore means the field, not the type.
 */
public class ImageConversionParameters implements Serializable {

	/**
	 * Fixed serialVersionUID. Renaming or retyping fields breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 2430671552052084673L;
	private BMPCompressionMode BMPCompressionMode;
	private TIFFCompressionMode TIFFCompressionMode;
	private int TIFFDeflateCompression;
	private int JPEGQuality;
	private int JPEG2000Compression;
	private int WSQCompressionRate;
	
	/**
	 * Leaves both modes null and every int 0, not the -1 that means "default" in the documented
	 * ranges. For example, JPEGQuality 0 lies inside 0..100 and is a real setting, while
	 * TIFFDeflateCompression, JPEG2000Compression and WSQCompressionRate at 0 fall outside their
	 * ranges.
	 */
	public ImageConversionParameters() {
	}
	
	/**
	 * Instantiates a new image conversion parameters.
	 *
	 * @param BMPCompressionMode The BMP compression mode. Options: NONE or RLE
	 * @param TIFFCompressionMode The Tiff compression mode. Options: NONE, FAX3, FAX4 and DEFLATE
	 * @param TIFFDeflateCompression The TIFF Deflate compression mode. Values range from 1 to 9 and -1 means default value.
	 * The greater the level, the smaller the compressed image.
	 * @param JPEGQuality The JPEG quality to be used in JPEG conversion. Values range from 0 to 100 and -1 means default value.
	 * @param JPEG2000Compression The JPEG2000 compression rate to be used in JPEG conversion. Values range from 1 to 100 and -1 means default value.
	 * @param WSQCompressionRate The WSQ compression rate. Values range from 2 to 255 and -1 means default value.
	 */
	public ImageConversionParameters(BMPCompressionMode BMPCompressionMode, TIFFCompressionMode TIFFCompressionMode,
									 int TIFFDeflateCompression, int JPEGQuality, int JPEG2000Compression, int WSQCompressionRate) {
		// Values are stored without checking them against the documented ranges.
		this.BMPCompressionMode = BMPCompressionMode;
		this.TIFFCompressionMode = TIFFCompressionMode;
		this.TIFFDeflateCompression = TIFFDeflateCompression;
		this.JPEGQuality = JPEGQuality;
		this.JPEG2000Compression = JPEG2000Compression;
		this.WSQCompressionRate = WSQCompressionRate;
	}

	/**
	 * The BMP compression mode. 
	 * 
	 * @return the compression mode. Options: NONE or RLE
	 */
	public BMPCompressionMode getBMPCompressionMode() {
		return BMPCompressionMode;
	}

	/**
	 * Defines the BMP compression mode. 
	 * 
	 * @param BMPCompressionMode the compression mode.  Options: NONE or RLE
	 */
	public void setBMPCompressionMode(BMPCompressionMode BMPCompressionMode) {
		this.BMPCompressionMode = BMPCompressionMode;
	}

	/**
	 * The TIFF compression mode. 
	 * 
	 * @return the compression mode. Options: NONE, FAX3, FAX4 and DEFLATE
	 */
	public TIFFCompressionMode getTIFFCompressionMode() {
		return TIFFCompressionMode;
	}

	/**
	 * Defines the TIFF compression mode. 
	 * 
	 * @param TIFFCompressionMode the compression mode. Options: NONE, FAX3, FAX4 and DEFLATE
	 */
	public void setTIFFCompressionMode(TIFFCompressionMode TIFFCompressionMode) {
		this.TIFFCompressionMode = TIFFCompressionMode;
	}

	/**
	 * The TIFF Deflate compression mode
	 * 
	 * @return the compression mode. Values range from 1 to 9 and -1 means default value.
	 * The greater the level, the smaller the compressed image.
	 */
	public int getTIFFDeflateCompression() {
		return TIFFDeflateCompression;
	}

	/**
	 * Defines the TIFF Deflate compression mode
	 * 
	 * @param TIFFDeflateCompression The TIFF Deflate compression mode. Values range from 1 to 9 and -1 means default value.
	 * The greater the level, the smaller the compressed image.
	 */
	public void setTIFFDeflateCompression(int TIFFDeflateCompression) {
		// No check is made that the value is 1..9 or -1.
		this.TIFFDeflateCompression = TIFFDeflateCompression;
	}

	/**
	 * The JPEG quality to be used in JPEG conversion. 
	 * 
	 * @return the JPEGQuality. Values range from 0 to 100 and -1 means default value.
	 */
	public int getJPEGQuality() {
		return JPEGQuality;
	}

	/**
	 * Defines the JPEG quality to be used in JPEG conversion. 
	 * 
	 * @param JPEGQuality the JPEGQuality. Values range from 0 to 100 and -1 means default value.
	 */
	public void setJPEGQuality(int JPEGQuality) {
		this.JPEGQuality = JPEGQuality;
	}

	/**
	 * Gets the JPEG2000 compression rate to be used in JPEG conversion. 
	 * 
	 * @return The JPEG2000 compression rate to be used in JPEG conversion. Values range from 1 to 100 and -1 means default value.
	 */
	public int getJPEG2000Compression() {
		return JPEG2000Compression;
	}

	/**
	 * Defines the JPEG2000 compression rate to be used in JPEG conversion. 
	 * 
	 * @param JPEG2000Compression The JPEG2000 compression rate to be used in JPEG conversion. Values range from 1 to 100 and -1 means default value.
	 */
	public void setJPEG2000Compression(int JPEG2000Compression) {
		this.JPEG2000Compression = JPEG2000Compression;
	}

	/**
	 * Gets the WSQ compression rate.
	 * 
	 * @return The WSQ compression rate. Values range from 2 to 255 and -1 means default value.
	 */
	public int getWSQCompressionRate() {
		return WSQCompressionRate;
	}

	/**
	 * Defines the WSQ compression rate.
	 * 
	 * @param WSQCompressionRate The WSQ compression rate. Values range from 2 to 255 and -1 means default value.
	 */
	public void setWSQCompressionRate(int WSQCompressionRate) {
		this.WSQCompressionRate = WSQCompressionRate;
	}	
}
