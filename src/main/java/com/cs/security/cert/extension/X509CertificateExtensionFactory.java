/*
 * Maps an extension OID string to a wrapper class by exact comparison. It passes the oid, the
 * encoded bytes and the critical flag to that class's three-argument constructor and returns null
 * for any OID not listed. The two-argument overload passes null for the encoded bytes.
 */
package com.cs.security.cert.extension;

import com.cs.util.io.Buffer;

public class X509CertificateExtensionFactory {
	
	public static IX509CertificateExtension newInstance(String oid, Buffer encoded, boolean critical) {
		if (oid.equals("2 5 29 19"))
			return new X509CertificateExtensionBasicConstraints(oid, encoded, critical);
		else if (oid.equals("2 5 29 15"))
			return new X509CertificateExtensionKeyUsage(oid, encoded, critical);
		else if (oid.equals("2 5 29 14"))
			return new X509CertificateExtensionSubjectKeyIdentifier(oid, encoded, critical);
		else if (oid.equals("2 5 29 35"))
			return new X509CertificateExtensionAuthorityKeyIdentifier(oid, encoded, critical);
		else if (oid.equals("2 5 29 32"))
			return new X509CertificateExtensionCertificatePolicies(oid, encoded, critical);
		else if (oid.equals("2 5 29 35"))
			return new X509CertificateExtensionAuthorityKeyIdentifier(oid, encoded, critical);
		else if (oid.equals("2 5 29 16"))
			return new X509CertificateExtensionPrivateKeyUsagePeriod(oid, encoded, critical);
		else if (oid.equals("2 5 29 33"))
			return new X509CertificateExtensionPolicyMappings(oid, encoded, critical);
		else if (oid.equals("2 5 29 17"))
			return new X509CertificateExtensionSubjectAlternativeName(oid, encoded, critical);
		else if (oid.equals("2 5 29 37"))
			return new X509CertificateExtensionExtendedKeyUsage(oid, encoded, critical);
		else if (oid.equals("2 5 29 31"))
			return new X509CertificateExtensionCRLDistributionPoint(oid, encoded, critical);
		else if (oid.equals("1 3 6 1 5 5 7 1 1"))
			return new X509CertificateExtensionAuthorityInfoAccess(oid, encoded, critical);
		else if (oid.equals("1 3 6 1 5 5 7 1 11"))
			return new X509CertificateExtensionSubjectInfoAccess(oid, encoded, critical);
		else if (oid.equals("2 5 29 20"))
			return new X509CRLExtensionCRLNumber(oid, encoded, critical);
		// Callers must check for null, which any unlisted OID produces.
		return null;
	}

	public static IX509CertificateExtension newInstance(String oid, boolean critical) {
		return newInstance(oid, null, critical);
	}

}
