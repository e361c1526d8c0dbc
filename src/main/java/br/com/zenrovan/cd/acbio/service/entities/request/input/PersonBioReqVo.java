package br.com.zenrovan.cd.acbio.service.entities.request.input;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Person capture request: a cpf with optional lists of minutias and cancel reasons.
 */
public class PersonBioReqVo implements Serializable{
 
	
	private static final long serialVersionUID = -8063038129255903678L;

	protected String cpf;

	/**
	 * Both lists start null, not empty. Getters hand back the stored list itself, so callers must
	 * check for null.
	 */
	protected List<MinutiaReqVo> minutias;

	protected List<BioCaptureCancelReasonReqVo> cancelReasons;


	/**
	 * @return the cpf
	 */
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
	 * @return the minutias
	 */
	@XmlElement(required = false)
	public List<MinutiaReqVo> getMinutias() {
		return minutias;
	}

	/**
	 * @param minutia
	 *            the minutias to set
	 */
	public void setMinutias(List<MinutiaReqVo> minutia) {
		this.minutias = minutia;
	}

	/**
	 * Optional in XML, so the list may stay null when the element is absent.
	 */
	@XmlElement(required = false)
	public List<BioCaptureCancelReasonReqVo> getCancelReasons() {
		return cancelReasons;
	}

	/**
	 * @param cancelReasons the cancelReasons to set
	 */
	public void setCancelReasons(List<BioCaptureCancelReasonReqVo> cancelReasons) {
		this.cancelReasons = cancelReasons;
	}
	
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists print through each element's toString. For MinutiaReqVo, that leaves out the byte
		// arrays.
		return "PersonBioReqVo [cpf=" + cpf + ", minutias=" + minutias + ", cancelReasons=" + cancelReasons + "]";
	}
	
}
