package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

/**
 * The extension carries an ASN.1 NULL and no other content. `available` records whether a decode
 * succeeded.
 */
public class AttribCertNoRevAvailExtension extends AbstractX509CertificateExtension
{
	public boolean available = false;

	public AttribCertNoRevAvailExtension()
	{
		super(false);

		oid = "2 5 29 56";
	}

	public AttribCertNoRevAvailExtension(boolean critical)
	{
		super(critical);

		oid = "2 5 29 56";
	}

	public AttribCertNoRevAvailExtension(boolean critical, boolean available)
	{
		super(critical);

		oid = "2 5 29 56";

		this.available = available;
	}

	public AttribCertNoRevAvailExtension(Buffer encoded, boolean critical)
	{
		super(encoded, critical);

		oid = "2 5 29 56";
	}

	public AttribCertNoRevAvailExtension(String oid, Buffer encoded, boolean critical)
	{
		super(oid, encoded, critical);
	}

	public boolean isAvailable()
	{
		return available;
	}

	public void setAvailable(boolean available)
	{
		this.available = available;
	}

	/**
	 * Decode the contents of the protocol data unit specified from the
	 * specified buffer.
	 *
	 * @param encoded
	 *            The buffer to use when decoding the contents of the ASN1 type
	 *
	 * @return Will return the protocol data unit decoded
	 *
	 * @exception CSEncodeRulesException
	 *                will occur if the encoded contents is an invalid
	 *                representation of the ASN1 type description specified.
	 */
	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1Null asn1Null = new CSASN1Null();
		CSDER der = new CSDER(asn1Null);

		if (der.decode(encoded, encoded.size()))
		{
			// `available` is only ever set to true here. A failed decode leaves the earlier value,
			// so a reused instance can report true from a past decode.
			available = true;
		}

		return asn1Null;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		// NULL is written whatever `available` holds, so false is not expressed in the encoding.
		CSASN1Null asn1Null = new CSASN1Null();
		CSDER der = new CSDER(asn1Null);

		if (!der.encode())
			return null;

		encoded = der.getEncoded();

		return asn1Null;
	}
}
