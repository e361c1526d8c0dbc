package com.mibemex.gbsfingerprint;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * As a BufferedImage, the pixels live in the raster. buffer keeps the bytes as supplied in format,
 * which need not be raw pixels.
 */
public class Image extends BufferedImage implements Serializable, Cloneable {
	
	private static final long serialVersionUID = -5563791412219914926L;
	private byte[] buffer;
	private int resolution;
	private ImageFormat format;
	private FingerprintQuality quality;
	
	public Image(int width, int height, int resolution) {
		super(width, height, BufferedImage.TYPE_BYTE_GRAY);
		this.resolution = resolution;
	}

	public Image(byte[] buffer, ImageFormat format, int resolution) {
		// Only a 1x1 gray raster is allocated. The encoded bytes stay in buffer, and no pixels are
		// copied.
		super(1, 1, BufferedImage.TYPE_BYTE_GRAY);
		this.buffer = buffer;
		this.format = format;
		this.resolution = resolution;
	}
	
	public Image(int width, int height) {
		this(width, height, 0);
	}
	
	public Image(BufferedImage image) {
		this(image.getWidth(), image.getHeight(), 0);
		
		Graphics g = getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		
		// buffer now refers to the raster's own backing array, so a write through either shows in
		// the other. Format is RAW because the source was drawn into 8-bit gray.
		buffer = ((DataBufferByte) getRaster().getDataBuffer()).getData();
		format = ImageFormat.RAW;
	}
	
	/**
	 * Instantiates a new image.
	 * 
	 * @param buffer the raw image buffer
	 * @param width the width
	 * @param height the height
	 * @param resolution the resolution
	 * @param format the format
	 */
	public Image(byte[] buffer, int width, int height, int resolution, ImageFormat format) {
		// RGB and BMP24BITS get a 3-byte BGR raster; every other format gets one byte per pixel.
		super(width, height, (format == ImageFormat.RGB || format == ImageFormat.BMP24BITS) ? BufferedImage.TYPE_3BYTE_BGR : BufferedImage.TYPE_BYTE_GRAY);
		this.buffer = buffer;
		this.format = format;
		this.resolution = resolution;
		
		if (buffer != null) {
			setRawImage(buffer);
		}
	}
	
	public Image(byte[] buffer, int width, int height, int resolution, ImageFormat format, FingerprintQuality quality) {
		this(buffer, width, height, resolution, format);
		this.quality = quality;
	}
	
	public Image(Image image) {
		this(image.getBuffer(),
			 image.getWidth(),
			 image.getHeight(),
			 image.getResolution(),
			 image.getFormat(),
			 image.getQuality());
			
		// Overwrites what setRawImage copied from the source buffer with the source's raster
		// pixels, so the copy matches even when buffer is encoded.
		byte[] ibuffer = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
		setRawImage(ibuffer);
	}
	
	public void setRawImage(byte[] buffer) {
		byte[] ibuffer = ((DataBufferByte) getRaster().getDataBuffer()).getData();
		
		// Copies min(buffer, raster) bytes. For example, a 100-byte buffer into a 10x8 gray raster
		// copies 80, and a 50-byte buffer leaves the last 30 pixels unchanged.
		System.arraycopy(
				buffer, 0, ibuffer, 0, 
				buffer.length < ibuffer.length ? buffer.length : ibuffer.length
		);
	}
	
	/**
	 * Gets the raw image buffer.
	 * 
	 * @return the raw image buffer
	 */
	public byte[] getBuffer() {
		return buffer;
	}
	
	/**
	 * Sets the raw image buffer.
	 * 
	 * @param buffer the new raw image buffer
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
	
	/**
	 * Gets the resolution.
	 * 
	 * @return the resolution
	 */
	public int getResolution() {
		return resolution;
	}

	/**
	 * Sets the resolution.
	 * 
	 * @param resolution the new resolution
	 */
	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	/**
	 * Gets the format.
	 * 
	 * @return the format
	 */
	public ImageFormat getFormat() {
		return format;
	}

	/**
	 * Sets the format.
	 * 
	 * @param format the new format
	 */
	public void setFormat(ImageFormat format) {
		this.format = format;
	}

	/**
	 * Gets the fingerprint quality.
	 * 
	 * @return the quality
	 */
	public FingerprintQuality getQuality() {
		return quality;
	}

	/**
	 * Sets the fingerprint quality.
	 * 
	 * @param quality the new quality
	 */
	public void setQuality(FingerprintQuality quality) {
		this.quality = quality;
	}
	
	@Override
	public Image clone() {
		return new Image(this);
	}
	
	/**
	 * BufferedImage is not serializable, so an Image is written as its fields and its raster's
	 * pixels, and read back as a new Image of the same size and raster type.
	 */
	private Object writeReplace() throws ObjectStreamException {
		return new Form(this);
	}
	
	private static class Form implements Serializable {
		
		private static final long serialVersionUID = 1L;
		private final byte[] buffer, pixels;
		private final int width, height, resolution;
		private final boolean bgr;
		private final ImageFormat format;
		private final FingerprintQuality quality;
		
		Form(Image image) {
			buffer = image.buffer;
			pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
			width = image.getWidth();
			height = image.getHeight();
			resolution = image.resolution;
			bgr = image.getType() == BufferedImage.TYPE_3BYTE_BGR;
			format = image.format;
			quality = image.quality;
		}
		
		private Object readResolve() throws ObjectStreamException {
			Image image = new Image(pixels, width, height, resolution, bgr ? ImageFormat.RGB : ImageFormat.RAW, quality);
			image.buffer = buffer;
			image.format = format;
			return image;
		}
	}
}
