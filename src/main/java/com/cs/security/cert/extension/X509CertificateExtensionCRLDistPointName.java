/*
 * Converts between an ASN.1 distribution point name and a list of general-name wrappers. One
 * decode overload reads an already parsed CSASN1DistributionPointName; the other first DER-decodes
 * a buffer into a fresh one. Both clear genNames and then fill it from the full-name alternative.
 * encode works the other way: it collects each wrapper's encoded general name under the full-name
 * alternative and runs DER encoding. The constructors that take input call decode straight away,
 * so decoding exceptions leave the constructor.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1DistributionPointName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.List;

public class X509CertificateExtensionCRLDistPointName {

	/**
	 * The getter returns this list and the setter stores the caller's list, both by reference.
	 * Because decode clears the list in place, a list passed in or read out earlier is emptied by
	 * a later decode.
	 */
	protected List<X509CertificateExtensionGeneralName> genNames;
	
	public X509CertificateExtensionCRLDistPointName() {
		super();
		genNames = new ArrayList<X509CertificateExtensionGeneralName>();
	}

	public X509CertificateExtensionCRLDistPointName(CSASN1DistributionPointName asn1DistributionPointName) throws CSEncodeRulesException, CSASN1Exception {
		super();
		genNames = new ArrayList<X509CertificateExtensionGeneralName>();
		decode(asn1DistributionPointName);
	}

	public X509CertificateExtensionCRLDistPointName(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		super();
		genNames = new ArrayList<X509CertificateExtensionGeneralName>();
		decode(encoded);
	}

	public List<X509CertificateExtensionGeneralName> getGenNames() {
		return genNames;
	}

	/**
	 * A null list makes a later decode throw NullPointerException at clear() and makes encode
	 * throw in its loop.
	 */
	public void setGenNames(List<X509CertificateExtensionGeneralName> genNames) {
		this.genNames = genNames;
	}

	/**
	 * genNames stays empty unless the full-name alternative has contents.
	 */
	public void decode(CSASN1DistributionPointName asn1DistributionPointName) throws CSEncodeRulesException, CSASN1Exception {
		genNames.clear();
		if (asn1DistributionPointName.fullname.getASN1Type().getContents().size()>0) {
			CSASN1GeneralNames asn1GenNames = asn1DistributionPointName.fullname.getASN1Type().getASN1Type();
			for (int i=0; i<asn1GenNames.size(); i++) {
				// Each set element is cast to CSASN1GeneralName, so an element of any other type
				// throws ClassCastException.
				CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GenNames.get(i);
				genNames.add(new X509CertificateExtensionGeneralName(asn1GeneralName.getContents()));
			}
		}
		else if (asn1DistributionPointName.namerelativetocrlissuer.getASN1Type().getContents().size()>0) {

		}
	}

	/**
	 * Returns the ASN.1 object whether or not DER decoding succeeds. When decoding fails, genNames
	 * has already been cleared and stays empty.
	 */
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception {
		genNames.clear();
		CSASN1DistributionPointName asn1DistributionPointName = new CSASN1DistributionPointName();
		CSDER der = new CSDER(asn1DistributionPointName);
		if (der.decode(encoded,encoded.size())) {
			if (asn1DistributionPointName.fullname.getASN1Type().getContents().size()>0) {
				CSASN1GeneralNames asn1GenNames = asn1DistributionPointName.fullname.getASN1Type().getASN1Type();
				for (int i=0; i<asn1GenNames.size(); i++) {
					CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) asn1GenNames.get(i);
					genNames.add(new X509CertificateExtensionGeneralName(asn1GeneralName.getContents()));
				}
			}
			else if (asn1DistributionPointName.namerelativetocrlissuer.getASN1Type().getContents().size()>0) {

			}
		}
		return asn1DistributionPointName;
	}

	/**
	 * Each wrapper's encode() result is cast to CSASN1GeneralName. An empty genNames still
	 * produces an empty GeneralNames set. Returns null when DER encoding fails.
	 */
	@SuppressWarnings("unchecked")
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1DistributionPointName asn1DistributionPointName = new CSASN1DistributionPointName();
		CSASN1GeneralNames asn1GenNames = new CSASN1GeneralNames();
		for (X509CertificateExtensionGeneralName genName : genNames) {
			CSASN1GeneralName asn1GeneralName = (CSASN1GeneralName) genName.encode();
			asn1GenNames.add(asn1GeneralName);
		}
		// Only the full-name alternative is set, so the encoded name never uses the other choice.
		asn1DistributionPointName.fullname.getASN1Type().setASN1Type(asn1GenNames);
		CSDER der = new CSDER(asn1DistributionPointName);
		if (der.encode()==false) return null;
		der.getEncoded();
		return asn1DistributionPointName;
	}
	
}
