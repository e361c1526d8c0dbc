/*
 * Extension wrapper that holds a list of distribution-point objects. decode parses DER into
 * CSASN1CRLDistributionPoints and wraps each element. encode goes the other way and stores the DER
 * bytes in the inherited encoded field. The constructors without an oid argument set the oid to "2
 * 5 29 31", while the four-argument one keeps the oid it is given. Every constructor starts with
 * an empty list.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1CRLDistributionPoints;
import com.cs.asn1.pkix.CSASN1DistributionPoint;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionCRLDistributionPoint extends AbstractX509CertificateExtension {

	/**
	 * The list is shared by reference through the getter and setter. decode clears it in place
	 * rather than replacing it.
	 */
	protected List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint;
	
	public X509CertificateExtensionCRLDistributionPoint() {
		super();
		oid = "2 5 29 31";
		listOfCRLDistPoint = new ArrayList<X509CertificateExtensionCRLDistPoint>();
	}

	public X509CertificateExtensionCRLDistributionPoint(boolean critical) {
		super(critical);
		oid = "2 5 29 31";
		listOfCRLDistPoint = new ArrayList<X509CertificateExtensionCRLDistPoint>();
	}

	public X509CertificateExtensionCRLDistributionPoint(Buffer encoded, boolean critical) {
		super(encoded, critical);
		oid = "2 5 29 31";
		listOfCRLDistPoint = new ArrayList<X509CertificateExtensionCRLDistPoint>();
	}

	public X509CertificateExtensionCRLDistributionPoint(String oid, Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
		listOfCRLDistPoint = new ArrayList<X509CertificateExtensionCRLDistPoint>();
	}

	public List<X509CertificateExtensionCRLDistPoint> getListOfCRLDistPoint() {
		return listOfCRLDistPoint;
	}

	public void setListOfCRLDistPoint(List<X509CertificateExtensionCRLDistPoint> listOfCRLDistPoint) {
		this.listOfCRLDistPoint = listOfCRLDistPoint;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CRLDistributionPoints asn1CRLDistributionPoints = new CSASN1CRLDistributionPoints();
		CSDER der = new CSDER(asn1CRLDistributionPoints);
		// The list is cleared before decoding, so a failed decode leaves it empty rather than
		// holding entries from an earlier call.
		listOfCRLDistPoint.clear();
		if (der.decode(encoded,encoded.size())==false)
			return asn1CRLDistributionPoints;
		for (int i=0; i<asn1CRLDistributionPoints.size(); i++) {
			// Each element is cast to CSASN1DistributionPoint and converted by the
			// X509CertificateExtensionCRLDistPoint constructor, whose exceptions pass straight
			// through this method.
			listOfCRLDistPoint.add(new X509CertificateExtensionCRLDistPoint((CSASN1DistributionPoint) asn1CRLDistributionPoints.get(i)));
		}
		return asn1CRLDistributionPoints;
	}

	/**
	 * An empty list gives an empty sequence. If DER encoding fails, the method returns null and
	 * leaves the inherited encoded field unchanged.
	 */
	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1CRLDistributionPoints asn1CRLDistributionPoints = new CSASN1CRLDistributionPoints();
		for (X509CertificateExtensionCRLDistPoint cRLDistpoint : listOfCRLDistPoint) {
			asn1CRLDistributionPoints.add(cRLDistpoint.encode());
		}
		CSDER der = new CSDER(asn1CRLDistributionPoints);
		if (der.encode()==false)
			return null;
		// Only here, after a successful encode, does the inherited encoded field take the new DER
		// bytes.
		encoded = der.getEncoded();
		return asn1CRLDistributionPoints;
	}
	
}
