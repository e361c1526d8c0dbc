/*
 * Lists the certificates the signer applet selects under the Microsoft provider. Each becomes a
 * JSON entry with thumbprint, subject and issuer common names and expiry, and the reply is tagged
 * with the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListCertificatesMessage implements Message {

	private static final Logger logger = Logger.getLogger(ListCertificatesMessage.class);
	private int magicNumber;
	private boolean orderByExpirationDate;
	private int minDays;

	/**
	 * orderByExpirationDate and minDays are both required in the nested listMyCertificates object,
	 * although minDays is used only when ordering is on.
	 */
	public ListCertificatesMessage(String message) {

		JSONObject listCertificatesData = new JSONObject(message);

		this.magicNumber = listCertificatesData.getInt("magicNumber");

		listCertificatesData = listCertificatesData.getJSONObject("listMyCertificates");

		this.orderByExpirationDate = listCertificatesData.getBoolean("orderByExpirationDate");
		this.minDays = listCertificatesData.getInt("minDays");
	}

	@Override
	public String processesMessage() {

		boolean success = false;
		JSONObject listMyCertificates = new JSONObject();
		JSONArray certificates = new JSONArray();

		try {

			// Consulta os certificados do provider
			VALIDSignerApplet validSignerApplet = new VALIDSignerApplet();

			boolean resSelect = false;
			// Ordering selects the three-argument overload, which also receives minDays; otherwise
			// minDays plays no part.
			if (orderByExpirationDate) {
				resSelect = validSignerApplet.selectCertificates("Microsoft", orderByExpirationDate, minDays);
			} else {
				resSelect = validSignerApplet.selectCertificates("Microsoft");
			}

			if (resSelect) {

				// A successful selection with no certificates still sets success true and returns
				// an empty content array.
				success = true;

				// Nothing in the loop body advances the selection, so the loop relies on hasNext
				// alone to move from one certificate to the next.
				while (validSignerApplet.hasNext()) {

					JSONObject certificate = new JSONObject();
					certificate.put("thumbprint", validSignerApplet.getThumbprint());
					certificate.put("subjectcn", validSignerApplet.getSubjectCN());
					certificate.put("issuercn", validSignerApplet.getIssuerCN());
					certificate.put("validity", validSignerApplet.getNotAfter());
					certificates.put(certificate);
				}

				listMyCertificates.put("content", certificates);

			} else {

				// A failed selection reports the applet's getErrors text under TYPE_SIGNATURE.
				// Exceptions below use TYPE_INTERNAL_ERROR with the same code.
				JSONObject error = new JSONObject();
				error.put("errorType", Errors.TYPE_SIGNATURE);
				error.put("errorCode", Errors.CODE_LIST_CERTIFICATES);
				error.put("errorMessage", validSignerApplet.getErrors());
				listMyCertificates.put("error", error);
			}

		} catch (Exception e) {

			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_LIST_CERTIFICATES);
			error.put("errorMessage", e.getMessage());
			listMyCertificates.put("error", error);

			logger.error("ListCertificatesMessage", e);
		}

		listMyCertificates.put("success", success);

		JSONObject root = new JSONObject();
		root.put("listMyCertificates", listMyCertificates);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
