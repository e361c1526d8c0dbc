package com.cs.security.attribcert;

import com.cs.security.provider.PKIXAttributeCertPathValidator;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathParameters;
import java.security.cert.CertPathValidatorException;

/**
 * Validates the path of an attribute certificate (holder, issuer, validity, signature, revocation
 * and the issuer's certificate path), in the manner of java.security.cert.CertPathValidator: an
 * engine class whose work is done by an AttributeCertPathValidatorSpi. "PKIX" is the only
 * algorithm (provider/PKIXAttributeCertPathValidator).
 */
public class AttribCertPathValidator {

	protected AttributeCertPathValidatorSpi validatorSpi = null;
	protected String algorithm = null;

	protected AttribCertPathValidator(AttributeCertPathValidatorSpi validatorSpi, String algorithm) {
		this.validatorSpi = validatorSpi;
		this.algorithm = algorithm;
	}

	public static AttribCertPathValidator getInstance(String algorithm) throws NoSuchAlgorithmException {
		if ("PKIX".equalsIgnoreCase(algorithm)) {
			return new AttribCertPathValidator(new PKIXAttributeCertPathValidator(), algorithm);
		}
		throw new NoSuchAlgorithmException(algorithm + " AttribCertPathValidator not available");
	}

	public AttribCertPathValidatorResult validate(AttribCertPath attribCertPath, CertPathParameters params)
			throws CertPathValidatorException, InvalidAlgorithmParameterException {
		return validatorSpi.engineValidate(attribCertPath, params);
	}
}
