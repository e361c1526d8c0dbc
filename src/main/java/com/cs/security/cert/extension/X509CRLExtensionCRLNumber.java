/*
 * Holds a CRL number as a long and converts it to and from DER through CSASN1CRLNumber. decode()
 * reads a buffer into number, and encode() builds the ASN.1 value from number and stores its DER
 * bytes in the inherited encoded field. The value -1 marks "no number" in both directions.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CRLNumber;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: X509CRLExtensionCRLNumber
 * </p>
 * 
 * <p>
 * Description: This class defines the X509CRL CRL Number
 * Extension.
 * </p>
 * 
 * All of the fields in this extension are accessible. They are
 * Optional.
 */
public class X509CRLExtensionCRLNumber extends AbstractX509CertificateExtension {
	/**
	 * -1 means unset: encode() returns null for any negative value, and decode() sets -1 when the
	 * decoded value is null.
	 */
	protected long number = -1;

	public X509CRLExtensionCRLNumber() {
		super();
		this.oid = "2 5 29 20";
	}

	public X509CRLExtensionCRLNumber(boolean critical) {
		super(critical);
		this.oid = "2 5 29 20";
	}

	public X509CRLExtensionCRLNumber(boolean critical, long number) {
		super(critical);
		this.oid = "2 5 29 20";
		this.number = number;
	}

	public X509CRLExtensionCRLNumber(Buffer encoded, boolean critical) {
		super(encoded, critical);
		this.oid = "2 5 29 20";
	}

	/**
	 * Unlike the other constructors, this one keeps the caller's oid instead of setting the fixed
	 * one.
	 */
	public X509CRLExtensionCRLNumber(String oid, Buffer encoded,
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
		CSASN1CRLNumber asn1CRLNumber = new CSASN1CRLNumber();
		CSDER der = new CSDER(asn1CRLNumber);
		// If DER decoding fails, number keeps its previous value, and the ASN.1 object is still
		// returned.
		if (der.decode(encoded, encoded.size())) {
			if (asn1CRLNumber.getValue() == null)
				number = -1;
			else
				number = asn1CRLNumber.getValueAsLong();
		}
		return asn1CRLNumber;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CRLNumber asn1CRLNumber = new CSASN1CRLNumber();
		if (number < 0)
			return null;
		asn1CRLNumber.setValueAsLong(number);
		CSDER der = new CSDER(asn1CRLNumber);
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1CRLNumber;
	}
}
