package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * The Template.
 */
public class Template implements Serializable {

	/**
	 * Fixed so that serialized templates still load after the class is recompiled. Changing it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8021495888761974078L;
	
	private byte[] buffer;
	private int quality;
	private TemplateFormat format;
	private TemplateEncoding encoding;
	
	/**
	 * The default constructor.
	 */
	public Template(){
	}
	
	/**
	 * The contructor with parameters.
	 * 
	 * @param buffer The buffer of the template.
	 * @param quality The template quality.
	 * @param format The <code>TemplateFormat</code> of the template.
	 * @param encoding The <code>TemplateEncoding</code> of the template.
	 */
	public Template(byte[] buffer, int quality, TemplateFormat format, TemplateEncoding encoding) {
		// The array is kept by reference, not copied. Later writes by the caller show up in this
		// template.
		this.buffer = buffer;
		this.quality = quality;
		this.format = format;
		this.encoding = encoding;
	}
	
	/**
	 * Gets the buffer of the template.
	 * 
	 * @return the buffer of the template.
	 */
	public byte[] getBuffer() {
		// Returns the stored array itself, so modifying it modifies the template.
		return buffer;
	}
	
	/**
	 * Set a buffer to the template.
	 * 
	 * @param buffer The buffer to set to the template.
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
	
	/**
	 * Gets the quality of the template.
	 * 
	 * @return The quality of the template.
	 */
	public int getQuality() {
		return quality;
	}
	
	/**
	 * Sets the quality of the template.
	 * 
	 * @param quality The quality to set to the template.
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}
	
	/**
	 * Gets the format of the template.
	 * 
	 * @return The <code>TemplateFormat</code> of the template.
	 */
	public TemplateFormat getFormat() {
		return format;
	}
	
	/**
	 * Set the format of the template.
	 * 
	 * @param format The <code>TemplateFormat</code> to set to the template.
	 */
	public void setFormat(TemplateFormat format) {
		this.format = format;
	}
	
	/**
	 * Gets the encoding of the template.
	 * 
	 * @return The <code>TemplateEncoding</code> of the template.
	 */
	public TemplateEncoding getEncoding() {
		return encoding;
	}
	
	public void setEncoding(TemplateEncoding encoding) {
		this.encoding = encoding;
	}
	
	@Override
	public String toString() {
		// Decodes the bytes with the platform default charset. Throws NullPointerException while
		// buffer is still null, as after the default constructor.
		return new String(this.buffer);
	}
}
