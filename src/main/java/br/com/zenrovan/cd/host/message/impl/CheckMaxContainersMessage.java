/*
 * Handles a checkMaxContainers request: it reads a thumbprint, a container limit and a flag, asks
 * VALIDEnrollApplet.checkMaxContainers for a boolean and returns it as checkResult. Whether it
 * succeeds or fails, the reply holds success and the echoed magicNumber, with either content or an
 * error block.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CheckMaxContainersMessage implements Message {

	private final static Logger logger = Logger.getLogger(CheckMaxContainersMessage.class);

	private int magicNumber;
	private int maxContainers;
	private String thumbprint;
	private boolean ignoreMicrosoftCSP;
	
	/**
	 * All four fields are required; a missing or mistyped one throws during construction, before
	 * any check runs, and MessageFactory reports it as an invalid message.
	 */
	public CheckMaxContainersMessage(String message) {
		JSONObject checkMaxContainers = new JSONObject(message);
		this.magicNumber = checkMaxContainers.getInt("magicNumber");
		checkMaxContainers = checkMaxContainers.getJSONObject("checkMaxContainers");
		this.thumbprint = checkMaxContainers.getString("thumbprint");
		this.ignoreMicrosoftCSP = checkMaxContainers.getBoolean("ignoreMicrosoftCSP");
		this.maxContainers = checkMaxContainers.getInt("maxContainers");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject checkMaxContainersJSON = new JSONObject();
		
		try {
			JSONObject content = new JSONObject();
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			boolean result = validEnrollApplet.checkMaxContainers(this.thumbprint, this.maxContainers, this.ignoreMicrosoftCSP);
			content.put("checkResult", result);
			checkMaxContainersJSON.put("content", content);			
			
			success = true;
		} catch( Exception e ) {
			// Failures become the internal error type with fixed code 1 and the exception's
			// message, and are logged.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			checkMaxContainersJSON.put("error", error);
			logger.error("CheckMaxContainersMessage", e);
		}

		// False unless the check returned without throwing.
		checkMaxContainersJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("checkMaxContainers", checkMaxContainersJSON);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}
