/*
 * Serializable holder pairing a numeric cancel reason type id with a text description, filled
 * either through the two-argument constructor or through the setters.
 */
package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

public class CancelReasonTypeVo implements Serializable{

	private static final long serialVersionUID = 1059950865548910899L;
	
	/**
	 * Defaults to 0, so an instance built with the no-argument constructor reports id 0 until set.
	 */
	protected long idCancelReasonType = 0;
	
	/**
	 * Starts as an empty string rather than null, but the constructor and setter store whatever
	 * they are given, null included.
	 */
	protected String description = "";

	public CancelReasonTypeVo() {
	}

	public CancelReasonTypeVo(long idCancelReasonType, String description) {
		this.idCancelReasonType = idCancelReasonType;
		this.description = description;
	}

	/**
	 * @return the idCancelReasonType
	 */
	public long getIdCancelReasonType() {
		return idCancelReasonType;
	}

	/**
	 * @param idCancelReasonType the idCancelReasonType to set
	 */
	public void setIdCancelReasonType(long idCancelReasonType) {
		this.idCancelReasonType = idCancelReasonType;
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
