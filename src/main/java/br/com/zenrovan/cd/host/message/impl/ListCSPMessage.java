/*
 * Lists the cryptographic service providers the enrollment applet finds. Each one's name and type
 * go into a JSON array, returned with the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListCSPMessage implements Message {

	private static final Logger logger = Logger.getLogger(ListCSPMessage.class);
	private int magicNumber;

	public ListCSPMessage(String message) {

		JSONObject listCSPData = new JSONObject(message);

		this.magicNumber = listCSPData.getInt("magicNumber");
	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject listCSP = new JSONObject();

		try {

			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			//Realiza a cópia (instalação) dos arquivos necessário para funcionamento do CSP MS
			validEnrollApplet.checkRequiredFilesMicrosoftInstalled();
			JSONArray csps = new JSONArray();

			// retrieveProviders loads the list. getNextProvider is then called exactly
			// getProvidersCount times to step through it.
			if (validEnrollApplet.retrieveProviders()) {

				int count = validEnrollApplet.getProvidersCount();

				for (int i = 0; i < count; i++) {

					JSONObject csp = new JSONObject();

					String cspName = validEnrollApplet.getNextProvider();
					// Empty names are skipped, so the array can hold fewer entries than count, for
					// example 3 of 4 when one name is empty. An empty array with success true is
					// possible.
					if (!cspName.isEmpty()) {

						long cspType = validEnrollApplet
								.getCSPTypeFromName(cspName);
						csp.put("cspname", cspName);
						csp.put("csptype", cspType);
						csps.put(csp);
					}
				}

				listCSP.put("content", csps);

				success = true;

			} else {

				// When retrieval fails, the applet's last error type, code and message are
				// reported and no content key is written.
				JSONObject error = new JSONObject();
				error.put("errorType", validEnrollApplet.getLastErrorType());
				error.put("errorCode", validEnrollApplet.getLastErrorCode());
				error.put("errorMessage", validEnrollApplet.getLastDefaultErrorMessage());
				listCSP.put("error", error);

			}

		} catch (Exception e) {

			// Exceptions map to an internal error with CODE_LIST_CSP.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_LIST_CSP);
			error.put("errorMessage", e.getMessage());
			listCSP.put("error", error);

			logger.error("ListCSPMessage", e);
		}

		listCSP.put("success", success);

		JSONObject root = new JSONObject();
		root.put("listCSP", listCSP);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
