/*
 * Holds a service name, an identity name and optional raw authentication bytes, and converts them
 * to and from the DER form of a service authentication info structure. encode fills each part that
 * is set, encoding the two names as X.509 general names from their RFC 2253 strings. It then
 * DER-encodes the result and stores the bytes in the inherited encoded field. decode(Buffer)
 * parses bytes and passes the tree to decode(CSASN1SvceAuthInfo), which sets only the fields whose
 * parts have contents.
 */
package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1SvceAuthInfo;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import javax.security.auth.x500.X500Principal;

public class AttribCertSvceAuthInfoExtension extends
		AbstractX509CertificateExtension {

	/**
	 * A null service or ident is omitted when encoding.
	 */
	protected X500Principal service;
	protected X500Principal ident;
	// optional authentication information
	protected Buffer authInfo;

	public AttribCertSvceAuthInfoExtension() {
		super(false);
		this.oid = "1 3 6 1 5 5 7 10 1";
		this.service = null;
		this.ident = null;
		this.authInfo = null;
	}

	public AttribCertSvceAuthInfoExtension(boolean critical) {
		super(critical);
		this.oid = "1 3 6 1 5 5 7 10 1";
		this.service = null;
		this.ident = null;
		this.authInfo = null;
	}

	public AttribCertSvceAuthInfoExtension(Buffer encoded, boolean critical) {
		super(encoded, critical);
		this.oid = "1 3 6 1 5 5 7 10 1";
		this.service = null;
		this.ident = null;
		this.authInfo = null;
	}

	/**
	 * Unlike the other constructors, keeps the caller's OID rather than setting the fixed one.
	 */
	public AttribCertSvceAuthInfoExtension(String oid, Buffer encoded,
			boolean critical) {
		super(oid, encoded, critical);
		this.service = null;
		this.ident = null;
		this.authInfo = null;
	}

	public Buffer getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(Buffer authInfo) {
		this.authInfo = authInfo;
	}

	public X500Principal getIdent() {
		return ident;
	}

	public void setIdent(X500Principal ident) {
		this.ident = ident;
	}

	public X500Principal getService() {
		return service;
	}

	public void setService(X500Principal service) {
		this.service = service;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1SvceAuthInfo asn1SvceAuthInfo = new CSASN1SvceAuthInfo();
		CSASN1GeneralName asn1GeneralName;
		
		// service
		if (this.service != null) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(service.getName(X500Principal.RFC2253));
			// The result is cast to the x509 general name type that the service and ident fields
			// take, which is why encodeToX509 is used here.
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encodeToX509();
			asn1SvceAuthInfo.service.setASN1Type(asn1GeneralName);
		}
		// ident
		if (this.ident != null) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(ident.getName(X500Principal.RFC2253));
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encodeToX509();
			asn1SvceAuthInfo.ident.setASN1Type(asn1GeneralName);
		}
				
		// authInfo
		if (this.authInfo != null && this.authInfo.size() > 0) {
			CSASN1OctetString asn1AuthInfo = asn1SvceAuthInfo.authinfo
					.getASN1Type();
			asn1AuthInfo.setValue(this.authInfo);
		}

		// encode the extension to DER
		CSDER der = new CSDER(asn1SvceAuthInfo);
		// Returns null if DER encoding fails; encoded then keeps its earlier value.
		if (!der.encode()) {
			return null;
		}
		this.encoded = der.getEncoded();

		return asn1SvceAuthInfo;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1SvceAuthInfo asn1SvceAuthInfo = new CSASN1SvceAuthInfo();
		CSDER der = new CSDER(asn1SvceAuthInfo);
		// When parsing fails the empty structure is returned and the fields keep their values.
		if (der.decode(encoded, encoded.size())) {
			decode(asn1SvceAuthInfo);
		}
		return asn1SvceAuthInfo;
	}

	public void decode(CSASN1SvceAuthInfo asn1SvceAuthInfo)
			throws CSEncodeRulesException, CSASN1Exception {
		
		// service
		CSASN1GeneralName asn1Service = asn1SvceAuthInfo.service.getASN1Type();
		// A part with no contents counts as absent and the field keeps its current value. A
		// present name is rebuilt from its DN string, and X500Principal throws
		// IllegalArgumentException on a malformed one.
		if (asn1Service.getContents().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1Service);
			String nameDN = pkixGeneralName.getDn();
			this.service = new X500Principal(nameDN);
		}

		// ident
		CSASN1GeneralName asn1Ident = asn1SvceAuthInfo.ident.getASN1Type();
		if (asn1Ident.getContents().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1Ident);
			String nameDN = pkixGeneralName.getDn();
			this.ident = new X500Principal(nameDN);
		}
		
		// authinfo (optional)
		CSASN1OctetString asn1AuthInfo = asn1SvceAuthInfo.authinfo.getASN1Type();
		// An empty octet string leaves authInfo as it was; otherwise the field takes the buffer
		// returned by getValue.
		if (asn1AuthInfo.getContents().size() > 0) {
			this.authInfo = asn1AuthInfo.getValue();
		}
		
	}

}
