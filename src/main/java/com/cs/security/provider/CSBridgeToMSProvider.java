package com.cs.security.provider;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;

import org.apache.log4j.Logger;

/**
 *
 * Provider that bridges JCA services to a Microsoft CryptoAPI cryptographic service provider
 * (CSP) through the MSCAPI wrapper: RSA key pairs made in the CSP, RSA signatures by its keys,
 * RSA keys bound to it. It can be added by Security.addProvider(p).
 *
 */
public class CSBridgeToMSProvider extends Provider {

	private static final String INFO = "Bridge To MSCAPI (RSA key/parameter generation; RSA signing; X.509 certificates)";

	/**
	 * Name of the CSP the keys live in; null means the default CSP.
	 */
	protected String csp = null;

	public CSBridgeToMSProvider() {
		super("CSBridgeToMSProvider", 1.0, INFO);
		Logger.getLogger(this.getClass()).trace("creating CSBridgeToMSProvider()");
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {

				/* Algorithms */
				put("Signature.SHA1withRSA", "com.cs.security.provider.SignatureRSABridgeToMSCSImpl");
				put("Alg.Alias.Signature.SHAwithRSA", "SHA1withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.5", "SHA1withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.5", "SHA1withRSA");
				put("Signature.SHA256withRSA", "com.cs.security.provider.SignatureRSABridgeToMSCSImpl$SHA256withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.11", "SHA256withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.11", "SHA256withRSA");
				put("Signature.SHA384withRSA", "com.cs.security.provider.SignatureRSABridgeToMSCSImpl$SHA384withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.12", "SHA384withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.12", "SHA384withRSA");
				put("Signature.SHA512withRSA", "com.cs.security.provider.SignatureRSABridgeToMSCSImpl$SHA512withRSA");
				put("Alg.Alias.Signature.OID.1.2.840.113549.1.1.13", "SHA512withRSA");
				put("Alg.Alias.Signature.1.2.840.113549.1.1.13", "SHA512withRSA");
				put("KeyPairGenerator.RSA", "com.cs.security.provider.KeyPairGeneratorRSABridgeToMSCSImpl");
				put("Alg.Alias.KeyPairGenerator.OID.1.2.840.113549.1.1.1", "RSA");
				put("Alg.Alias.KeyPairGenerator.1.2.840.113549.1.1.1", "RSA");
				put("KeyFactory.RSA", "com.cs.security.provider.RSAKeyFactoryBridgeToMSCSImpl");
				put("Alg.Alias.KeyFactory.OID.1.2.840.113549.1.1.1", "RSA");
				put("Alg.Alias.KeyFactory.1.2.840.113549.1.1.1", "RSA");
				put("CertificateFactory.X509", "com.cs.security.provider.CertificateFactoryCSImpl");
				put("CertificateFactory.X.509", "com.cs.security.provider.CertificateFactoryCSImpl");

				/* Implementation type: software or hardware */
				put("Signature.SHA1withRSA ImplementedIn", "Hardware");
				put("KeyPairGenerator.RSA ImplementedIn", "Hardware");
				put("KeyFactory.RSA ImplementedIn", "Hardware");
				put("CertificateFactory.X509 ImplementedIn", "Software");

				return null;
			}
		});
	}

	/**
	 * @param csp name of the CryptoAPI CSP the keys are made in and used from
	 */
	public CSBridgeToMSProvider(String csp) {
		this();
		this.csp = csp;
	}

	public String getCSP() {
		return csp;
	}
}
