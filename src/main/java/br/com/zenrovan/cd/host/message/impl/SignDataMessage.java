/*
 * Signs request data with the certificate chosen by thumbprint, producing either a detached or an
 * attached signature through the signer applet. The result is returned as JSON with the request's
 * magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDataMessage implements Message {

	private static final Logger logger = Logger.getLogger(SignDataMessage.class);
	private String thumbprint = "";
	private String data = "";
	/**
	 * Defaults to false, which selects the attached path when the request omits detached.
	 */
	private boolean detached = false;
	private int magicNumber;

	public SignDataMessage(String message) {

		JSONObject signData = new JSONObject(message);

		this.magicNumber = signData.getInt("magicNumber");

		signData = signData.getJSONObject("signData");
		this.thumbprint = signData.getString("thumbprint");
		this.data = signData.getString("data");

		// detached is optional. getBoolean throws JSONException when the key is missing or is not
		// a boolean; the error is only logged and the default false stays.
		try {
			this.detached = signData.getBoolean("detached");
		} catch (JSONException e) {
			logger.error("SignDataMessage", e);
		}

	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject signedDataJSON = new JSONObject();

		try {

			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();

			String signedData = "";

			// realiza a assinatura destacada (detached) ou anexada (attached)
			// conforme o parametro recebido
			if (detached) {
				signedData = validSignerApplet.signDetachedWithMessageDigest(
						data, thumbprint);
			} else {
				signedData = validSignerApplet.sign(data, thumbprint);
			}

			// An empty string from either sign call means failure, and its reason is taken from
			// getErrors.
			if (!signedData.isEmpty()) {

				success = true;

				JSONObject content = new JSONObject();
				content.put("data", signedData);

				signedDataJSON.put("content", content);
			} else {
				JSONObject error = new JSONObject();
				error.put("errorType", Errors.TYPE_SIGNATURE);
				error.put("errorCode", Errors.CODE_SIGN_DATA);
				error.put("errorMessage", validSignerApplet.getErrors());
				signedDataJSON.put("error", error);
			}

		} catch (Exception e) {
			// Exceptions use the same CODE_SIGN_DATA as the empty-result path, but with
			// TYPE_INTERNAL_ERROR.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_SIGN_DATA);
			error.put("errorMessage", e.getMessage());
			signedDataJSON.put("error", error);

			logger.error("SignDataMessage", e);
		}

		signedDataJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("signData", signedDataJSON);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
