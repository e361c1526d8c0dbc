package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.service.entities.parser.output.PersonBioVo;
import br.com.zenrovan.cd.acbio.services.entities.common.output.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Retorno do CaptureProcess
 */
public class BioCaptureProcessResponseVo extends Result {
	

	private static final long serialVersionUID = 8828238543311245490L;

	/**
	 * Starts empty so addPersonBioFound works at once. Passing null to the setter makes later adds
	 * throw NullPointerException.
	 */
	private List<PersonBioVo> personBioFound = new ArrayList<PersonBioVo>();

	
	/**
	 * @return the personBioFound
	 */
	public List<PersonBioVo> getPersonBioFound() {
		return personBioFound;
	}

	/**
	 * @param personBioFound the personBioFound to set
	 */
	public void setPersonBioFound(List<PersonBioVo> personBioFound) {
		this.personBioFound = personBioFound;
	}

	/**
	 * Inclui PersonBio no retorno
	 * @param personBioVo - Vo para adicionar no retorno
	 */
	public void addPersonBioFound(PersonBioVo personBioVo) {
		this.personBioFound.add(personBioVo);
	}

	@Override
	public String toString() {
		return "BioCaptureProcessResponseVo [personBioFound=" + personBioFound
				+ ", isSuccess()=" + isSuccess() + ", getErrorList()="
				+ getErrorList() + "]";
	}


}
