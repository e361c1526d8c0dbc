/*
 * Handles a createKeyPair request by generating a key pair and a PKCS#10 request through
 * VALIDEnrollApplet. The reply holds the request text, the private key container id and the CSP
 * name. The applet reports its own refusals through its last-error getters, while thrown
 * exceptions are mapped to an internal error. Either way the reply carries success and the echoed
 * magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CreateKeyPairMessage implements Message {

	private final static Logger logger = Logger.getLogger(CreateKeyPairMessage.class);
	
	private String subject;
	private String sigalg;
	private String cspname;
	private int keysize;
	private boolean keyexportable;
	private int magicNumber;
	
	public CreateKeyPairMessage(String message) {
		JSONObject createKeyPairData = new JSONObject(message);
		this.magicNumber = createKeyPairData.getInt("magicNumber");
		createKeyPairData = createKeyPairData.getJSONObject("createKeyPair");
		this.cspname = createKeyPairData.getString("cspname");
		this.keysize = createKeyPairData.getInt("keysize");
		this.keyexportable = createKeyPairData.getBoolean("keyexportable");
		// The subject is read from the JSON key "subjectcn".
		this.subject = createKeyPairData.getString("subjectcn");
		this.sigalg = createKeyPairData.getString("sigalg");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject createKeyPair = new JSONObject();
		
		try {
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			// Any exception here skips key generation and lands in the internal-error branch.
			validEnrollApplet.checkRequiredFilesMicrosoftInstalled();
			String providerName = "CSMSCAPI";
			long cspType = validEnrollApplet.getCSPTypeFromName(this.cspname);
			
			// For this provider name, compared ignoring case, the request's exportable flag is
			// overridden to false.
			if( this.cspname.equalsIgnoreCase("Microsoft Base Smart Card Crypto Provider") ) {
				this.keyexportable = false;
			}
			
			if (validEnrollApplet.createPkcs10(this.subject, this.sigalg, this.keysize, providerName, this.cspname, "", this.keyexportable, cspType)) {
				String pkcs10 = validEnrollApplet.getPkcs10();
				String container = validEnrollApplet.getPrivateKeyContainerId();
				JSONObject content = new JSONObject();
				content.put("csr", pkcs10);
				content.put("container", container);
				content.put("cspname", this.cspname);
				createKeyPair.put("content", content);			
				success = true;
			} else {
				JSONObject error = new JSONObject();
				error.put("errorType", validEnrollApplet.getLastErrorType());
				error.put("errorCode", validEnrollApplet.getLastErrorCode());
				error.put("errorMessage", validEnrollApplet.getLastDefaultErrorMessage());
				createKeyPair.put("error", error);
			}
		} catch( Exception e ) {
			// Thrown errors use the create-key-pair error code instead of the code 1 that the
			// other handlers use.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_CREATE_KEY_PAIR);
			error.put("errorMessage", e.getMessage());
			createKeyPair.put("error", error);
			logger.error("CreateKeyPairMessage", e);
		}

		createKeyPair.put("success", success);

		JSONObject root = new JSONObject();
		root.put("createKeyPair", createKeyPair);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}
