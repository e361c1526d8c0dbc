/*
 * Holds one target of a target information list as up to three parts: a target name, a target
 * group and a nested target cert. It converts them to and from the DER form of a target structure.
 * encode sets each non-null part, delegates the target cert to
 * AttribCertTargetCertExtension.encode, then DER-encodes the whole and stores the bytes in the
 * inherited encoded field. decode(Buffer) parses bytes and passes the tree to
 * decode(CSASN1Target), which fills only the parts present in the input.
 */
package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1Target;
import com.cs.asn1.attribcert.CSASN1TargetCert;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.util.io.Buffer;

import javax.security.auth.x500.X500Principal;

public class AttribCertTargetExtension extends AbstractX509CertificateExtension {
	protected X500Principal targetName;
	protected X500Principal targetGroup;
	/**
	 * Nested target cert; encoding this target calls its encode, which also replaces that object's
	 * own encoded bytes.
	 */
	protected AttribCertTargetCertExtension targetCert;

	public AttribCertTargetExtension() {
		super(false);
	}

	public AttribCertTargetCertExtension getTargetCert() {
		return targetCert;
	}

	public void setTargetCert(AttribCertTargetCertExtension targetCert) {
		this.targetCert = targetCert;
	}

	public X500Principal getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(X500Principal targetGroup) {
		this.targetGroup = targetGroup;
	}

	public X500Principal getTargetName() {
		return targetName;
	}

	public void setTargetName(X500Principal targetName) {
		this.targetName = targetName;
	}

	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException,
			CSASN1Exception {
		CSASN1Target asn1Target = new CSASN1Target();
		CSDER der = new CSDER(asn1Target);
		if (der.decode(encoded, encoded.size())) {
			decode(asn1Target);
		}
		return asn1Target;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1Target asn1Target = new CSASN1Target();
		CSASN1GeneralName asn1GeneralName;
		CSPKIXGeneralName pkixGeneralName;

		if (this.targetName != null) {
			pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(this.targetName.getName(X500Principal.RFC2253));
			// Each name goes through its RFC 2253 string and the general name encode, then is set
			// inside the type wrapped by the target field.
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encode();
			asn1Target.targetname.getASN1Type().setASN1Type(asn1GeneralName);
		}
		if (this.targetGroup != null) {
			pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(this.targetGroup.getName(X500Principal.RFC2253));
			asn1GeneralName = (CSASN1GeneralName) pkixGeneralName.encode();
			asn1Target.targetgroup.getASN1Type().setASN1Type(asn1GeneralName);
		}
		if (this.targetCert != null) {
			// The cast relies on AttribCertTargetCertExtension.encode returning the target cert
			// structure it built.
			CSASN1TargetCert asn1TargetCert = (CSASN1TargetCert) targetCert.encode();
			asn1Target.targetcert.getASN1Type().setASN1Type(asn1TargetCert);
		}
		// encode the extension to DER
		CSDER der = new CSDER(asn1Target);
		// Returns null on DER failure, leaving encoded unchanged.
		if (!der.encode()) {
			return null;
		}
		// assignment to encoded attribute
		this.encoded = der.getEncoded();

		return asn1Target;
	}

	public void decode(CSASN1Target asn1Target) throws CSEncodeRulesException,
			CSASN1Exception {

		// targetName
		CSASN1GeneralName asn1TargetName = asn1Target.targetname.getASN1Type().getASN1Type();
		// Empty parts leave their fields as they were, so decoding into a used instance overwrites
		// only the parts present in the input.
		if (asn1TargetName.getContents().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1TargetName);
			String targetNameDN = pkixGeneralName.getDn();
			this.targetName = new X500Principal(targetNameDN);
		}

		// targetGroup
		CSASN1GeneralName asn1TargetGroup = asn1Target.targetgroup.getASN1Type().getASN1Type();
		if (asn1TargetGroup.getContents().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1TargetGroup);
			String targetGroupDN = pkixGeneralName.getDn();
			this.targetGroup = new X500Principal(targetGroupDN);
		}

		// targetCert
		CSASN1TargetCert asn1TargetCert = asn1Target.targetcert.getASN1Type().getASN1Type();
		if (asn1TargetCert.getContents().size() > 0) {
			// A new nested object replaces any earlier one and is filled straight from the parsed
			// structure rather than from bytes.
			targetCert = new AttribCertTargetCertExtension();
			targetCert.decode(asn1TargetCert);
		}
	}
}
