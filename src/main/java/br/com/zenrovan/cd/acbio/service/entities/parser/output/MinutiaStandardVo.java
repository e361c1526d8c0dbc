/*
 * Serializable holder pairing a numeric minutia standard id with a text description, filled either
 * through the two-argument constructor or through the setters.
 */
package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

public class MinutiaStandardVo implements Serializable {

	private static final long serialVersionUID = -4572842122983491797L;
	
	/**
	 * Defaults to 0, so an instance built with the no-argument constructor reports id 0 until set.
	 */
	protected long idMinutiaStandard = 0;
	
	/**
	 * Starts as an empty string rather than null, but the constructor and setter store whatever
	 * they are given, null included.
	 */
	protected String description = "";

	public MinutiaStandardVo() {
	}

	public MinutiaStandardVo(long idMinutiaStandard, String description) {
		this.idMinutiaStandard = idMinutiaStandard;
		this.description = description;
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
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	
	
}
