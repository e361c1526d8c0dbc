/*
 * Runs the signer applet's isValidCA check on a thumbprint from the request and returns the answer
 * as JSON tagged with the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class IsValidCAMessage implements Message {

	private static final Logger logger = Logger.getLogger(IsValidCAMessage.class);
	private int magicNumber;
	private String thumbprint;

	/**
	 * Both magicNumber and the nested isValidCA.thumbprint are required; a missing key makes the
	 * constructor throw.
	 */
	public IsValidCAMessage(String message) {

		JSONObject isValidCA = new JSONObject(message);

		this.magicNumber = isValidCA.getInt("magicNumber");

		isValidCA = isValidCA.getJSONObject("isValidCA");
		this.thumbprint = isValidCA.getString("thumbprint");
	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject isValidCAJSON = new JSONObject();

		try {

			JSONObject content = new JSONObject();

			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();
			// Verifica se é uma AC oficial
			boolean result = validSignerApplet.isValidCA(thumbprint);

			// success means the check ran, not that the CA is valid. A false result still gives
			// success true with checkResult false.
			content.put("checkResult", result);
			isValidCAJSON.put("content", content);
			success = true;

		} catch (Exception e) {
			// Only an exception produces an error, and it uses the literal code 1 instead of an
			// Errors constant.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			isValidCAJSON.put("error", error);

			logger.error("IsValidCAMessage", e);
		}

		isValidCAJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("isValidCA", isValidCAJSON);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}
}
