/*
 * Reads ICP-Brasil identity data from one X.509 certificate as a PrivilegedAction, so it can be
 * passed to AccessController.doPrivileged. The constructor fixes the certificate and which datum
 * to read, and run dispatches on that choice to one of three getters. Each getter wraps the
 * certificate in a new ICP-Brasil handler and checks whether the result is a person (PF) or
 * company (PJ) certificate. A getter returns null for any other kind of certificate, and also when
 * an exception is thrown, after logging it.
 */
package br.com.zenrovan.cd.applet.signer.certificate;

import com.cs.sdk.security.certificate.ICPBrasilPFX509DigitalCertificate;
import com.cs.sdk.security.certificate.ICPBrasilPJX509DigitalCertificate;
import com.cs.sdk.security.certificate.ICPBrasilX509DigitalCertificate;
import com.cs.sdk.security.certificate.IX509DigitalCertificate;
import com.cs.sdk.security.certificate.X509DigitalCertificateICPBrasilHandler;

import java.security.PrivilegedAction;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

public class ExtractCertificateData implements PrivilegedAction<Object> {
	protected Logger log = Logger.getLogger(ExtractCertificateData.class);

	/**
	 * Selects which getter run calls; a null actionType makes run return null.
	 */
	public static enum ActionType {
		getCPForCNPJ, getCertType, getCertEntity
	}

	private ActionType actionType;

	private X509Certificate x509Certificate;

	public ExtractCertificateData(X509Certificate x509Certificate, ActionType actionType) {
		this.x509Certificate = x509Certificate;
		this.actionType = actionType;
	}

	/**
	 * Retrieves CPF or CNPJ from Certificate.
	 */
	public String getCpforCnpj() {
		// A PF certificate yields its CPF and a PJ certificate its CNPJ. Anything else, including
		// a handler that throws, yields null instead of an exception.
		try {
			X509DigitalCertificateICPBrasilHandler digitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler(x509Certificate, true);
			IX509DigitalCertificate digitalCertificate = digitalCertificateHandler.getDigitalCertificate();

			if (!(digitalCertificate instanceof ICPBrasilX509DigitalCertificate)) {
				return null;
			}

			// PF is tested before PJ, and a certificate that is ICP-Brasil but neither falls
			// through to the null at the second check.
			if (digitalCertificate instanceof ICPBrasilPFX509DigitalCertificate) {
				return ((ICPBrasilPFX509DigitalCertificate) digitalCertificate).getCpf();
			}

			if (!(digitalCertificate instanceof ICPBrasilPJX509DigitalCertificate)) {
				return null;
			}
			return ((ICPBrasilPJX509DigitalCertificate) digitalCertificate).getCnpj();

		} catch (Exception ex) {
			log.error("getCPForCNPJ", ex);
			return null;
		}

	}

	/**
	 * Returns name() of the PF or PJ certificate's type enum, with the same null rules as
	 * getCpforCnpj.
	 */
	public String getCertificateType() {
		try {
			X509DigitalCertificateICPBrasilHandler digitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler(x509Certificate, true);
			IX509DigitalCertificate digitalCertificate = digitalCertificateHandler.getDigitalCertificate();

			if (!(digitalCertificate instanceof ICPBrasilX509DigitalCertificate)) {
				return null;
			}

			if (digitalCertificate instanceof ICPBrasilPFX509DigitalCertificate) {
				return ((ICPBrasilPFX509DigitalCertificate) digitalCertificate).getType().name();
			}

			if (!(digitalCertificate instanceof ICPBrasilPJX509DigitalCertificate)) {
				return null;
			}
			return ((ICPBrasilPJX509DigitalCertificate) digitalCertificate).getType().name();

		} catch (Exception ex) {
			log.error("getCertificateType", ex);
			return null;
		}

	}

	/**
	 * Decides "pf" or "pj" by the certificate's class alone and reads no field from it; it returns
	 * null otherwise or on error.
	 */
	public String getCertificateEntity() {
		try {
			X509DigitalCertificateICPBrasilHandler digitalCertificateHandler = new X509DigitalCertificateICPBrasilHandler(x509Certificate, true);
			IX509DigitalCertificate digitalCertificate = digitalCertificateHandler.getDigitalCertificate();

			if (!(digitalCertificate instanceof ICPBrasilX509DigitalCertificate)) {
				return null;
			}

			if (digitalCertificate instanceof ICPBrasilPFX509DigitalCertificate) {
				return "pf";
			}

			if (!(digitalCertificate instanceof ICPBrasilPJX509DigitalCertificate)) {
				return null;
			}
			return "pj";

		} catch (Exception ex) {
			log.error("getCertificateEntity", ex);
			return null;
		}

	}

	@Override
	public Object run() {
		// The result is a String or null, typed Object because the class implements
		// PrivilegedAction<Object>.
		if (actionType == ActionType.getCertType) {
			return getCertificateType();
		} else if (actionType == ActionType.getCPForCNPJ) {
			return getCpforCnpj();
		} else if (actionType == ActionType.getCertEntity) {
			return getCertificateEntity();
		} else {
			return null;
		}
	}

}
