package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1BasicConstraints;
import com.cs.util.io.Buffer;

/**
 * <p>
 * Title: X509CertificateExtensionBasicConstraints
 * </p>
 * 
 * <p>
 * Description: This class defines the X509Certificate Basic Constraints
 * Extension.
 * </p>
 * 
 * The Basic Constraints Extensions categorize the
 * X509Certificate by declaring that the certificate is bound to the
 * "End Entity" or can be used to verify the sender of a certificate.
 * It can also limit the length of the certificate chain.
 */
public class X509CertificateExtensionBasicConstraints extends
		AbstractX509CertificateExtension {

	protected boolean caCertificate = false;
	/**
	 * Defaults to 0, and decode() sets -1 when no path length is present. encode() writes any
	 * value of 0 or more, so only a negative value leaves the field out.
	 */
	protected int caPathLength = 0;

	public X509CertificateExtensionBasicConstraints() {
		super();
		this.oid = "2 5 29 19";
	}

	public X509CertificateExtensionBasicConstraints(boolean critical) {
		super(critical);
		this.oid = "2 5 29 19";
	}

	/**
	 * A negative caPathLength means no path length constraint is written.
	 */
	public X509CertificateExtensionBasicConstraints(boolean critical,
			boolean caCertificate, int caPathLength) {
		super(critical);
		this.oid = "2 5 29 19";
		this.caCertificate = caCertificate;
		this.caPathLength = caPathLength;
	}

	public X509CertificateExtensionBasicConstraints(Buffer encoded,
			boolean critical) {
		super(encoded, critical);
		this.oid = "2 5 29 19";
	}

	public X509CertificateExtensionBasicConstraints(String oid,
			Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
	}

	public boolean isCaCertificate() {
		return caCertificate;
	}

	public void setCaCertificate(boolean caCertificate) {
		this.caCertificate = caCertificate;
	}

	public int getCaPathLength() {
		return caPathLength;
	}

	public void setCaPathLength(int caPathLength) {
		this.caPathLength = caPathLength;
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1BasicConstraints asn1BasicConstraints = new CSASN1BasicConstraints();
		CSDER der = new CSDER(asn1BasicConstraints);
		if (der.decode(encoded, encoded.size())) {
			caCertificate = asn1BasicConstraints.ca.getASN1Type()
					.getValueToBoolean();
			// An absent path length decodes as -1, so encode() leaves it out again and a
			// round trip keeps the chain length unlimited.
			if (asn1BasicConstraints.pathlenconstraint.getASN1Type()
					.getValue().size() > 0)
				caPathLength = (int) asn1BasicConstraints.pathlenconstraint
						.getASN1Type().getValueAsLong();
			else
				caPathLength = -1;
		}
		return asn1BasicConstraints;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1BasicConstraints asn1BasicConstraints = new CSASN1BasicConstraints();
		asn1BasicConstraints.ca.getASN1Type().setValueAsBoolean(caCertificate);
		if (caPathLength >= 0)
			asn1BasicConstraints.pathlenconstraint.getASN1Type()
					.setValueAsLong(caPathLength);
		CSDER der = new CSDER(asn1BasicConstraints);
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1BasicConstraints;
	}

}
