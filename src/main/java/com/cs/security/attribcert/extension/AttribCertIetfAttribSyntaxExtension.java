package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1IetfAttrSyntax;
import com.cs.asn1.attribcert.CSASN1IetfAttrSyntaxValue;
import com.cs.asn1.attribcert.CSASN1IetfAttrSyntaxValues;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Holds one policy authority and a list of attribute values. `AttribCertGroupExtension` uses it as
 * its whole body.
 */
public class AttribCertIetfAttribSyntaxExtension extends AbstractX509CertificateExtension
{
	protected X500Principal									policyAuthority	= null;
	protected List<AttribCertAttribSyntaxValueExtension>	values			= new ArrayList<>();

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
		CSASN1IetfAttrSyntax asn1IetfAttrSyntax = new CSASN1IetfAttrSyntax();
		CSDER der = new CSDER(asn1IetfAttrSyntax);

		// If DER decoding fails, the fields keep their previous values. The structure is still
		// returned.
		if (der.decode(encoded, encoded.size()))
		{
			decode(asn1IetfAttrSyntax);
		}

		return asn1IetfAttrSyntax;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1IetfAttrSyntax asn1IetfAttrSyntax = new CSASN1IetfAttrSyntax();

		// Only one policy authority is kept, so at most one general name is written, although the
		// structure holds a list.
		if (policyAuthority != null)
		{
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

			pkixGeneralName.setDn(policyAuthority.getName("RFC2253"));

			CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)pkixGeneralName.encode();

			CSASN1GeneralNames asn1GeneralNames = asn1IetfAttrSyntax.policyauthority.getASN1Type().getASN1Type();

			asn1GeneralNames.add(asn1GeneralName);
		}

		if (values != null)
		{
			// Values are encoded and appended in list order.
			for (AttribCertAttribSyntaxValueExtension attribCertAttribSyntaxValueExtension : values)
			{
				CSASN1IetfAttrSyntaxValue asn1IetfAttrSyntaxValue = (CSASN1IetfAttrSyntaxValue)attribCertAttribSyntaxValueExtension.encode();

				asn1IetfAttrSyntax.values.getASN1Type().add(asn1IetfAttrSyntaxValue);
			}
		}

		CSDER der = new CSDER(asn1IetfAttrSyntax);

		if (!der.encode())
			return null;

		encoded = der.getEncoded();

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
		CSASN1GeneralNames asn1GeneralNames = asn1IetfAttrSyntax.policyauthority.getASN1Type().getASN1Type();

		// With no general names, `policyAuthority` is null. With several, each
		// one overwrites the last, so only the final name is kept.
		policyAuthority = null;

		if (asn1GeneralNames.size() > 0)
		{
			for (int i = 0; i < asn1GeneralNames.size(); i++)
			{
				CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName)asn1GeneralNames.get(i);

				CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();

				pkixGeneralName.decode(asn1GeneralName);

				String generalNameDN = pkixGeneralName.getDn();

				policyAuthority = new X500Principal(generalNameDN);
			}
		}

		// Values are cleared first, so decoding replaces the list rather than appending to it.
		values.clear();

		CSASN1IetfAttrSyntaxValues asn1IetfAttribValues = asn1IetfAttrSyntax.values.getASN1Type();

		if (asn1IetfAttribValues.size() > 0)
		{
			for (int i = 0; i < asn1IetfAttribValues.size(); i++)
			{
				CSASN1IetfAttrSyntaxValue asn1IetfAttribValue = (CSASN1IetfAttrSyntaxValue)asn1IetfAttribValues.get(i);
				AttribCertAttribSyntaxValueExtension attribCertAttribSyntaxValueExtension = new AttribCertAttribSyntaxValueExtension();

				attribCertAttribSyntaxValueExtension.decode(asn1IetfAttribValue);

				values.add(attribCertAttribSyntaxValueExtension);
			}
		}
	}
}
