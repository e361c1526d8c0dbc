/*
 * Holds the result of one capture. The quality indicators are compared with the applet's limits.
 * The WSQ image, the template bytes and the image line counts are copied into the request that
 * TokenUtil builds.
 */
package br.com.zenrovan.cd.applet.biometric.util;

public class CaptureInfo {

	private int nfiq;
	private int contrast;
	private int templateQuality;
	
	/**
	 * The arrays are stored and returned as references, so a caller who changes them changes what
	 * every other holder sees.
	 */
	private byte[] wsqImage;
	private byte[] template;
	
	private int imageLinesX;
	private int imageLinesY;
	
	public int getImageLinesX() {
		return imageLinesX;
	}

	public void setImageLinesX(int imageLinesX) {
		this.imageLinesX = imageLinesX;
	}

	public int getImageLinesY() {
		return imageLinesY;
	}

	public void setImageLinesY(int imageLinesY) {
		this.imageLinesY = imageLinesY;
	}

	public int getNfiq() {
		return nfiq;
	}

	public void setNfiq(int nfiq) {
		this.nfiq = nfiq;
	}

	public int getContrast() {
		return contrast;
	}

	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	public int getTemplateQuality() {
		return templateQuality;
	}

	public void setTemplateQuality(int templateQuality) {
		this.templateQuality = templateQuality;
	}

	public byte[] getWsqImage() {
		return wsqImage;
	}

	public void setWsqImage(byte[] wsqImage) {
		this.wsqImage = wsqImage;
	}

	public byte[] getTemplate() {
		return template;
	}

	public void setTemplate(byte[] template) {
		this.template = template;
	}
	
}
