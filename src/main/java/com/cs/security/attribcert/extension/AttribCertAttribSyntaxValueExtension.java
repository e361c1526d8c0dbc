package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1IetfAttrSyntaxValue;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

/**
 * Holds one attribute value as octets, an OID or a string. `encode` writes each one that is
 * non-empty; `decode` reads all three.
 */
public class AttribCertAttribSyntaxValueExtension extends AbstractX509CertificateExtension
{
	protected String	objectId	= "";
	protected Buffer	octets		= null;
	protected String	str			= "";

	public AttribCertAttribSyntaxValueExtension()
	{
		super(false);
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public Buffer getOctets()
	{
		return octets;
	}

	public void setOctets(Buffer octets)
	{
		this.octets = octets;
	}

	public String getStr()
	{
		return str;
	}

	public void setStr(String str)
	{
		this.str = str;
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
		CSASN1IetfAttrSyntaxValue asn1SyntaxValue = new CSASN1IetfAttrSyntaxValue();
		CSDER der = new CSDER(asn1SyntaxValue);

		// If DER decoding fails, the fields keep their previous values. The structure is still
		// returned.
		if (der.decode(encoded, encoded.size()))
		{
			decode(asn1SyntaxValue);
		}

		return asn1SyntaxValue;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1IetfAttrSyntaxValue asn1SyntaxValue = new CSASN1IetfAttrSyntaxValue();

		// Null and empty values are both skipped, so an empty buffer or empty string does not
		// appear in the encoding.
		if ((octets != null) && (octets.size() > 0))
		{
			asn1SyntaxValue.octets.setValue(octets);
		}

		if ((objectId != null) && !objectId.isEmpty())
		{
			asn1SyntaxValue.oid.setFromString(objectId);
		}

		if ((str != null) && !str.isEmpty())
		{
			asn1SyntaxValue.string.setFromString(str);
		}

		CSDER der = new CSDER(asn1SyntaxValue);

		// On failure null is returned and `encoded` keeps its previous contents.
		if (!der.encode())
			return null;

		encoded = der.getEncoded();

		return asn1SyntaxValue;
	}

	public void decode(CSASN1IetfAttrSyntaxValue asn1SyntaxValue) throws CSEncodeRulesException, CSASN1Exception
	{
		// All three fields are overwritten from the structure, so none keeps its prior value after
		// this call.
		octets = asn1SyntaxValue.octets.getASN1Type().getValue();

		objectId = asn1SyntaxValue.oid.getASN1Type().decToObjId();

		str = asn1SyntaxValue.string.getASN1Type().getAsString();
	}
}
