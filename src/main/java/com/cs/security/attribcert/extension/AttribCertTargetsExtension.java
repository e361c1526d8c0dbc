package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1ProxyInfo;
import com.cs.asn1.attribcert.CSASN1Target;
import com.cs.asn1.attribcert.CSASN1Targets;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *         id-ce-targetInformation OBJECT IDENTIFIER ::= { id-ce 55 }
 * 
 *         TargetInformation ::= SEQUENCE OF Targets
 * 
 *         Targets ::= SEQUENCE OF Target
 * 
 *         Target ::= CHOICE {
 *                targetName          [0] GeneralName,
 *                targetGroup         [1] GeneralName,
 *                targetCert          [2] TargetCert
 *         }
 * 
 *         TargetCert ::= SEQUENCE {
 *              targetCertificate    IssuerSerial,
 *              targetName           GeneralName OPTIONAL,
 *              certDigestInfo       ObjectDigestInfo OPTIONAL
 *         }
 * </pre>
 *
 */
public class AttribCertTargetsExtension extends
		AbstractX509CertificateExtension {

	/**
	 * Starts empty. Decode appends without clearing, so decoding twice into one instance yields
	 * duplicate entries.
	 */
	protected List<AttribCertTargetExtension> listOfTargets = new ArrayList<AttribCertTargetExtension>();

	/**
	 * No explicit criticality; the superclass no-argument constructor decides it.
	 */
	public AttribCertTargetsExtension() {
		this.oid = "2 5 29 55";
	}

	public AttribCertTargetsExtension(boolean critical) {
		super(critical);
		this.oid = "2 5 29 55";
	}

	public AttribCertTargetsExtension(boolean critical,
			List<AttribCertTargetExtension> listOfTargets) {
		super(critical);
		this.oid = "2 5 29 55";
		// The list is kept by reference until a later decode replaces it with a new list.
		this.listOfTargets = listOfTargets;
	}
	
	public AttribCertTargetsExtension(Buffer encoded, boolean critical) {
		super(encoded, critical);
		this.oid = "2 5 29 55";
	}

	/**
	 * The OID comes from the caller; no fixed OID is assigned.
	 */
	public AttribCertTargetsExtension(String oid, Buffer encoded,
			boolean critical) {
		super(oid, encoded, critical);
	}

	public List<AttribCertTargetExtension> getListOfTargets() {
		return listOfTargets;
	}

	public void setListOfTargets(List<AttribCertTargetExtension> listOfTargets) {
		this.listOfTargets = listOfTargets;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		// TargetInformation has the form of ProxyInfo: SEQUENCE OF Targets
		CSASN1ProxyInfo asn1TargetInformation = new CSASN1ProxyInfo();
		CSDER der = new CSDER(asn1TargetInformation);
		if (der.decode(encoded, encoded.size())) {
			listOfTargets = new ArrayList<AttribCertTargetExtension>();
			// Each decoded Target of every Targets becomes a new AttribCertTargetExtension,
			// appended in input order.
			for (int j = 0; j < asn1TargetInformation.size(); j++) {
				CSASN1Targets asn1Targets = (CSASN1Targets) asn1TargetInformation.get(j);
				for (int i = 0; i < asn1Targets.size(); i++) {
					CSASN1Target asn1Target = (CSASN1Target) asn1Targets.get(i);
					AttribCertTargetExtension attribCertTargetExtension = new AttribCertTargetExtension();
					attribCertTargetExtension.decode(asn1Target);
					listOfTargets.add(attribCertTargetExtension);
				}
			}
		}
		return asn1TargetInformation;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1Targets asn1Targets = new CSASN1Targets();
		// Targets are written in list order, and each element's encode also refreshes that
		// element's own encoded buffer.
		for (AttribCertTargetExtension attribCertTargetExtension : listOfTargets) {
			asn1Targets.add(attribCertTargetExtension.encode());
		}
		// the one Targets of the TargetInformation
		CSASN1ProxyInfo asn1TargetInformation = new CSASN1ProxyInfo();
		asn1TargetInformation.add(asn1Targets);

		// encode the extension to DER
		CSDER der = new CSDER(asn1TargetInformation);
		// On failure null is returned and this.encoded keeps its earlier value.
		if (!der.encode()) {
			return null;
		}
		// assignment to encoded attribute
		this.encoded = der.getEncoded();

		return asn1TargetInformation;
	}
}
