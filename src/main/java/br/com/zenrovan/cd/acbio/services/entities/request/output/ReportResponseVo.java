/*
 * A Result subclass holding report bytes and a list of strings. Both stay null until their setters
 * run, since neither has a non-null default.
 */
package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.services.entities.common.output.Result;

import java.util.List;

public class ReportResponseVo extends Result{
	private static final long serialVersionUID = -3714623467820557279L;

	private byte[] report=null;
	
	private List<String> listPersonBioCpfNotFound;
	
	public byte[] getReport() {
		return report;
	}
	
	public void setReport(byte[] report) {
		this.report = report;
	}

	public List<String> getListPersonBioCpfNotFound() {
		return listPersonBioCpfNotFound;
	}

	public void setListPersonBioCpfNotFound(List<String> listPersonBioCpfNotFound) {
		this.listPersonBioCpfNotFound = listPersonBioCpfNotFound;
	}

	
}
