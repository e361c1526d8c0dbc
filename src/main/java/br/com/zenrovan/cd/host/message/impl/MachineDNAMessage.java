/*
 * Collects the machine's host name and two DNA values from MainApplet and returns them as JSON, or
 * an error, with the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;
import br.com.zenrovan.ras.main.MainApplet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MachineDNAMessage implements Message {

	private static final Logger logger = Logger.getLogger(MachineDNAMessage.class);
	private int magicNumber;

	public MachineDNAMessage(String message) {

		JSONObject machineDNAData = new JSONObject(message);

		this.magicNumber = machineDNAData.getInt("magicNumber");

	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject machineDNAJSON = new JSONObject();

		try {

			// Consulta as diversas informações da máquina
			MainApplet appletDNA = new MainApplet(false);
			String hostname = appletDNA.getMachineName();
			// Each value is fetched only when the one before is non-empty. An empty hostname skips
			// both getDNA calls, and an empty dna skips the call with true.
			String dna = hostname.isEmpty() ? "" : appletDNA.getDNA(1, false, "");
			String dnaOld = dna.isEmpty() ? "" : appletDNA.getDNA(1, true, "");

			// All three values must be non-empty for success. Otherwise the applet's last error
			// code and message are sent under TYPE_DNA_ERROR.
			if (!hostname.isEmpty() && !dna.isEmpty() && !dnaOld.isEmpty()) {

				success = true;

				JSONObject content = new JSONObject();
				content.put("hostname", hostname);
				content.put("dna", dna);
				content.put("dnaOld", dnaOld);
				machineDNAJSON.put("content", content);

			} else {
				
				JSONObject error = new JSONObject();
				error.put("errorType", Errors.TYPE_DNA_ERROR);
				error.put("errorCode", appletDNA.getLastErrorCode());
				error.put("errorMessage", appletDNA.getLastErrorMessage());
				machineDNAJSON.put("error", error);
				
			}

		} catch (Exception e) {

			// Exceptions produce an internal error with the literal code 3 and the exception
			// message.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 3);
			error.put("errorMessage", e.getMessage());
			machineDNAJSON.put("error", error);

			logger.error("MachineDNAMessage", e);
		}

		machineDNAJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("machineDNA", machineDNAJSON);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
