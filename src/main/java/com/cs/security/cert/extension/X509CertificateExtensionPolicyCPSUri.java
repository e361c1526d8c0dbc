/*
 * Holds a certification practice statement URI as text and converts it to and from a DER-encoded
 * CSASN1CPSuri.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CPSuri;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionPolicyCPSUri
{
	protected Buffer encoded = null;
	protected String uri = "";

	public X509CertificateExtensionPolicyCPSUri()
	{

	}

	/**
	 * Takes the text from an element that was already decoded; encoded stays null.
	 */
	public X509CertificateExtensionPolicyCPSUri(CSASN1CPSuri cpsUri)
			throws CSASN1Exception
	{
		uri = cpsUri.getAsString();
	}

	public CSASN1 decode(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1CPSuri asn1CPSuri = new CSASN1CPSuri();
		CSDER der = new CSDER(asn1CPSuri);
		// When parsing fails, uri keeps its previous value.
		if (der.decode(encoded, encoded.size()))
		{
			uri = asn1CPSuri.getAsString();
		}
		return asn1CPSuri;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1CPSuri asn1CPSuri = new CSASN1CPSuri();
		asn1CPSuri.setFromString(uri);
		
		CSDER der = new CSDER(asn1CPSuri);
		if (!der.encode())
			return null;
		// Keeps the DER bytes in encoded; null is returned when encoding fails.
		encoded = der.getEncoded();
		return asn1CPSuri;
	}
}
