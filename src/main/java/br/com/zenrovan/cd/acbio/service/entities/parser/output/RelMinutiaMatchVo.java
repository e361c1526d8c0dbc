package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

/**
 * Pairs a MinutiaVo with its own idMinutiaType, match scale, size, raw and template bytes. Nothing
 * here keeps these in step with the fields of the nested MinutiaVo.
 */
public class RelMinutiaMatchVo implements Serializable {

	private static final long serialVersionUID = -6226119242548221334L;

	
	private MinutiaVo minutia;

	private long idMinutiaType;
	
	private String idn;

	/**
	 * Boxed Long here, unlike long in MinutiaVo, so it starts null. Unboxing it to long before it
	 * is set throws NullPointerException.
	 */
	private Long matchScale;

	private byte[] minutiaRaw;

	/**
	 * Also a boxed Long that is null until set. It is not derived from minutiaRaw or
	 * minutiaTemplate length.
	 */
	private Long minutiaSize;

	private byte[] minutiaTemplate;
	
	private PersonBioVo personBio;


	/**
	 * @return the minutia
	 */
	public MinutiaVo getMinutia() {
		return minutia;
	}

	/**
	 * @param minutia
	 *            the minutia to set
	 */
	public void setMinutia(MinutiaVo minutia) {
		this.minutia = minutia;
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
	 * @return the idn
	 */
	public String getIdn() {
		return idn;
	}

	/**
	 * @param idn
	 *            the idn to set
	 */
	public void setIdn(String idn) {
		this.idn = idn;
	}

	/**
	 * @return the matchScale
	 */
	public Long getMatchScale() {
		return matchScale;
	}

	/**
	 * @param matchScale
	 *            the matchScale to set
	 */
	public void setMatchScale(Long matchScale) {
		this.matchScale = matchScale;
	}

	/**
	 * @return the minutiaRaw
	 */
	public byte[] getMinutiaRaw() {
		return minutiaRaw;
	}

	/**
	 * @param minutiaRaw
	 *            the minutiaRaw to set
	 */
	public void setMinutiaRaw(byte[] minutiaRaw) {
		this.minutiaRaw = minutiaRaw;
	}

	/**
	 * @return the minutiaSize
	 */
	public Long getMinutiaSize() {
		return minutiaSize;
	}

	/**
	 * @param minutiaSize
	 *            the minutiaSize to set
	 */
	public void setMinutiaSize(Long minutiaSize) {
		this.minutiaSize = minutiaSize;
	}

	/**
	 * @return the minutiaTemplate
	 */
	public byte[] getMinutiaTemplate() {
		return minutiaTemplate;
	}

	/**
	 * @param minutiaTemplate
	 *            the minutiaTemplate to set
	 */
	public void setMinutiaTemplate(byte[] minutiaTemplate) {
		this.minutiaTemplate = minutiaTemplate;
	}

	/**
	 * @return the personBio
	 */
	public PersonBioVo getPersonBio() {
		return personBio;
	}

	/**
	 * @param personBio
	 *            the personBio to set
	 */
	public void setPersonBio(PersonBioVo personBio) {
		this.personBio = personBio;
	}
	
}
