/*
 * Holds an X.509 otherName as an OID string plus the raw bytes of its value, and converts it to
 * and from the CSASN1AnotherName structure with DER. The value is kept as opaque bytes and is
 * neither parsed nor checked here.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AnotherName;
import com.cs.util.io.Buffer;

public class X509CertificateExtensionOtherName
{
	protected String oid = "";
	/**
	 * Null until set or decoded; encode copies it into a new ANY element.
	 */
	protected Buffer any = null;

	public X509CertificateExtensionOtherName()
	{
	}

	public X509CertificateExtensionOtherName(Buffer encoded)
			throws CSASN1Exception, CSEncodeRulesException
	{
		this.decode(encoded);
	}

	public Buffer getAny()
	{
		return any;
	}

	public void setAny(Buffer any)
	{
		this.any = any;
	}

	public String getOid()
	{
		return oid;
	}

	public void setOid(String oid)
	{
		this.oid = oid;
	}

	public CSASN1 decode(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1AnotherName asn1AnotherName = new CSASN1AnotherName();
		CSDER der = new CSDER(asn1AnotherName);
		if (der.decode(encoded, encoded.size()))
		{
			// The OID text is read with getValueAsString after decToObjId has run on the same
			// element.
			asn1AnotherName.type_id.getASN1Type().decToObjId();
			oid = asn1AnotherName.type_id.getASN1Type().getValueAsString();
			CSASN1Any asn1Any = asn1AnotherName.value
					.getASN1Type().getASN1Type();
			// Only the contents of the ANY element are kept, so encode has to wrap them in a new
			// ANY.
			any = asn1Any.getContents();
		}
		return asn1AnotherName;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1AnotherName asn1AnotherName = new CSASN1AnotherName();

		asn1AnotherName.type_id.getASN1Type().setValueAsString(oid);
		CSASN1Any asn1Any = new CSASN1Any();
		asn1Any.copyFromContents(any);
		asn1AnotherName.value.getASN1Type().setASN1Type(asn1Any);

		CSDER der = new CSDER(asn1AnotherName);
		// Returns null when DER encoding fails, otherwise the filled structure.
		if (!der.encode())
			return null;
		der.getEncoded();
		return asn1AnotherName;
	}
}
