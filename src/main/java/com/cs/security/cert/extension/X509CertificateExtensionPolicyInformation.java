/*
 * Holds one certificate policy entry: its policy OID as a string plus an ordered list of qualifier
 * objects. It converts this entry to and from CSASN1PolicyInformation. Decoding, either from a
 * parsed structure in the constructor or from DER bytes, reads the OID and wraps each qualifier
 * element in an X509CertificateExtensionPolicyQualifierInfo in the order found. Encoding reverses
 * this: it asks each qualifier object to encode itself and appends the results.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1PolicyInformation;
import com.cs.asn1.pkix.CSASN1PolicyQualifierInfo;
import com.cs.asn1.pkix.CSASN1PolicyQualifiers;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionPolicyInformation
{
	/**
	 * Set only by encode, to the last DER bytes it produced; decode leaves it alone.
	 */
	protected Buffer encoded = null;
	protected String certPolicyId = "";
	/**
	 * Starts as an empty list, so encode can loop over it unless a caller replaces it with null.
	 */
	protected List<X509CertificateExtensionPolicyQualifierInfo> policyQualifiers = new ArrayList<X509CertificateExtensionPolicyQualifierInfo>();

	public X509CertificateExtensionPolicyInformation()
	{

	}

	@SuppressWarnings("unchecked")
	public X509CertificateExtensionPolicyInformation(
			CSASN1PolicyInformation asn1PolicyInformation)
			throws CSASN1Exception, CSEncodeRulesException
	{
		// Unlike decode(Buffer), the constructor appends to the list made by the field
		// initializer, which is still empty at this point.
		asn1PolicyInformation.policyidentifier.getASN1Type().decToObjId();
		certPolicyId = asn1PolicyInformation.policyidentifier.getASN1Type()
				.getValueAsString();
		CSASN1PolicyQualifiers asn1PolicyQualifiers = asn1PolicyInformation.policyqualifiers
				.getASN1Type();

		for (int i = 0; i < asn1PolicyQualifiers.size(); i++)
		{
			// Each element is cast to CSASN1PolicyQualifierInfo; an element of another type raises
			// ClassCastException.
			CSASN1PolicyQualifierInfo asn1PolicyQualifierInfo = (CSASN1PolicyQualifierInfo) asn1PolicyQualifiers
					.get(i);
			policyQualifiers
					.add(new X509CertificateExtensionPolicyQualifierInfo(
							asn1PolicyQualifierInfo));
		}
	}

	public String getCertPolicyId()
	{
		return certPolicyId;
	}

	public void setCertPolicyId(String certPolicyId)
	{
		this.certPolicyId = certPolicyId;
	}

	public List<X509CertificateExtensionPolicyQualifierInfo> getPolicyQualifiers()
	{
		return policyQualifiers;
	}

	public void setPolicyQualifiers(
			List<X509CertificateExtensionPolicyQualifierInfo> policyQualifiers)
	{
		// Stores the list as given. A later decode replaces it with a new list.
		this.policyQualifiers = policyQualifiers;
	}

	/**
	 * Qualifiers replace the existing list, so decoding twice does not duplicate them. On a failed
	 * decode nothing changes.
	 */
	@SuppressWarnings("unchecked")
	public CSASN1 decode(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1PolicyInformation asn1PolicyInformation = new CSASN1PolicyInformation();
		CSDER der = new CSDER(asn1PolicyInformation);
		if (der.decode(encoded, encoded.size()))
		{
			asn1PolicyInformation.policyidentifier.getASN1Type().decToObjId();
			certPolicyId = asn1PolicyInformation.policyidentifier.getASN1Type()
					.getValueAsString();
			CSASN1PolicyQualifiers asn1PolicyQualifiers = asn1PolicyInformation.policyqualifiers
					.getASN1Type();
			policyQualifiers = new ArrayList<X509CertificateExtensionPolicyQualifierInfo>();

			for (int i = 0; i < asn1PolicyQualifiers.size(); i++)
			{
				CSASN1PolicyQualifierInfo asn1PolicyQualifierInfo = (CSASN1PolicyQualifierInfo) asn1PolicyQualifiers
						.get(i);
				policyQualifiers
						.add(new X509CertificateExtensionPolicyQualifierInfo(
								asn1PolicyQualifierInfo));
			}
		}
		return asn1PolicyInformation;
	}

	@SuppressWarnings("unchecked")
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1PolicyInformation asn1PolicyInformation = new CSASN1PolicyInformation();
		asn1PolicyInformation.policyidentifier.getASN1Type()
				.setValueAsString(certPolicyId);
		CSASN1PolicyQualifiers asn1PolicyQualifiers = asn1PolicyInformation.policyqualifiers
				.getASN1Type();
		for (X509CertificateExtensionPolicyQualifierInfo policyQualifier : policyQualifiers)
		{
			// Qualifiers are encoded in list order, so the encoded sequence keeps the order of the
			// list.
			CSASN1PolicyQualifierInfo asn1PolicyQualifierInfo = (CSASN1PolicyQualifierInfo) policyQualifier
					.encode();
			asn1PolicyQualifiers.add(asn1PolicyQualifierInfo);
		}
		CSDER der = new CSDER(asn1PolicyInformation);
		// Returns null when DER encoding fails; otherwise the bytes are kept in encoded.
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1PolicyInformation;
	}
}
