/*
 * Holds the authority information access extension as a list of access descriptions and converts
 * it to and from CSASN1AuthorityInfoAccessSyntax. decode() rebuilds the list from the decoded
 * sequence, one X509CertificateExtensionAccessDescription per element in order. encode() walks the
 * list in order, adds each item's encoded ASN.1 object, and stores the resulting DER bytes in the
 * inherited encoded field.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1AccessDescription;
import com.cs.asn1.pkix.CSASN1AuthorityInfoAccessSyntax;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Title: X509CertificateExtensionAuthorityInfoAccess
 * </p>
 * 
 * <p>
 * Description: This is the Authority Information Access Extension. It
 * will give information on how to access CA info.
 * </p>
 */
public class X509CertificateExtensionAuthorityInfoAccess extends
		AbstractX509CertificateExtension {

	/**
	 * The getter returns this list itself, so callers can add entries directly.
	 * setListOfAccessDescription replaces the list, and decode() clears whichever list is held at
	 * that time.
	 */
	protected List<X509CertificateExtensionAccessDescription> listOfAccessDescription = new ArrayList<X509CertificateExtensionAccessDescription>();

	public X509CertificateExtensionAuthorityInfoAccess() {
		super();
		this.oid = "1 3 6 1 5 5 7 1 1";
	}

	public X509CertificateExtensionAuthorityInfoAccess(boolean critical) {
		super(critical);
		this.oid = "1 3 6 1 5 5 7 1 1";
	}

	public X509CertificateExtensionAuthorityInfoAccess(Buffer encoded,
			boolean critical) {
		super(encoded, critical);
		this.oid = "1 3 6 1 5 5 7 1 1";
	}

	public X509CertificateExtensionAuthorityInfoAccess(String oid,
			Buffer encoded, boolean critical) {
		super(oid, encoded, critical);
	}

	public List<X509CertificateExtensionAccessDescription> getListOfAccessDescription() {
		return listOfAccessDescription;
	}

	public void setListOfAccessDescription(
			List<X509CertificateExtensionAccessDescription> listOfAccessDescription) {
		this.listOfAccessDescription = listOfAccessDescription;
	}

	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1AuthorityInfoAccessSyntax asn1AuthorityInfoAccessSyntax = new CSASN1AuthorityInfoAccessSyntax();
		CSDER der = new CSDER(asn1AuthorityInfoAccessSyntax);
		// The list is cleared before decoding, so a failed decode leaves it empty rather than
		// holding stale entries.
		listOfAccessDescription.clear();
		if (der.decode(encoded, encoded.size())) {
			// Each sequence element is cast to CSASN1AccessDescription; an element of another type
			// raises ClassCastException.
			for (int i = 0; i < asn1AuthorityInfoAccessSyntax.size(); i++)
				listOfAccessDescription
						.add(new X509CertificateExtensionAccessDescription(
								(CSASN1AccessDescription) asn1AuthorityInfoAccessSyntax
										.get(i)));
		}
		return asn1AuthorityInfoAccessSyntax;
	}

	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1AuthorityInfoAccessSyntax asn1AuthorityInfoAccessSyntax = new CSASN1AuthorityInfoAccessSyntax();
		Iterator<X509CertificateExtensionAccessDescription> itr = listOfAccessDescription
				.iterator();
		while (itr.hasNext()) {
			X509CertificateExtensionAccessDescription item = itr.next();
			// Items are added in list order, so the encoded sequence keeps the order of
			// listOfAccessDescription.
			asn1AuthorityInfoAccessSyntax.add(item.encode());
		}
		CSDER der = new CSDER(asn1AuthorityInfoAccessSyntax);
		if (!der.encode())
			return null;
		encoded = der.getEncoded();
		return asn1AuthorityInfoAccessSyntax;
	}
}
