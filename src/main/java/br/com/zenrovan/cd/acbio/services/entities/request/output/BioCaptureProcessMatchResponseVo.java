package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.service.entities.parser.output.PersonBioVo;
import br.com.zenrovan.cd.acbio.service.entities.parser.output.RelMinutiaMatchVo;
import br.com.zenrovan.cd.acbio.services.entities.common.output.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Do servico de comparacao de bio  
 *
 */
public class BioCaptureProcessMatchResponseVo extends Result {
	private static final long serialVersionUID = 4968898914398656735L;

	/**
	 * Both lists start empty so the add methods work without a setter call. Setting null makes a
	 * later add throw NullPointerException. Getters return the held list itself, so callers'
	 * changes alter this response.
	 */
	private List<PersonBioVo> personBioFound = new ArrayList<PersonBioVo>();
	private List<RelMinutiaMatchVo> minutiaMatchs = new ArrayList<RelMinutiaMatchVo>();
	/**
	 * Stays null until set. The array is stored and returned as given.
	 */
	private byte[] report = null;
	/**
	 * @return the minutiaMatchs
	 */
	public List<RelMinutiaMatchVo> getMinutiaMatchs() {
		return minutiaMatchs;
	}
	/**
	 * @param minutiaMatchs the minutiaMatchs to set
	 */
	public void setMinutiaMatchs(List<RelMinutiaMatchVo> minutiaMatchs) {
		this.minutiaMatchs = minutiaMatchs;
	}
	/**
	 * ====================================================
	 * Add a RelMinutiaMatchVo to the list
	 * @param minutiaMatch
	 */
	public void addMinutiaMatch(RelMinutiaMatchVo minutiaMatch){
		this.minutiaMatchs.add(minutiaMatch);
	}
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
	 * ===================================================
	 * Add a personBioVo to the response list result
	 * @param personBioVo - Vo to add to the result list
	 */
	public void addPersonBioFound(PersonBioVo personBioVo){
		this.personBioFound.add(personBioVo);
	}
	public byte[] getReport() {
		return report;
	}
	public void setReport(byte[] report) {
		this.report = report;
	}
	
	
	
	
}
