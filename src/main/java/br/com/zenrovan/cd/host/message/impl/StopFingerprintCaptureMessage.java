package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Classe responsável por interromper o processo de captura das digitais.
 *
 */
public class StopFingerprintCaptureMessage implements Message {

	private static final Logger logger = Logger
			.getLogger(StopFingerprintCaptureMessage.class);

	private int magicNumber;

	/**
	 * Construtor padrão
	 * 
	 * @param message
	 *            objeto contendo os dados recebidos do servidor.
	 */
	public StopFingerprintCaptureMessage(String message) {
		JSONObject stopFingerprintCaptureData = new JSONObject(message);
		// Both "magicNumber" and a JSON string are required. A missing or non-integer value makes
		// the constructor throw, so no message object exists.
		this.magicNumber = stopFingerprintCaptureData.getInt("magicNumber");
	}

	/**
	 * Resposta a ser enviada para o servidor.
	 * 
	 * @return JSONObject contendo a resposta para ser enviada ao servidor.
	 */
	@Override
	public String processesMessage() {

		JSONObject stopFingerprintCapture = new JSONObject();

		Boolean result = InitFingerprintCaptureMessage
				.stopFingerprintCaptureMessage();

		// The "error" block is sent only on failure and is filled from ErrorInfo's last recorded
		// values. On success the reply carries just "success".
		if (!result) {
			JSONObject error = new JSONObject();
			error.put("errorType", ErrorInfo.getLastErrorType());
			error.put("errorCode", ErrorInfo.getLastErrorCode());
			error.put("errorMessage", ErrorInfo.getLastDefaultErrorMessage());

			stopFingerprintCapture.put("error", error);
		}

		stopFingerprintCapture.put("success", result);

		JSONObject root = new JSONObject();
		root.put("stopFingerprintCapture", stopFingerprintCapture);
		// The request's magicNumber is echoed back unchanged at the root, beside the result
		// object.
		root.put("magicNumber", magicNumber);

		return root.toString();
	}

}
