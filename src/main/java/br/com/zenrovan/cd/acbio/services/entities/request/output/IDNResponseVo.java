package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.services.entities.common.output.Result;

/**
* Response do id gerado
*
*/
public class IDNResponseVo extends Result {

	private static final long serialVersionUID = 3972231150267741831L;

	protected String	cpf;
	protected String	idn;
	
	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}
	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	/**
	 * @return the idn
	 */
	public String getIdn() {
		return idn;
	}
	/**
	 * @param idn the idn to set
	 */
	public void setIdn(String idn) {
		this.idn = idn;
	}
	@Override
	public String toString() {
		return "IDNResponseVo [IDN=" + idn
				+ ", isSuccess()=" + isSuccess() + ", getErrorList()="
				+ getErrorList() + "]";
	}

}
