/*
 * Holds a reference to a target certificate, made of an issuer name and a serial number, plus an
 * optional target name. It converts them to and from the DER form of a target cert structure.
 * encode maps each non-null part into the ASN.1 tree, DER-encodes it and stores the bytes in the
 * inherited encoded field. decode(Buffer) parses bytes and delegates to decode(CSASN1TargetCert).
 * AttribCertTargetExtension calls encode() and decode(CSASN1TargetCert) directly when it nests a
 * target cert inside a target.
 */
package com.cs.security.attribcert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.attribcert.CSASN1IssuerSerial;
import com.cs.asn1.attribcert.CSASN1TargetCert;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.pki.datatypes.CSPKIXGeneralName;
import com.cs.security.attribcert.IIssuerSerial;
import com.cs.security.attribcert.IObjectDigestInfo;
import com.cs.security.attribcert.IssuerSerialImpl;
import com.cs.security.cert.extension.AbstractX509CertificateExtension;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.interfaces.SerialNumber;
import com.cs.util.io.Buffer;

import java.math.BigInteger;

import javax.security.auth.x500.X500Principal;

public class AttribCertTargetCertExtension extends
		AbstractX509CertificateExtension {
	/**
	 * Issuer and serial pair identifying the target certificate; when null, that part stays empty
	 * on encoding.
	 */
	protected IIssuerSerial targetCertificate;
	protected X500Principal targetName;
	protected IObjectDigestInfo objectDigestInfo;

	/**
	 * @return the objectDigestInfo
	 */
	public IObjectDigestInfo getObjectDigestInfo() {
		return objectDigestInfo;
	}

	/**
	 * @param objectDigestInfo
	 *            the objectDigestInfo to set
	 */
	public void setObjectDigestInfo(IObjectDigestInfo objectDigestInfo) {
		this.objectDigestInfo = objectDigestInfo;
	}

	public IIssuerSerial getTargetCertificate() {
		return targetCertificate;
	}

	public void setTargetCertificate(IIssuerSerial targetCertificate) {
		this.targetCertificate = targetCertificate;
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
		CSASN1TargetCert asn1TargetCert = new CSASN1TargetCert();
		CSDER der = new CSDER(asn1TargetCert);
		if (der.decode(encoded, encoded.size())) {
			decode(asn1TargetCert);
		}
		return asn1TargetCert;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception {
		CSASN1TargetCert asn1TargetCert = new CSASN1TargetCert();

		CSASN1IssuerSerial asn1TargetCertificate;
		CSASN1GeneralName asn1TargetName;
		CSASN1GeneralNames asn1GeneralNames;
		Buffer buffer;
		CSPKIXGeneralName pkixGeneralName;
		
		if (this.targetName != null) {
			pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(targetName.getName(X500Principal.RFC2253));
			asn1TargetName = (CSASN1GeneralName) pkixGeneralName.encodeToX509();
			asn1TargetCert.targetname.setASN1Type(asn1TargetName);
		}
		if (this.targetCertificate != null) {
			asn1TargetCertificate = asn1TargetCert.targetcertificate
					.getASN1Type();
			// Both getCertificateSerialNumber and getIssuer are dereferenced, so a set
			// targetCertificate must have both filled in before encoding.
			buffer = new Buffer(targetCertificate.getCertificateSerialNumber()
					.getBytes());
			asn1TargetCertificate.serial.setValue(buffer);

			pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.setDn(targetCertificate.getIssuer().getName(X500Principal.RFC2253));
			asn1TargetName = (CSASN1GeneralName) pkixGeneralName.encodeToX509();

			// add the issuer name to the issuer's general names
			asn1GeneralNames = asn1TargetCertificate.issuer
					.getASN1Type();
			// Only this one issuer name is added, so after encoding the issuer general names hold
			// a single name.
			asn1GeneralNames.add(asn1TargetName);
		}

		// encode the extension to DER
		CSDER der = new CSDER(asn1TargetCert);
		// Returns null on DER failure, leaving encoded unchanged.
		if (!der.encode()) {
			return null;
		}
		// assignment to encoded attribute
		this.encoded = der.getEncoded();

		return asn1TargetCert;
	}

	public void decode(CSASN1TargetCert asn1TargetCert)
			throws CSEncodeRulesException, CSASN1Exception {

		// targetName
		CSASN1GeneralName asn1GeneralName = asn1TargetCert.targetname
				.getASN1Type();
		// targetName is tested by the size of its value, not its contents; an empty value leaves
		// the field as it was.
		if (asn1GeneralName.getValue().size() > 0) {
			CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
			pkixGeneralName.decode(asn1GeneralName);
			String targetNameDN = pkixGeneralName.getDn();
			this.targetName = new X500Principal(targetNameDN);
		}

		// targetCertificate
		CSASN1IssuerSerial asn1TargetCertificate = asn1TargetCert.targetcertificate
				.getASN1Type();
		if (asn1TargetCertificate.getContents().size() > 0) {
			// A fresh IssuerSerialImpl replaces any earlier target certificate whenever this part
			// has contents.
			this.targetCertificate = new IssuerSerialImpl();
			CSASN1GeneralNames asn1GeneralNames = asn1TargetCertificate.issuer
					.getASN1Type();
			// setIssuer runs once per general name, so with several names the last one is kept,
			// and with none it is never called.
			for (int i = 0; i < asn1GeneralNames.size(); i++) {
				CSASN1GeneralName asn1GeneralNameIssuer = (CSASN1GeneralName) asn1GeneralNames
						.get(i);
				CSPKIXGeneralName pkixGeneralName = new CSPKIXGeneralName();
				pkixGeneralName.decode(asn1GeneralNameIssuer);
				String targetNameDN = pkixGeneralName.getDn();
				targetCertificate.setIssuer(new X500Principal(targetNameDN));
			}
			CSASN1CertificateSerialNumber asn1SerialNumber = asn1TargetCertificate.serial
					.getASN1Type();
			// The serial comes back from the same field encode wrote, as a BigInteger built from
			// the value's contents and wrapped in SerialNumberImpl.
			SerialNumber serialNumber = new SerialNumberImpl(new BigInteger(
					asn1SerialNumber.getValue().get()));
			targetCertificate.setCertificateSerialNumber(serialNumber);
		}
	}
}
