/*
 * Extension wrapper that holds a list of policy-information objects. decode parses DER into
 * CSASN1CertificatePolicies and wraps each element. encode encodes each wrapper, DER-encodes the
 * collection and stores the bytes in the inherited encoded field. The constructors without an oid
 * argument set the oid to "2 5 29 32", and the four-argument one keeps the oid it is given.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CertificatePolicies;
import com.cs.asn1.pkix.CSASN1PolicyInformation;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionCertificatePolicies extends AbstractX509CertificateExtension {

	/**
	 * The getter returns this list and the setter stores the caller's list, both by reference.
	 */
	protected List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation;
	
	public X509CertificateExtensionCertificatePolicies() {
		super();
		oid = "2 5 29 32";
		listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
	}

	public X509CertificateExtensionCertificatePolicies(boolean critical) {
		super(critical);
		oid = "2 5 29 32";
		listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
	}

	public X509CertificateExtensionCertificatePolicies(Buffer encoded, boolean critical) {
		super(encoded, critical);
		oid = "2 5 29 32";
		listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
	}

	public X509CertificateExtensionCertificatePolicies(String oid, Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
		listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
	}

	public List<X509CertificateExtensionPolicyInformation> getListOfPolicyInformation() {
		return listOfPolicyInformation;
	}

	public void setListOfPolicyInformation(List<X509CertificateExtensionPolicyInformation> listOfPolicyInformation) {
		this.listOfPolicyInformation = listOfPolicyInformation;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CertificatePolicies asn1CertificatePolicies = new CSASN1CertificatePolicies();
		CSDER der = new CSDER(asn1CertificatePolicies);
		if (der.decode(encoded,encoded.size())) {
			// A fresh list replaces the old one only when DER decoding succeeds. A list read out
			// earlier through the getter therefore keeps its entries, and a failed decode leaves
			// the previous contents in place.
			listOfPolicyInformation = new ArrayList<X509CertificateExtensionPolicyInformation>();
			for (int i=0; i<asn1CertificatePolicies.size(); i++) {
				// Each element is cast to CSASN1PolicyInformation, so any other element type
				// throws ClassCastException.
				listOfPolicyInformation.add(new X509CertificateExtensionPolicyInformation((CSASN1PolicyInformation) asn1CertificatePolicies.get(i)));
			}
		}
		return asn1CertificatePolicies;
	}

	/**
	 * An empty list encodes as an empty sequence. On DER failure the method returns null and
	 * leaves encoded unchanged.
	 */
	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CertificatePolicies asn1CertificatePolicies = new CSASN1CertificatePolicies();
		for (X509CertificateExtensionPolicyInformation x509CertificateExtensionPolicyInformation : listOfPolicyInformation) {
			asn1CertificatePolicies.add(x509CertificateExtensionPolicyInformation.encode());
		}
		CSDER der = new CSDER(asn1CertificatePolicies);
		if (der.encode()==false) return null;
		encoded = der.getEncoded();
		return asn1CertificatePolicies;
	}

	
}
