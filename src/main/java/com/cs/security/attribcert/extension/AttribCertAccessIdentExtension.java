/*
 * Converts an attribute-certificate extension value between two X500Principal fields, service and
 * ident, and a DER-encoded CSASN1SvceAuthInfo structure. encode() turns each non-null principal
 * into a general name through CSPKIXGeneralName, DER-encodes the structure and caches the bytes in
 * the inherited encoded field. decode(Buffer) parses DER into a new structure and passes it to
 * decode(CSASN1SvceAuthInfo), which sets the fields. Constructors without an OID argument set the
 * OID string themselves, while the four-argument one passes the caller's OID to the superclass.
 */
package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1SvceAuthInfo;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import javax.security.auth.x500.X500Principal;

public class AttribCertAccessIdentExtension extends AbstractX509CertificateExtension
{
	/**
	 * Null means the name is left out of the encoded structure; decode only overwrites a field
	 * when the input carries that name.
	 */
	protected X500Principal	service	= null;
	protected X500Principal	ident	= null;

	public AttribCertAccessIdentExtension()
	{
		super(false);

		oid = "1 3 6 1 5 5 7 10 2";
	}

	public AttribCertAccessIdentExtension(boolean critical)
	{
		super(critical);

		oid = "1 3 6 1 5 5 7 10 2";
	}

	public AttribCertAccessIdentExtension(Buffer encoded, boolean critical)
	{
		super(encoded, critical);

		oid = "1 3 6 1 5 5 7 10 2";
	}

	public AttribCertAccessIdentExtension(String oid, Buffer encoded, boolean critical)
	{
		super(oid, encoded, critical);
	}

	public X500Principal getIdent()
	{
		return ident;
	}

	public void setIdent(X500Principal ident)
	{
		this.ident = ident;
	}

	public X500Principal getService()
	{
		return service;
	}

	public void setService(X500Principal service)
	{
		this.service = service;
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
		CSASN1SvceAuthInfo asn1SvceAuthInfo = new CSASN1SvceAuthInfo();
		CSDER der = new CSDER(asn1SvceAuthInfo);

		// The fields change only when the DER parse succeeds; the structure is returned either
		// way.
		if (der.decode(encoded, encoded.size()))
		{
			decode(asn1SvceAuthInfo);
		}

		return asn1SvceAuthInfo;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1SvceAuthInfo asn1SvceAuthInfo = new CSASN1SvceAuthInfo();

		if (service != null)
		{
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

			// Names go into the general name as RFC 2253 strings, and decode rebuilds principals
			// from the string the general name reports.
			pkixGeneralName.setDn(service.getName("RFC2253"));

			CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)pkixGeneralName.encodeToX509();

			asn1SvceAuthInfo.service.setASN1Type(asn1GeneralName);
		}

		if (ident != null)
		{
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

			pkixGeneralName.setDn(ident.getName("RFC2253"));

			CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)pkixGeneralName.encodeToX509();

			asn1SvceAuthInfo.ident.setASN1Type(asn1GeneralName);
		}

		CSDER der = new CSDER(asn1SvceAuthInfo);

		// On a failed encode, null is returned and the cached encoded bytes keep their previous
		// value.
		if (!der.encode())
			return null;

		encoded = der.getEncoded();

		return asn1SvceAuthInfo;
	}

	public void decode(CSASN1SvceAuthInfo asn1SvceAuthInfo) throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1GeneralName asn1Service = asn1SvceAuthInfo.service.getASN1Type();

		// An empty general name counts as absent, so service keeps the value it held before this
		// call; the same holds for ident below.
		if (asn1Service.getContents().size() > 0)
		{
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

			pkixGeneralName.decode(asn1Service);

			String nameDN = pkixGeneralName.getDn();

			service = new X500Principal(nameDN);
		}

		CSASN1GeneralName asn1Ident = asn1SvceAuthInfo.ident.getASN1Type();

		if (asn1Ident.getContents().size() > 0)
		{
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

			pkixGeneralName.decode(asn1Ident);

			String nameDN = pkixGeneralName.getDn();

			ident = new X500Principal(nameDN);
		}
	}
}
