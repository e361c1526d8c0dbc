/*
 * Provider that registers one property, PKCS10, naming a request factory class.
 */
package com.cs.security.provider;

public class CertificateRequestProvider extends CSProvider {

	public CertificateRequestProvider() {
		super("CertificateRequestProvider", 1.0, "ConsultSoftware Provider");
		setProperty("PKCS10", "com.cs.security.pkcs10.CSCertificateRequestFactory");
	}

}
