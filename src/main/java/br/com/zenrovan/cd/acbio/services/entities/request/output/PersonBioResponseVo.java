/*
 * A response carrying the PersonBioVo records found, raw response bytes, a transaction status id,
 * a progress value and a tcn string, alongside the success flag and error list inherited from
 * Result.
 */
package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.service.entities.parser.output.PersonBioVo;
import br.com.zenrovan.cd.acbio.services.entities.common.output.Result;

import java.util.ArrayList;
import java.util.List;

public class PersonBioResponseVo extends Result {


	private static final long serialVersionUID = 6371507974519781768L;
	
	/**
	 * Starts as an empty list, so addPersonBioFound works without a prior setter call. Passing
	 * null to setPersonBioFound makes the next add throw NullPointerException.
	 */
	private List<PersonBioVo> personBioFound = new ArrayList<PersonBioVo>();
	
	protected byte[] responseData;
	protected long idTrsStatus=0;
	protected long progress=0;
	/**
	 * tcn starts as an empty string, so getTcn does not return null until a caller sets it to
	 * null.
	 */
	protected String tcn="";
	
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
	
	public void addPersonBioFound(PersonBioVo personBioVo){
		this.personBioFound.add(personBioVo);
	}	
	
	public byte[] getResponseData(){
		return this.responseData;
	}
	/**
	 * @param responseData the responseData to set
	 */
	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}

	public long getIdTrsStatus() {
		return idTrsStatus;
	}

	public void setIdTrsStatus(long idTrsStatus) {
		this.idTrsStatus = idTrsStatus;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public String getTcn() {
		return tcn;
	}

	public void setTcn(String tcn) {
		this.tcn = tcn;
	}

	@Override
	public String toString() {
		// Leaves out responseData, idTrsStatus, progress and tcn, so log lines built from it never
		// show them.
		return "PersonBioResponseVo [personBioFound=" + personBioFound
				+ ", isSuccess()=" + isSuccess() + ", getErrorList()="
				+ getErrorList() + "]";
	}
	
}
