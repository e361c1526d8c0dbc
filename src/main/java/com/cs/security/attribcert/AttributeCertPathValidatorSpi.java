/*
 * Declares the method a concrete validator implements: given an attribute certificate path and
 * standard path parameters, it returns an AttribCertPathValidatorResult or throws the standard
 * path validation exceptions.
 */
package com.cs.security.attribcert;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CertPathParameters;
import java.security.cert.CertPathValidatorException;

public abstract class AttributeCertPathValidatorSpi {
	
	public abstract AttribCertPathValidatorResult engineValidate(AttribCertPath attributeCertificate, CertPathParameters certPathParameters) throws CertPathValidatorException, InvalidAlgorithmParameterException;

}
