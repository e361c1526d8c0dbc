package br.com.zenrovan.cd.acbio.service.entities.request.input;

import br.com.zenrovan.cd.acbio.service.entities.auth.BasicParameters;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element. It also carries credential and billingInfoReq from BasicParameters.
 */
@XmlRootElement
public class IDNRequestVo extends BasicParameters implements Serializable{

	private static final long serialVersionUID = 4944344687640067052L;

	protected String cpf;

	protected String acInformationCode;
	
	protected Long idIdnAuthority;

	protected String symmetricKeyCode;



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
	 * @return the idIdnAuthority
	 */
	@XmlElement(required = false)
	public Long getIdIdnAuthority() {
		return idIdnAuthority;
	}

	/**
	 * @param idnAutority
	 *            the idIdnAuthority to set
	 */
	public void setIdIdnAuthority(Long idnAutority) {
		this.idIdnAuthority = idnAutority;
	}
	/**
	 * @return the symmetricKeyCode
	 */
	@XmlElement(required = false)
	public String getSymmetricKeyCode() {
		return symmetricKeyCode;
	}

	/**
	 * @param symmetricKeyCode
	 *            the symmetricKeyCode to set
	 */
	public void setSymmetricKeyCode(String symmetricKeyCode) {
		this.symmetricKeyCode = symmetricKeyCode;
	}

	/**
	 * @return the acInformationCode
	 */
	@XmlElement(required = false)
	public String getAcInformationCode() {
		return acInformationCode;
	}

	/**
	 * @param acInformationCode
	 *            the acInformationCode to set
	 */
	public void setAcInformationCode(String acInformationCode) {
		this.acInformationCode = acInformationCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only cpf. symmetricKeyCode, acInformationCode, idIdnAuthority and the inherited
		// fields never appear in this text.
		return "IDNRequestVo [cpf=" + cpf + "]";
	}

	
}
