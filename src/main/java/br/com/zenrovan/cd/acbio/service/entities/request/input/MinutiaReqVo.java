package br.com.zenrovan.cd.acbio.service.entities.request.input;

import java.io.Serializable;

/**
 * Request-side capture data: ids, image geometry values and up to three byte payloads. Primitives
 * start at 0, and strings and arrays start null.
 */
public class MinutiaReqVo implements Serializable{

	

	private static final long serialVersionUID = -3652497784132631116L;

	/**
	 * Ids are primitive longs, so an id not sent arrives as 0, not null.
	 */
	private long idMinutiaSource;
	private long idMinutiaStandard;
	private long idMinutiaType;
	/**
	 * Free-form strings with no value list or check here, and null when not set.
	 */
	private String algorithmRed ;
	private long bitsPerPrixel ;
	private long captureRes ;
	private String colorScale ;
	/**
	 * density, densityX, densityY, captureRes and resolution are separate fields. None is computed
	 * from another, so each must be set on its own.
	 */
	private long density ;
	private long densityX ;
	private long densityY ;
	/**
	 * Set independently of the byte arrays. Nothing here checks that they match the payload
	 * dimensions.
	 */
	private long linesX ;
	private long linesY ;
	/**
	 * Arrays are stored and returned by reference, with no copy.
	 */
	private byte[] minutia ;
	/**
	 * Not derived from minutia.length. Keep the two in step whenever minutia changes.
	 */
	private long minutiaSize ;
	private byte[] minutiaWsq;
	private byte[] minutiaTemplate; 
	private long resolution ;


	/**
	 * @return the idMinutiaSource
	 */
	public long getIdMinutiaSource() {
		return idMinutiaSource;
	}
	/**
	 * @param idMinutiaSource the idMinutiaSource to set
	 */
	public void setIdMinutiaSource(long idMinutiaSource) {
		this.idMinutiaSource = idMinutiaSource;
	}
	/**
	 * @return the idMinutiaStandard
	 */
	public long getIdMinutiaStandard() {
		return idMinutiaStandard;
	}
	/**
	 * @param idMinutiaStandard the idMinutiaStandard to set
	 */
	public void setIdMinutiaStandard(long idMinutiaStandard) {
		this.idMinutiaStandard = idMinutiaStandard;
	}
	/**
	 * @return the idMinutiaType
	 */
	public long getIdMinutiaType() {
		return idMinutiaType;
	}
	/**
	 * @param idMinutiaType the idMinutiaType to set
	 */
	public void setIdMinutiaType(long idMinutiaType) {
		this.idMinutiaType = idMinutiaType;
	}
	/**
	 * @return the algorithmRed
	 */
	public String getAlgorithmRed() {
		return algorithmRed;
	}
	/**
	 * @param algorithmRed the algorithmRed to set
	 */
	public void setAlgorithmRed(String algorithmRed) {
		this.algorithmRed = algorithmRed;
	}
	/**
	 * @return the bitsPerPrixel
	 */
	public long getBitsPerPrixel() {
		return bitsPerPrixel;
	}
	/**
	 * @param bitsPerPrixel the bitsPerPrixel to set
	 */
	public void setBitsPerPrixel(long bitsPerPrixel) {
		this.bitsPerPrixel = bitsPerPrixel;
	}
	/**
	 * @return the captureRes
	 */
	public long getCaptureRes() {
		return captureRes;
	}
	/**
	 * @param captureRes the captureRes to set
	 */
	public void setCaptureRes(long captureRes) {
		this.captureRes = captureRes;
	}
	/**
	 * @return the colorScale
	 */
	public String getColorScale() {
		return colorScale;
	}
	/**
	 * @param colorScale the colorScale to set
	 */
	public void setColorScale(String colorScale) {
		this.colorScale = colorScale;
	}
	/**
	 * @return the density
	 */
	public long getDensity() {
		return density;
	}
	/**
	 * @param density the density to set
	 */
	public void setDensity(long density) {
		this.density = density;
	}
	/**
	 * @return the densityX
	 */
	public long getDensityX() {
		return densityX;
	}
	/**
	 * @param densityX the densityX to set
	 */
	public void setDensityX(long densityX) {
		this.densityX = densityX;
	}
	/**
	 * @return the densityY
	 */
	public long getDensityY() {
		return densityY;
	}
	/**
	 * @param densityY the densityY to set
	 */
	public void setDensityY(long densityY) {
		this.densityY = densityY;
	}
	/**
	 * @return the linesX
	 */
	public long getLinesX() {
		return linesX;
	}
	/**
	 * @param linesX the linesX to set
	 */
	public void setLinesX(long linesX) {
		this.linesX = linesX;
	}
	/**
	 * @return the linesY
	 */
	public long getLinesY() {
		return linesY;
	}
	/**
	 * @param linesY the linesY to set
	 */
	public void setLinesY(long linesY) {
		this.linesY = linesY;
	}
	/**
	 * @return the minutia
	 */
	public byte[] getMinutia() {
		return minutia;
	}
	/**
	 * @param minutia the minutia to set
	 */
	public void setMinutia(byte[] minutia) {
		this.minutia = minutia;
	}
	/**
	 * @return the minutiaSize
	 */
	public long getMinutiaSize() {
		return minutiaSize;
	}
	/**
	 * @param minutiaSize the minutiaSize to set
	 */
	public void setMinutiaSize(long minutiaSize) {
		this.minutiaSize = minutiaSize;
	}
	/**
	 * @return the minutiaWsq
	 */
	public byte[] getMinutiaWsq() {
		return minutiaWsq;
	}
	/**
	 * @param minutiaWsq the minutiaWsq to set
	 */
	public void setMinutiaWsq(byte[] minutiaWsq) {
		this.minutiaWsq = minutiaWsq;
	}
	/**
	 * @return the minutiaTemplate
	 */
	public byte[] getMinutiaTemplate() {
		return minutiaTemplate;
	}
	/**
	 * @param minutiaRaw the minutiaTemplate to set
	 */
	public void setMinutiaTemplate(byte[] minutiaRaw) {
		this.minutiaTemplate = minutiaRaw;
	}
	/**
	 * @return the resolution
	 */
	public long getResolution() {
		return resolution;
	}
	/**
	 * @param resolution the resolution to set
	 */
	public void setResolution(long resolution) {
		this.resolution = resolution;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Omits minutia, minutiaWsq and minutiaTemplate and shows only minutiaSize, so payload
		// bytes never go into this text.
		return "MinutiaReqVo [idMinutiaSource=" + idMinutiaSource + ", idMinutiaStandard=" + idMinutiaStandard
				+ ", idMinutiaType=" + idMinutiaType + ", algorithmRed=" + algorithmRed + ", bitsPerPrixel="
				+ bitsPerPrixel + ", captureRes=" + captureRes + ", colorScale=" + colorScale + ", density=" + density
				+ ", densityX=" + densityX + ", densityY=" + densityY + ", linesX=" + linesX + ", linesY=" + linesY
				+ ", minutiaSize=" + minutiaSize + ", resolution=" + resolution + "]";
	}
	
	
}
