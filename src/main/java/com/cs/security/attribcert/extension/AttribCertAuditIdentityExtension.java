package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

public class AttribCertAuditIdentityExtension extends AbstractX509CertificateExtension
{
	/**
	 * Starts as an empty buffer. The two-argument constructor and the setter accept any reference,
	 * including null, and `encode` passes it straight to `setValue`.
	 */
	protected Buffer auditValue = new Buffer();

	public AttribCertAuditIdentityExtension()
	{
		super(false);

		oid = "1 3 6 1 5 5 7 1 4";
	}

	public AttribCertAuditIdentityExtension(boolean critical)
	{
		super(critical);

		oid = "1 3 6 1 5 5 7 1 4";
	}

	public AttribCertAuditIdentityExtension(boolean critical, Buffer audit)
	{
		super(critical);

		oid = "1 3 6 1 5 5 7 1 4";

		this.auditValue = audit;
	}

	public AttribCertAuditIdentityExtension(Buffer encoded, boolean critical)
	{
		super(encoded, critical);

		oid = "1 3 6 1 5 5 7 1 4";
	}

	public AttribCertAuditIdentityExtension(String oid, Buffer encoded, boolean critical)
	{
		super(oid, encoded, critical);
	}

	public Buffer getAuditValue()
	{
		return auditValue;
	}

	public void setAuditValue(Buffer auditValue)
	{
		this.auditValue = auditValue;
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
		CSASN1OctetString asn1Audit = new CSASN1OctetString();
		CSDER der = new CSDER(asn1Audit);

		if (der.decode(encoded, encoded.size()))
		{
		}

		return asn1Audit;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1OctetString asn1Audit = new CSASN1OctetString();

		// The audit value is written as a bare octet string with no surrounding structure.
		asn1Audit.setValue(auditValue);

		CSDER der = new CSDER(asn1Audit);

		// On failure null is returned and `encoded` keeps its previous contents.
		if (!der.encode())
			return null;

		encoded = der.getEncoded();

		return asn1Audit;
	}
}
