package com.cs.security.attribcert;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Interface for X509 Attribute Certificates
 */
public interface X509AttribCert
{
	/**
	 * `getEncoded` and `setEncoded` give the encoded bytes of the whole certificate.
	 * `getX509AttribCertInfo` covers only the info part.
	 */
	public byte[] getEncoded();

	public void setEncoded(byte[] encoded);

	public byte[] getSignature();

	public String getSignatureAlg();

	/**
	 * Return the principal defined in the Holder field of the certificate
	 * 
	 * @return principal defined in the Holder Field of the Certificate
	 */
	public X500Principal getHolderName();

	/**
	 * Return the issuer defined in the Holder field of the certificate
	 * 
	 * @return Issuer Defined in the Holder Field
	 */
	public X500Principal getHolderBaseCertificateIdIssuer();

	/**
	 * Return the issuer's serial number defined in the Holder field of the
	 * certificate.
	 * 
	 * @return Serial Number of the Holder
	 */
	public BigInteger getHolderBaseCertificateIdSerialNumber();

	/**
	 * The V2Form accessors read the issuer side of the certificate, while the Holder accessors
	 * above read the holder side. The two sets return the same types, so take care not to swap
	 * them.
	 */
	public X500Principal getV2FormIssuerName();

	public X500Principal getV2FormBaseCertificateIdIssuer();

	public BigInteger getV2FormBaseCertificateIdSerialNumber();

	/**
	 * Return the date the Attribute Certificate was first valid.
	 * <p>
	 * 
	 * @return Date certificate was first valid.
	 */
	public Date getNotBefore();

	/**
	 * Return the date the Attribute Certificate was last valid.
	 * <p>
	 * 
	 * @return Date certificate was last valid.
	 */
	public Date getNotAfter();

	/**
	 * Return the serial number of the certificate.
	 * <p>
	 * 
	 * @return Serial Number of the certificate.
	 */
	public BigInteger getSerialNumber();

	/**
	 * 
	 * @return A reference to the <code>X509AttribCertInfo</code> CONTAINER this
	 *         instance was created from.
	 */
	public X509AttribCertInfo getX509AttribCertInfo();

	/**
	 * Locate the distribution points for the current certificate
	 * <p>
	 * 
	 * @return Distribution Point URLs
	 */
	public List<URL> getCRLDistributionPointsURL() throws MalformedURLException;

	/**
	 * Returns true if the current date is between the effective and expiration
	 * dates.
	 * <p>
	 * 
	 * @return True If the current date and time are within the certificate
	 *         effective and expiration dates.
	 */
	public boolean isValid();

	/**
	 * Returns true if the date is between the effective and expiration dates.
	 * <p>
	 * 
	 * @return True If the specified date and time are within the certificate
	 *         effective and expiration dates.
	 */
	public boolean isValid(Date date);
}
