/*
 * Models one CRL distribution point: a distribution point name and optional reason flags, each
 * held by its own wrapper class and converted to and from CSASN1DistributionPoint. This class has
 * no encoded field or oid. Decoding can start from an already decoded CSASN1DistributionPoint or
 * from DER bytes. Encoding builds a new CSASN1DistributionPoint from the two wrappers' encode()
 * results.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1DistributionPoint;
import com.cs.asn1.pkix.CSASN1DistributionPointName;
import com.cs.asn1.pkix.CSASN1ReasonFlags;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: X509CertificateExtensionCRLDistPoint
 * </p>
 * 
 * <p>
 * Description: This class is used for the X509Certificate CRL Distrib
 * Point Extension
 * </p>
 * 
 * This extension will distribute information that will list revoked
 * keys for the issuing certificate
 */
public class X509CertificateExtensionCRLDistPoint {
	/**
	 * Must be set before encode() is called, because encode() always encodes it; both decode
	 * methods replace it.
	 */
	protected X509CertificateExtensionCRLDistPointName crlDistPointName = null;
	/**
	 * Optional: when null, encode() writes no reasons, and decoding sets it only when the decoded
	 * reasons have a non-empty value.
	 */
	protected X509CertificateExtensionCRLReasonFlags crlReasonFlags = null;

	public X509CertificateExtensionCRLDistPoint() {
		super();
	}

	public X509CertificateExtensionCRLDistPoint(
			CSASN1DistributionPoint asn1DistributionPoint)
			throws CSEncodeRulesException, CSASN1Exception {
		decode(asn1DistributionPoint);
	}

	public X509CertificateExtensionCRLDistPoint(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception {
		decode(encoded);
	}

	public X509CertificateExtensionCRLDistPointName getCrlDistPointName() {
		return crlDistPointName;
	}

	public void setCrlDistPointName(
			X509CertificateExtensionCRLDistPointName crlDistPointName) {
		this.crlDistPointName = crlDistPointName;
	}

	public X509CertificateExtensionCRLReasonFlags getCrlReasonFlags() {
		return crlReasonFlags;
	}

	public void setCrlReasonFlags(
			X509CertificateExtensionCRLReasonFlags crlReasonFlags) {
		this.crlReasonFlags = crlReasonFlags;
	}

	public void decode(CSASN1DistributionPoint asn1DistributionPoint)
			throws CSEncodeRulesException, CSASN1Exception {
		crlDistPointName = new X509CertificateExtensionCRLDistPointName(
				asn1DistributionPoint.distributionpoint.getASN1Type()
						.getValue());
		// Reason flags are read only when present, so an absent field leaves crlReasonFlags as it
		// was (null on a new object).
		if (asn1DistributionPoint.reasons.getASN1Type().getASN1Type()
				.getValue().size() > 0)
			crlReasonFlags = new X509CertificateExtensionCRLReasonFlags(
					asn1DistributionPoint.reasons.getASN1Type().getValue());
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1DistributionPoint asn1DistributionPoint = new CSASN1DistributionPoint();
		CSDER der = new CSDER(asn1DistributionPoint);
		// The fields are filled only after DER decoding succeeds; otherwise both keep their
		// previous values, and the ASN.1 object is still returned.
		if (der.decode(encoded, encoded.size())) {
			crlDistPointName = new X509CertificateExtensionCRLDistPointName(
					asn1DistributionPoint.distributionpoint.getASN1Type()
							.getASN1Type());
			if (asn1DistributionPoint.reasons.getASN1Type().getASN1Type()
					.getValue().size() > 0)
				crlReasonFlags = new X509CertificateExtensionCRLReasonFlags(
						asn1DistributionPoint.reasons.getASN1Type()
								.getASN1Type());
		}
		return asn1DistributionPoint;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1DistributionPoint asn1DistributionPoint = new CSASN1DistributionPoint();
		asn1DistributionPoint.distributionpoint
				.getASN1Type()
				.setASN1Type(
						(CSASN1DistributionPointName) crlDistPointName.encode());
		// The reasons field is filled only when flags are set, and the encoded flags are cast to
		// CSASN1ReasonFlags before being placed.
		if (crlReasonFlags != null)
			asn1DistributionPoint.reasons.getASN1Type().setASN1Type(
					(CSASN1ReasonFlags) crlReasonFlags.encode());
		CSDER der = new CSDER(asn1DistributionPoint);
		if (!der.encode())
			return null;
		der.getEncoded();
		return asn1DistributionPoint;
	}
}
