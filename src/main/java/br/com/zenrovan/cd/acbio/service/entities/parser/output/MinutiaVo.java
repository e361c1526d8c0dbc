package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

/**
 * Output-side minutia record. It holds four ids, up to three byte payloads, a declared size, a
 * match scale and a tcn string.
 */
public class MinutiaVo implements Serializable {

	private static final long serialVersionUID = -9028956051955515108L;

	/**
	 * The ids are primitive longs that start at 0, so an id never set reads the same as an id of
	 * 0.
	 */
	private long idMinutiaSource;
	private long idMinutiaStandard;
	private long idMinutiaType;
	private long idMinutiaStatus;
	/**
	 * The arrays start null. Setters and getters pass the array reference itself, so later changes
	 * by the caller show through here.
	 */
	private byte[] minutia;
	/**
	 * Set on its own and never computed from minutia.length. Anything that replaces minutia must
	 * update this too, or the two disagree.
	 */
	private long minutiaSize;
	private byte[] minutiaWsq;
	private byte[] minutiaTemplate;
	/**
	 * matchScale starts at 0 and tcn at an empty string, unlike the arrays, which start null.
	 */
	private long matchScale = 0;
	private String tcn = "";
	/**
	 * @return the idMinutiaSource
	 */
	public long getIdMinutiaSource() {
		return idMinutiaSource;
	}

	/**
	 * @param idMinutiaSource
	 *            the idMinutiaSource to set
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
	 * @param idMinutiaStandard
	 *            the idMinutiaStandard to set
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
	 * @param idMinutiaType
	 *            the idMinutiaType to set
	 */
	public void setIdMinutiaType(long idMinutiaType) {
		this.idMinutiaType = idMinutiaType;
	}

	/**
	 * @return the idMinutiaStatus
	 */
	public long getIdMinutiaStatus() {
		return idMinutiaStatus;
	}

	/**
	 * @param idMinutiaStatus
	 *            the idMinutiaStatus to set
	 */
	public void setIdMinutiaStatus(long idMinutiaStatus) {
		this.idMinutiaStatus = idMinutiaStatus;
	}

	/**
	 * @return the minutia
	 */
	public byte[] getMinutia() {
		return minutia;
	}

	/**
	 * @param minutia
	 *            the minutia to set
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
	 * @param minutiaSize
	 *            the minutiaSize to set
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
	 * @param minutiaWsq
	 *            the minutiaWsq to set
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
	 * @param minutiaRaw
	 *            the minutiaTemplate to set
	 */
	public void setMinutiaTemplate(byte[] minutiaRaw) {
		this.minutiaTemplate = minutiaRaw;
	}

	/**
	 * @return the matchScale
	 */
	public long getMatchScale() {
		return matchScale;
	}

	/**
	 * @param matchScale
	 *            the matchScale to set
	 */
	public void setMatchScale(long matchScale) {
		this.matchScale = matchScale;
	}

	/**
	 * @return the tcn
	 */
	public String getTcn() {
		return tcn;
	}

	/**
	 * @param tcn
	 *            the tcn to set
	 */
	public void setTcn(String tcn) {
		this.tcn = tcn;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Leaves out minutia, minutiaWsq and minutiaTemplate and prints only minutiaSize, so no
		// binary payload goes into the text.
		return "MinutiaVo [idMinutiaSource=" + idMinutiaSource + ", idMinutiaStandard=" + idMinutiaStandard
				+ ", idMinutiaType=" + idMinutiaType + ", idMinutiaStatus=" + idMinutiaStatus + ", minutiaSize="
				+ minutiaSize + ", matchScale=" + matchScale + ", tcn=" + tcn + "]";
	}

}
