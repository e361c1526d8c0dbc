/*
 * Checked exception holding an error type, code and text; when MessageFactory cannot produce a
 * handler, Main writes the getJSONMessage output as the reply.
 */
package br.com.zenrovan.cd.host.exception;

import org.json.JSONObject;

public class HostException extends Exception {
	
	private static final long serialVersionUID = -2180474420830632599L;
	
	private int errorType;
	private int errorCode;
	private String description;
	
	public HostException(int errorType, int errorCode, String description) {
		this.errorType = errorType;
		this.errorCode = errorCode;
		this.description = description;
	}

	/**
	 * The three fields sit inside an "error" object, with the text under "errorMessage", e.g.
	 * {"error":{"errorType":..,"errorCode":..,"errorMessage":..}}.
	 */
	public String getJSONMessage() {
		JSONObject error = new JSONObject();
		error.put("errorType", this.errorType);
		error.put("errorCode", this.errorCode);
		error.put("errorMessage", this.description);
		
		JSONObject errorJSON = new JSONObject();
		errorJSON.put("error", error);

		return errorJSON.toString();
	}
	
}
