package com.cs.security.attribcert;

/**
 * Interface for the info part of X509 Attribute Certificates
 */
public interface X509AttribCertInfo
{
	/**
	 * Encoded bytes of the info part only, not of the whole certificate.
	 */
	public byte[] getEncoded();

	public void setEncoded(byte[] encoded);
}
