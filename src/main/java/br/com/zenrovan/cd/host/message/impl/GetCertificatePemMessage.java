/*
 * Handles a getCertificatePem request: it reads a thumbprint, asks
 * VALIDSignerApplet.getCertificate for the certificate text and replies with it as
 * content.certificate. Failures produce an error block instead; success and the echoed magicNumber
 * are always present.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class GetCertificatePemMessage implements Message {

	private final static Logger logger = Logger.getLogger(GetCertificatePemMessage.class);
	
	private int magicNumber;
	private String thumbprint;
	
	/**
	 * Requires magicNumber and a getCertificatePem object with a string thumbprint; otherwise
	 * construction throws and MessageFactory reports an invalid message.
	 */
	public GetCertificatePemMessage(String message) {
		JSONObject getCertificatePem = new JSONObject(message);
		this.magicNumber = getCertificatePem.getInt("magicNumber");
		getCertificatePem = getCertificatePem.getJSONObject("getCertificatePem");
		this.thumbprint = getCertificatePem.getString("thumbprint");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject getCertificatePemJSON = new JSONObject();
		
		try {
			JSONObject content = new JSONObject();
			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();
			
			String certificatePem = validSignerApplet.getCertificate(this.thumbprint);
			content.put("certificate", certificatePem);
			getCertificatePemJSON.put("content", content);
			success = true;
		} catch( Exception e ) {
			// Any exception, including one from creating the signer applet, yields the internal
			// error type, code 1 and its message, and is logged under the tag "IsValidCAMessage".
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			getCertificatePemJSON.put("error", error);
			logger.error("IsValidCAMessage", e);
		}

		getCertificatePemJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("getCertificatePem", getCertificatePemJSON);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}
