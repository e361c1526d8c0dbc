/*
 * Handles a checkICPAlg request by reading a certificate thumbprint and a flag, asking
 * VALIDEnrollApplet.checkICPAlg for a boolean and wrapping it as checkResult. The reply always
 * carries success and the echoed magicNumber. On failure it carries an error block instead of
 * content.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CheckICPAlgMessage implements Message {

	private final static Logger logger = Logger.getLogger(CheckICPAlgMessage.class);
	
	private int magicNumber;
	private String thumbprint;
	private boolean ignoreMicrosoftCSP;
	
	/**
	 * Throws if magicNumber, the checkICPAlg object or either of its fields is missing, which
	 * MessageFactory turns into an invalid-message error.
	 */
	public CheckICPAlgMessage(String message) {
		JSONObject checkICPAlg = new JSONObject(message);
		this.magicNumber = checkICPAlg.getInt("magicNumber");
		checkICPAlg = checkICPAlg.getJSONObject("checkICPAlg");
		this.thumbprint = checkICPAlg.getString("thumbprint");
		this.ignoreMicrosoftCSP = checkICPAlg.getBoolean("ignoreMicrosoftCSP");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject checkIcpAlgJSON = new JSONObject();
		
		try {
			JSONObject content = new JSONObject();
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			boolean result = validEnrollApplet.checkICPAlg(this.thumbprint, this.ignoreMicrosoftCSP);
			content.put("checkResult", result);
			checkIcpAlgJSON.put("content", content);			
			
			success = true;
		} catch( Exception e ) {
			// Any failure yields the internal error type with code 1 and the exception text.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			checkIcpAlgJSON.put("error", error);
			logger.error("CheckICPAlgMessage", e);
		}

		// Set after either branch, so it stays false unless content was written.
		checkIcpAlgJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("checkICPAlg", checkIcpAlgJSON);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}
