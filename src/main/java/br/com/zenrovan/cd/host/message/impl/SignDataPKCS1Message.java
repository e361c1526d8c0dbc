/*
 * Signs request data through the signer applet's signPkcs1Base64, using the certificate chosen by
 * thumbprint and the requested sigalg. The reply goes under signDataPKCS1 with the request's
 * magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SignDataPKCS1Message implements Message {

	private static final Logger logger = Logger.getLogger(SignDataPKCS1Message.class);
	private String thumbprint = "";
	private String data = "";
	private String sigalg = "";
	private int magicNumber;

	public SignDataPKCS1Message(String message) {

		JSONObject signData = new JSONObject(message);

		this.magicNumber = signData.getInt("magicNumber");

		// Unlike SignDataMessage, every field here is required, including sigalg; a missing key
		// makes the constructor throw.
		signData = signData.getJSONObject("signDataPKCS1");
		this.thumbprint = signData.getString("thumbprint");
		this.data = signData.getString("data");
		this.sigalg = signData.getString("sigalg");
		
	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject signedDataJSON = new JSONObject();

		try {

			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();

			// sigalg is passed through unchecked; whether a value is accepted is left to the
			// applet.
			String signedData = validSignerApplet.signPkcs1Base64(data, thumbprint, this.sigalg);

			// An empty result means failure and is reported with getErrors under TYPE_SIGNATURE
			// and CODE_SIGN_DATA, the same code SignDataMessage uses.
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
			// Exceptions become TYPE_INTERNAL_ERROR with the exception message.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_SIGN_DATA);
			error.put("errorMessage", e.getMessage());
			signedDataJSON.put("error", error);

			logger.error("SignDataPKCS1Message", e);
		}

		signedDataJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("signDataPKCS1", signedDataJSON);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
