package br.com.zenrovan.cd.acbio.services.entities.common.output;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the service responses: success flag and the list of errors.
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;

	protected boolean success;

	protected List<String> errorList = new ArrayList<String>();

	public boolean isSuccess() {
		return success;
	}

	public List<String> getErrorList() {
		return errorList;
	}
}
