package br.com.zenrovan.cd.acbio.service.entities.parser.output;

import java.io.Serializable;

/**
 * Serializable pair of a minutia type id and its description.
 */
public class MinutiaTypeVo implements Serializable {

	private static final long serialVersionUID = 5725745602667654043L;
	
	/**
	 * Defaults are 0 and an empty string. The two-argument constructor stores any passed value,
	 * null included.
	 */
	protected long idMinutiaType = 0;
	
	protected String description = "";

	public MinutiaTypeVo() {
	}

	public MinutiaTypeVo(long idMinutiaType, String description) {
		this.idMinutiaType = idMinutiaType;
		this.description = description;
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
