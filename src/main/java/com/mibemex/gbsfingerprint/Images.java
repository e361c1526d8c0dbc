package com.mibemex.gbsfingerprint;

import com.mibemex.gbsfingerprint.exception.GBSFingerprintException;

/**
 * Groups methods related to images utilities.
 * 
 */
public class Images {
	
	/**
	 * Creates an Image from an encoded buffer, converting it when possible.
	 * 
	 * @param buffer the image buffer
	 * @param format the format
	 * @param resolution the resolution
	 * @return the converted image, or the unconverted image if conversion fails
	 */
	public static Image create(byte[] buffer, ImageFormat format, int resolution) {
		// Holds the encoded bytes with only a 1x1 raster behind them.
		Image unknown = new Image(buffer, format, resolution);
		
		try {
			GBSFingerprint sdk = GBSFingerprint.getInstance();
			// Converts to the same format it was given. A GBSFingerprintException is swallowed,
			// and the unconverted image is returned instead.
			return sdk.convertImage(unknown, format);
			
		} catch (GBSFingerprintException e) {
			return unknown;
		}
	}
	
}
