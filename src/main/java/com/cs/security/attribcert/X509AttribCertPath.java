package com.cs.security.attribcert;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * The <code>X509AttribCertPath</code> represents an attribute certificate
 * chain and consists of a holder certificate(optional), an issuer certificate
 * and a certificate path.
 */
public class X509AttribCertPath extends AttribCertPath
{
	/**
	 * A fixed `serialVersionUID` keeps serialized paths readable across builds. Change it only
	 * when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = -8876137666641566250L;

	/**
	 * Create an <code>X509AttribCertPath</code> from a target
	 * <code>X509AttribCert</code> and an encoded X509 CertificatePath list.
	 * 
	 * @param targetX509AttribCert
	 *            The target attribute certificate of the certificate path.
	 * @param targetX509AttribCertIssuerX509Certificate
	 *            reference to the certificate encapsulating the target
	 *            certificate's issuer or <code>null</code>.
	 * @param encodedX509CertPath
	 *            An object containing the encoded intermediate Holder and CA
	 *            certificates in the certificate path.
	 */
	public X509AttribCertPath(X509AttribCert targetX509AttribCert, X509Certificate targetX509AttribCertIssuerX509Certificate, CertPath encodedX509CertPath)
	{
		// No holder certificate is given here. All construction logic, including how a null issuer
		// is treated, lives in `AttribCertPath`.
		super(targetX509AttribCert, targetX509AttribCertIssuerX509Certificate, encodedX509CertPath);
	}

	/**
	 * Create an <code>X509AttribCertPath</code> from a target
	 * <code>X509AttribCert</code> and an encoded X509 CertificatePath list.
	 * 
	 * @param targetX509AttribCert
	 *            The target attribute certificate of the certificate path.
	 * @param targetX509AttribCertHolderX509Certificate
	 *            reference to the certificate encapsulating the target
	 *            certificate's holder.
	 * @param targetX509AttribCertIssuerX509Certificate
	 *            reference to the certificate encapsulating the target
	 *            certificate's issuer or <code>null</code>.
	 * @param encodedX509CertPath
	 *            An object containing the encoded intermediate Holder and CA
	 *            certificates in the certificate path.
	 */
	public X509AttribCertPath(X509AttribCert targetX509AttribCert, X509Certificate targetX509AttribCertHolderX509Certificate,
			X509Certificate targetX509AttribCertIssuerX509Certificate, CertPath encodedX509CertPath)
	{
		// Same as above, with the holder certificate also passed through to `AttribCertPath`
		// unchanged.
		super(targetX509AttribCert, targetX509AttribCertHolderX509Certificate, targetX509AttribCertIssuerX509Certificate, encodedX509CertPath);
	}

	/**
	 * Create an <code>X509AttribCertPath</code> from a target
	 * <code>X509AttribCert</code>.
	 * 
	 * @param targetX509AttribCert
	 *            The target attribute certificate of the certificate path.
	 */
	public X509AttribCertPath(X509AttribCert targetX509AttribCert)
	{
		// Only the target is supplied. Issuer, holder and the certificate path are left to the
		// single-argument `AttribCertPath` constructor.
		super(targetX509AttribCert);
	}
}
