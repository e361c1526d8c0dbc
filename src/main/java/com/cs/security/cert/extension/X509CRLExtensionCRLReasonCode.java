/*
 * Holds a CRL reason code as a long and converts it to and from DER through CSASN1CRLReason, in
 * the same way the CRL number extension handles its number. decode() fills number from a buffer,
 * and encode() writes number into a new CSASN1CRLReason and keeps the DER bytes in encoded.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CRLReason;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: X509CRLExtensionCRLReasonCode
 * </p>
 * 
 * <p>
 * Description: This class defines the X509CRL CRL Reason Code
 * Extension.
 * </p>
 * 
 * All of the fields in this extension are accessible. They are
 * Optional.
 */
public class X509CRLExtensionCRLReasonCode extends
		AbstractX509CertificateExtension {

	/**
	 * Reason values that can be passed to setNumber() or the two-argument constructor. No constant
	 * uses 7, and setNumber() accepts any long without checking it against this list.
	 */
	public static final long unspecified = 0;
	public static final long keyCompromise = 1;
	public static final long cACompromise = 2;
	public static final long affiliationChanged = 3;
	public static final long superseded = 4;
	public static final long cessationOfOperation = 5;
	public static final long certificateHold = 6;
	public static final long removeFromCRL = 8;
	public static final long privilegeWithdrawn = 9;
	public static final long aACompromise = 10;

	/**
	 * -1 means unset; a negative value makes encode() return null without touching encoded.
	 */
	protected long number = -1;

	public X509CRLExtensionCRLReasonCode() {
		super();
		this.oid = "2 5 29 21";
	}

	public X509CRLExtensionCRLReasonCode(boolean critical) {
		super(critical);
		this.oid = "2 5 29 21";
	}

	public X509CRLExtensionCRLReasonCode(boolean critical, long number) {
		super(critical);
		this.oid = "2 5 29 21";
		this.number = number;
	}

	public X509CRLExtensionCRLReasonCode(Buffer encoded, boolean critical) {
		super(encoded, critical);
		this.oid = "2 5 29 21";
	}

	public X509CRLExtensionCRLReasonCode(String oid, Buffer encoded,
			boolean critical) {
		super(oid, encoded, critical);
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1CRLReason asn1CRLReason = new CSASN1CRLReason();
		CSDER der = new CSDER(asn1CRLReason);
		// On a failed decode, number is left as it was; a null decoded value resets it to -1.
		if (der.decode(encoded, encoded.size())) {
			if (asn1CRLReason.getValue() == null)
				number = -1;
			else
				number = asn1CRLReason.getValueAsLong();
		}
		return asn1CRLReason;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CRLReason asn1CRLReason = new CSASN1CRLReason();
		if (number < 0)
			return null;
		// Example: with number 1 (keyCompromise), the ASN.1 value is set to 1 before DER encoding,
		// and the resulting bytes replace encoded.
		asn1CRLReason.setValueAsLong(number);
		CSDER der = new CSDER(asn1CRLReason);
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1CRLReason;
	}
}
