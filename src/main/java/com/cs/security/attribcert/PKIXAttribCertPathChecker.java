package com.cs.security.attribcert;

import java.security.cert.CertPathValidatorException;
import java.security.cert.PKIXCertPathChecker;
import java.util.Collection;

/**
 * Adds an attribute-certificate overload of `check` to the standard PKIX checker. Subclasses still
 * implement the abstract methods inherited from `PKIXCertPathChecker`.
 */
public abstract class PKIXAttribCertPathChecker extends PKIXCertPathChecker
{
	/**
	 * The method check performs the check of the attribute certificate.
	 * 
	 * @param attribCert
	 *            The attribute certificate to be checked
	 * @param unresolvedCritExts
	 *            Unresolved critical extensions or {@code null}
	 * @exception CertPathValidatorException
	 *                - if AttrCert validation fails.
	 */
	public abstract void check(X509AttribCert attribCert, Collection<String> unresolvedCritExts) throws CertPathValidatorException;
}
