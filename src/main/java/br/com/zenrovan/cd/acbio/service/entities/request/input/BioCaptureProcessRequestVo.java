package br.com.zenrovan.cd.acbio.service.entities.request.input;

import br.com.zenrovan.cd.acbio.service.entities.auth.BasicParameters;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element. credential and billingInfoReq come from BasicParameters and travel with it.
 */
@XmlRootElement
public class BioCaptureProcessRequestVo extends BasicParameters implements Serializable{


	private static final long serialVersionUID = -2947957307778305293L;

	/**
	 * ticket, userReqVo and personBioVo start null, and nothing here checks them.
	 */
	protected String ticket;

	protected UserSystemVo userReqVo;
	
	protected PersonBioReqVo personBioVo;

	/**
	 * Boxed, so an absent profile stays null rather than 0.
	 */
	protected Long idBioProfile;

	/**
	 * @return the ticket
	 */
	public String getTicket() {
		return ticket;
	}

	/**
	 * @param ticket the ticket to set
	 */
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * @return the userReqVo
	 */
	public UserSystemVo getUserReqVo() {
		return userReqVo;
	}

	/**
	 * @param parameterUser the userReqVo to set
	 */
	public void setUserReqVo(UserSystemVo parameterUser) {
		this.userReqVo = parameterUser;
	}

	
	/**
	 * @return the personBioVo
	 */
	public PersonBioReqVo getPersonBioVo() {
		return personBioVo;
	}

	/**
	 * @param parameterPersonBio the personBioVo to set
	 */
	public void setPersonBioVo(PersonBioReqVo parameterPersonBio) {
		this.personBioVo = parameterPersonBio;
	}

	/**
	 * @return the idBioProfile
	 */
	public Long getIdBioProfile() {
		return idBioProfile;
	}

	/**
	 * @param idBioProfile the idBioProfile to set
	 */
	public void setIdBioProfile(Long idBioProfile) {
		this.idBioProfile = idBioProfile;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Nested objects are printed through their own toString. Inherited credential and billing
		// fields are not printed.
		return "BioCaptureProcessRequestVo [ticket=" + ticket + ", userReqVo=" + userReqVo + ", personBioVo="
				+ personBioVo + ", idBioProfile=" + idBioProfile + "]";
	}

}
