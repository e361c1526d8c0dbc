package br.com.zenrovan.cd.acbio.service.entities.auth;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Base for the request roots. Each starts with an empty BillingInfoReq and a null credential. Both
 * elements are optional in XML.
 */
public class BasicParameters implements Serializable{

	private static final long serialVersionUID = 2544455176272183177L;
	
	private Credential credential;

	/**
	 * Starts non-null, so getBillingInfoReq() returns an instance unless a caller sets null
	 * through the setter.
	 */
	private BillingInfoReq billingInfoReq = new BillingInfoReq();

	/**
	 * @return the credential
	 */
	@XmlElement(required = false)
	public Credential getCredential() {
		return credential;
	}

	/**
	 * @param credential
	 *            the credential to set
	 */
	public void setCredential(Credential credential) {
		this.credential = credential;
	}

	/**
	 * @return the billingInfoReq
	 */
	@XmlElement(required = false)
	public BillingInfoReq getBillingInfoReq() {
		return billingInfoReq;
	}

	/**
	 * @param billingInfo
	 *            the billingInfoReq to set
	 */
	public void setBillingInfoReq(BillingInfoReq billingInfo) {
		this.billingInfoReq = billingInfo;
	}
	
	
	

}
