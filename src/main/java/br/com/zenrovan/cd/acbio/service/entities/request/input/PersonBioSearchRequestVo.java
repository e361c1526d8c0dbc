/*
 * JAXB root request that searches by cpf on behalf of a user, carrying the credential and billing
 * info it inherits from BasicParameters.
 */
package br.com.zenrovan.cd.acbio.service.entities.request.input;

import br.com.zenrovan.cd.acbio.service.entities.auth.BasicParameters;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PersonBioSearchRequestVo extends BasicParameters implements Serializable{

	private static final long serialVersionUID = 5111350293270938772L;

	protected String cpf;

	protected UserSystemVo userReqVo;

		/**
	 * @return the cpf
	 */
	@XmlElement(required = true)
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf
	 *            the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the userReqVo
	 */
	public UserSystemVo getUserReqVo() {
		return userReqVo;
	}

	/**
	 * @param userReqVo
	 *            the userReqVo to set
	 */
	public void setUserReqVo(UserSystemVo userReqVo) {
		this.userReqVo = userReqVo;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Also prints the inherited fields through their getters; credential shows "null" until
		// set, while billingInfoReq starts as a new BillingInfoReq.
		return "PersonBioSearchRequestVo [cpf=" + cpf + ", userReqVo=" + userReqVo + ", getCredential()="
				+ getCredential() + ", getBillingInfoReq()=" + getBillingInfoReq() + "]";
	}

	
}
