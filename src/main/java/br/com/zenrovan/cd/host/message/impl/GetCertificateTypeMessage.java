/*
 * Handles a getCertificateType request: it reads a thumbprint, asks
 * VALIDSignerApplet.getCertificateType for a type string and returns it as content.type. Success
 * and the echoed magicNumber are always in the reply, with an error block in place of content on
 * failure.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class GetCertificateTypeMessage implements Message {

	private final static Logger logger = Logger.getLogger(GetCertificateTypeMessage.class);
	
	private int magicNumber;
	private String thumbprint;
	
	/**
	 * Construction throws unless magicNumber and a getCertificateType object with a string
	 * thumbprint are present.
	 */
	public GetCertificateTypeMessage(String message) {
		JSONObject getCertificateType = new JSONObject(message);
		this.magicNumber = getCertificateType.getInt("magicNumber");
		getCertificateType = getCertificateType.getJSONObject("getCertificateType");
		this.thumbprint = getCertificateType.getString("thumbprint");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject getCertificateTypeJSON = new JSONObject();
		
		try {
			JSONObject content = new JSONObject();
			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();
			
			String type = validSignerApplet.getCertificateType(this.thumbprint);
			content.put("type", type);
			getCertificateTypeJSON.put("content", content);
			success = true;
		} catch( Exception e ) {
			// Any exception gives the internal error type, code 1 and its message, and is logged
			// under the tag "IsValidCAMessage".
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			getCertificateTypeJSON.put("error", error);
			logger.error("IsValidCAMessage", e);
		}

		// Stays false unless the lookup returned without throwing.
		getCertificateTypeJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("getCertificateType", getCertificateTypeJSON);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}
