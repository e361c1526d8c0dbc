/*
 * Extension wrapper that keeps key purposes as object-identifier strings. decode turns each DER
 * element into its string form, and encode builds a CSASN1KeyPurposeId from each string. The
 * constructors without an oid argument set the oid to "2 5 29 37", and the four-argument one keeps
 * the oid it is given.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1ExtKeyUsageSyntax;
import com.cs.asn1.pkix.CSASN1KeyPurposeId;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionExtendedKeyUsage extends AbstractX509CertificateExtension {

	/**
	 * encode passes each entry to setValueAsString, so every entry must be in a form that method
	 * accepts. decode fills the list with getValueAsString output.
	 */
	protected List<String> listOfKeyPurposeId;
	
	public X509CertificateExtensionExtendedKeyUsage() {
		super();
		oid = "2 5 29 37";
		listOfKeyPurposeId = new ArrayList<String>();
	}

	public X509CertificateExtensionExtendedKeyUsage(boolean critical) {
		super(critical);
		oid = "2 5 29 37";
		listOfKeyPurposeId = new ArrayList<String>();
	}

	public X509CertificateExtensionExtendedKeyUsage(Buffer encoded, boolean critical) {
		super(encoded, critical);
		oid = "2 5 29 37";
		listOfKeyPurposeId = new ArrayList<String>();
	}

	public X509CertificateExtensionExtendedKeyUsage(String oid, Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
		listOfKeyPurposeId = new ArrayList<String>();
	}

	public List<String> getListOfKeyPurposeId() {
		return listOfKeyPurposeId;
	}

	public void setListOfKeyPurposeId(List<String> listOfKeyPurposeId) {
		this.listOfKeyPurposeId = listOfKeyPurposeId;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		CSASN1ExtKeyUsageSyntax asn1ExtKeyUsageSyntax = new CSASN1ExtKeyUsageSyntax();
		CSDER der = new CSDER(asn1ExtKeyUsageSyntax);
		// The list is cleared before decoding, so a failed decode leaves it empty.
		listOfKeyPurposeId.clear();
		if (der.decode(encoded,encoded.size())) {
			for (int i=0; i<asn1ExtKeyUsageSyntax.size(); i++) {
				// This local variable hides the inherited oid field within the loop, so code added
				// here that means the extension's oid must use this.oid.
				CSASN1ObjectIdentifier oid = (CSASN1ObjectIdentifier)asn1ExtKeyUsageSyntax.get(i);
				// decToObjId() runs before getValueAsString() reads the string.
				oid.decToObjId();
				listOfKeyPurposeId.add(oid.getValueAsString());
			}
		}
		return asn1ExtKeyUsageSyntax;
	}

	/**
	 * An empty list encodes as an empty sequence. On DER failure the method returns null. Only on
	 * success is the inherited encoded field replaced.
	 */
	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1ExtKeyUsageSyntax asn1ExtKeyUsageSyntax = new CSASN1ExtKeyUsageSyntax();
		for (String keyid : listOfKeyPurposeId) {
			CSASN1KeyPurposeId asn1Oid = new CSASN1KeyPurposeId();
			asn1Oid.setValueAsString(keyid);
			asn1ExtKeyUsageSyntax.add(asn1Oid);
		}
		CSDER der = new CSDER(asn1ExtKeyUsageSyntax);
		if (der.encode()==false) return null;
		encoded = der.getEncoded();
		return asn1ExtKeyUsageSyntax;
	}
	
	
}
