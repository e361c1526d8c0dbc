/*
 * Installs a certificate into a named CSP and container through the enrollment applet. It answers
 * with a JSON success flag, an error object on failure, and the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class InstallCertificateMessage implements Message {

	private static final Logger logger = Logger.getLogger(InstallCertificateMessage.class);
	private String cspname = "";
	private String container = "";
	private String certificate = "";
	private int magicNumber;

	/**
	 * magicNumber and all three nested fields are required. getInt, getJSONObject or getString
	 * throws if one is missing, so construction fails.
	 */
	public InstallCertificateMessage(String message) {

		JSONObject installCertificateData = new JSONObject(message);

		this.magicNumber = installCertificateData.getInt("magicNumber");

		installCertificateData = installCertificateData.getJSONObject("installCertificate");
		this.cspname = installCertificateData.getString("cspname");
		this.container = installCertificateData.getString("container");
		this.certificate = installCertificateData.getString("certificate");
	}

	@Override
	public String processesMessage() {
		
		String providerName = "CSMSCAPI";
		boolean success = false;
		JSONObject installCertificate = new JSONObject();

		try {
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			//Realiza a cópia (instalação) dos arquivos necessário para funcionamento do CSP MS
			validEnrollApplet.checkRequiredFilesMicrosoftInstalled();
			
			// The required files are put in place before acceptPkcs7 runs. It receives the
			// certificate, the fixed providerName, an empty string, and the requested CSP name and
			// container. A false result is reported with the applet's last error type, code and
			// message.
			if (validEnrollApplet.acceptPkcs7(certificate, providerName, "", cspname, container)) {
				success = true;
			} else {
				JSONObject error = new JSONObject();
				error.put("errorType", validEnrollApplet.getLastErrorType());
				error.put("errorCode", validEnrollApplet.getLastErrorCode());
				error.put("errorMessage", validEnrollApplet.getLastDefaultErrorMessage());
				installCertificate.put("error", error);
			}
			
			
			
		} catch (Exception e) {

			// Exceptions, including any from the applet constructor or the file check, become an
			// internal error with CODE_INSTALL_CERTIFICATE and the exception message.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", Errors.CODE_INSTALL_CERTIFICATE);
			error.put("errorMessage", e.getMessage());
			installCertificate.put("error", error);
			
			logger.error("InstallCertificateMessage", e);
		}

		installCertificate.put("success", success);

		JSONObject root = new JSONObject();
		root.put("installCertificate", installCertificate);
		root.put("magicNumber", magicNumber);

		return root.toString();

	}

}
