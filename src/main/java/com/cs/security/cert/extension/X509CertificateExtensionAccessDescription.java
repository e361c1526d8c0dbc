/*
 * Pairs an access method, held as an object identifier string, with an access location held as an
 * X509CertificateExtensionGeneralName, and converts the pair to and from CSASN1AccessDescription.
 * The authority information access extension builds one of these per element of its decoded
 * sequence and calls encode() on each item when encoding.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AccessDescription;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: X509CertificateExtensionAccessDescription
 * </p>
 * 
 * <p>
 * Description: This class creates the Access Description field that a
 * Certification Extension can use to define where certain information
 * can be found.
 * </p>
 */
public class X509CertificateExtensionAccessDescription {
	protected String accessMethod = "";
	protected X509CertificateExtensionGeneralName accessLocation = null;

	public X509CertificateExtensionAccessDescription() {
		super();
	}

	/**
	 * Used when the ASN.1 element is already decoded, as the authority information access
	 * extension does for each list item.
	 */
	public X509CertificateExtensionAccessDescription(
			CSASN1AccessDescription asn1AccessDescription)
			throws CSEncodeRulesException, CSASN1Exception {
		super();
		decode(asn1AccessDescription);
	}

	public X509CertificateExtensionAccessDescription(Buffer encoded)
			throws CSEncodeRulesException, CSASN1Exception {
		super();
		decode(encoded);
	}

	public X509CertificateExtensionGeneralName getAccessLocation() {
		return accessLocation;
	}

	public void setAccessLocation(
			X509CertificateExtensionGeneralName accessLocation) {
		this.accessLocation = accessLocation;
	}

	public String getAccessMethod() {
		return accessMethod;
	}

	public void setAccessMethod(String accessMethod) {
		this.accessMethod = accessMethod;
	}

	public void decode(CSASN1AccessDescription asn1AccessDescription)
			throws CSEncodeRulesException, CSASN1Exception {
		// accessLocation is replaced only when the location has contents, so an empty location
		// leaves the previous value in place (null on a fresh object).
		if (asn1AccessDescription.accesslocation.getASN1Type().getContents()
				.size() > 0)
			accessLocation = new X509CertificateExtensionGeneralName(
					asn1AccessDescription.accesslocation.getASN1Type()
							.getValue());
		asn1AccessDescription.accessmethod.getASN1Type().decToObjId();
		accessMethod = asn1AccessDescription.accessmethod.getASN1Type()
				.getValueAsString();
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1AccessDescription asn1AccessDescription = new CSASN1AccessDescription();
		CSDER der = new CSDER(asn1AccessDescription);
		// If DER decoding fails, both fields keep their previous values, and the ASN.1 object is
		// returned anyway.
		if (der.decode(encoded, encoded.size())) {
			if (asn1AccessDescription.accesslocation.getASN1Type()
					.getContents().size() > 0)
				accessLocation = new X509CertificateExtensionGeneralName(
						asn1AccessDescription.accesslocation.getASN1Type()
								.getValue());
			asn1AccessDescription.accessmethod.getASN1Type().decToObjId();
			accessMethod = asn1AccessDescription.accessmethod.getASN1Type()
					.getValueAsString();
		}
		return asn1AccessDescription;
	}

	/**
	 * accessLocation must be set before calling, since its encode() result is cast to
	 * CSASN1GeneralName and placed as the location. This class has no encoded field, so the method
	 * returns only the ASN.1 object, or null when DER encoding fails.
	 */
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1AccessDescription asn1AccessDescription = new CSASN1AccessDescription();
		asn1AccessDescription.accessmethod.getASN1Type().setValueAsString(
				accessMethod);
		asn1AccessDescription.accesslocation
				.setASN1Type((CSASN1GeneralName) accessLocation.encode());
		CSDER der = new CSDER(asn1AccessDescription);
		if (!der.encode())
			return null;
		der.getEncoded();
		return asn1AccessDescription;
	}
}
