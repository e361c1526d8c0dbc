package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1IetfAttrSyntax;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

/**
 * All content handling is delegated to an IETF attribute syntax object. This class adds only the
 * OID and the criticality.
 */
public class AttribCertGroupExtension extends AbstractX509CertificateExtension
{
	protected AttribCertIetfAttribSyntaxExtension ietfAttribSyntax = new AttribCertIetfAttribSyntaxExtension();

	public AttribCertGroupExtension()
	{
		super(false);

		oid = "1 3 6 1 5 5 7 10 4";
	}

	public AttribCertGroupExtension(boolean critical)
	{
		super(critical);

		oid = "1 3 6 1 5 5 7 10 4";
	}

	public AttribCertGroupExtension(Buffer encoded, boolean critical)
	{
		super(encoded, critical);

		oid = "1 3 6 1 5 5 7 10 4";
	}

	public AttribCertGroupExtension(String oid, Buffer encoded, boolean critical)
	{
		super(oid, encoded, critical);
	}

	public AttribCertIetfAttribSyntaxExtension getIetfAttribSyntax()
	{
		return ietfAttribSyntax;
	}

	public void setIetfAttribSyntax(AttribCertIetfAttribSyntaxExtension ietfAttribSyntax)
	{
		this.ietfAttribSyntax = ietfAttribSyntax;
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
		// Decoding fills the held `ietfAttribSyntax` instance, the same object the getter returns,
		// so callers holding it see the new contents.
		return ietfAttribSyntax.decode(encoded);
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1IetfAttrSyntax asn1IetfAttrSyntax = (CSASN1IetfAttrSyntax)ietfAttribSyntax.encode();

		// `encoded` is taken from the structure's contents rather than from a DER encoder. This
		// line runs on whatever the inner `encode` returned, including null.
		encoded = asn1IetfAttrSyntax.getContents();

		return asn1IetfAttrSyntax;
	}

	/**
	 * Decode the contents of the specified protocol data unit.
	 *
	 * @param asn1IetfAttrSyntax
	 *            The protocol data unit to decode
	 *
	 * @exception CSEncodeRulesException
	 *                will occur if the contents is an invalid representation
	 *                of the ASN1 type description specified.
	 */
	public void decode(CSASN1IetfAttrSyntax asn1IetfAttrSyntax) throws CSEncodeRulesException, CSASN1Exception
	{
		ietfAttribSyntax.decode(asn1IetfAttrSyntax);
	}
}
