package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: IX509CertificateExtension
 * </p>
 * 
 * <p>
 * Description: This interface defines the X509Certificate Extension.
 * </p>
 * 
 * It is to be implemented and used by derived classes
 */
public interface IX509CertificateExtension {
	public void setCritical(boolean critical);

	public void setEncoded(Buffer encoded);

	public void setOid(String oid);

	public boolean isCritical();

	public Buffer getEncoded();

	public String getOid();

	/**
	 * Parses DER bytes into this object's fields and returns the ASN.1 structure that was filled.
	 */
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception;

	/**
	 * Builds the ASN.1 structure from the fields. Implementations here may return null when
	 * nothing can be encoded.
	 */
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception;
}
