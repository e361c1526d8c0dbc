package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Classe responsável por verificar se a CSP do certificado A3 é compatível
 * solicitada pelo servidor.
 *
 */
public class TestCSPMessage implements Message {

	private static final Logger logger = Logger.getLogger(TestCSPMessage.class);

	private String thumbprint;
	private int keysize;
	private String alg;
	private int magicNumber;

	/**
	 * Construtor padrão
	 * 
	 * @param message
	 *            objeto contendo os dados recebidos do servidor.
	 */
	public TestCSPMessage(String message) {

		JSONObject testCSPData = new JSONObject(message);
		// magicNumber is read from the root object. The other fields must sit inside a nested
		// "testCSP" object.
		magicNumber = testCSPData.getInt("magicNumber");

		// Any missing key or wrong type from here on makes the constructor throw.
		testCSPData = testCSPData.getJSONObject("testCSP");

		thumbprint = testCSPData.getString("thumbprint");
		keysize = testCSPData.getInt("keysize");
		alg = testCSPData.getString("alg");

	}

	/**
	 * Resposta a ser enviada para o servidor.
	 * 
	 * @return JSONObject contendo a resposta para ser enviada ao servidor.
	 */
	@Override
	public String processesMessage() {

		// This stays false unless checkCSPCapability returns true, so every exception path also
		// reports "success": false.
		boolean success = false;
		JSONObject testeCSPJSON = new JSONObject();

		try {
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			// The required-files check runs before the capability test. If it throws, the catch
			// below builds the reply instead.
			validEnrollApplet.checkRequiredFilesMicrosoftInstalled();

			if (validEnrollApplet.checkCSPCapability(thumbprint, keysize, alg)) {
				success = true;
			} else {
				JSONObject error = new JSONObject();
				error.put("errorType", validEnrollApplet.getLastErrorType());
				error.put("errorCode", validEnrollApplet.getLastErrorCode());
				error.put("errorMessage",
						validEnrollApplet.getLastDefaultErrorMessage());

				testeCSPJSON.put("error", error);
			}
		} catch (Exception e) {
			JSONObject error = new JSONObject();
			// Exceptions are reported with the fixed type 1 and code 6. With org.json, a null
			// exception message removes "errorMessage" instead of storing null.
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_TEST_CSP);
			error.put("errorMessage", e.getMessage());

			testeCSPJSON.put("error", error);

			logger.error("TestCSPMessage", e);
		}

		testeCSPJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("testCSP", testeCSPJSON);
		root.put("magicNumber", magicNumber);

		return root.toString();
	}

}
