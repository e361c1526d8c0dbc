package com.cs.espolicy;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSBER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.espolicies.CSASN1AcceptablePolicySet;
import com.cs.asn1.espolicies.CSASN1CertPolicyId;
import com.cs.asn1.espolicies.CSASN1CertificateTrustPoint;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.asn1.espolicies.CSASN1PathLenConstraint;
import com.cs.asn1.espolicies.CSASN1PolicyConstraints;
import com.cs.asn1.espolicies.CSASN1SkipCerts;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import java.security.cert.CertificateEncodingException;
import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

/**
 * CAdES signature policy that writes Portuguese report text and builds ASN.1 trust-point
 * structures from the policy entities.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy {

	@Override
	public String generateReportForPolicyExtensions(IErrorList oErrorList) {
		StringBuffer l_tmp = new StringBuffer();
		l_tmp.append("N\u00E3o se aplica.\n");
		return l_tmp.toString();
	}

	@Override
	public String getRevocationRequirementsDescription(EnuRevReqType revReqType) {
		String ret = "";
		if (revReqType.equals(EnuRevReqType.CLRCHECK))
			ret = "LCR";
		else if (revReqType.equals(EnuRevReqType.OCSPCHECK))
			ret = "OCSP";
		else if (revReqType.equals(EnuRevReqType.BOTHCHECK))
			ret = "ambos, LCR e OCSP";
		else if (revReqType.equals(EnuRevReqType.EITHERCHECK))
			ret = "ou por LCR, ou por OCSP";
		else if (revReqType.equals(EnuRevReqType.NOCHECK))
			ret = "nenhum";
		else if (revReqType.equals(EnuRevReqType.OTHER))
			ret = "outro mecanismo";
		return ret;

	}



	@Override
	public String generateReportFor(String enumerationBase, CertificateTrustPointType certificateTrustPointType, IErrorList oErrorList) {
		StringBuffer l_tmp = new StringBuffer();

		l_tmp.append(enumerationBase + ".1 Valida\u00E7\u00E3o da Cadeia de Certifica\u00E7\u00E3o:\n");
		l_tmp.append(enumerationBase + ".1.1 Raiz Confi\u00E1vel:\n");

		// With no trust point, the report stops after the first two headings. Later sections are
		// not written.
		if (certificateTrustPointType.getTrustPoint() == null || certificateTrustPointType.getTrustPoint().length == 0) {
			l_tmp.append("n\u00E3o se aplica.\n");
			return l_tmp.toString();
		}

		X509CertificateHandlerSun oX509 = new X509CertificateHandlerSun();
		try {
			// The bytes are read as Base64 text in the platform default charset. Unlike
			// encodeCertTrustPoint, there is no binary fallback here.
			if (!oX509.loadFromBase64(new String(certificateTrustPointType.getTrustPoint()), oErrorList)) {
				oErrorList.addError(6, "Erro ao decodificar o certificado.", "Verifique se o arquivo est\u00E1 codificado corretamente.", this.getClass().getCanonicalName());
				return null;
			}
		} catch (X509CertificateHandlerException ex) {
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			oErrorList.addError(6, "Erro ao decodificar o certificado.", "Verifique se o arquivo est\u00E1 codificado corretamente.", this.getClass().getCanonicalName());
			return null;
		}

		// Shows the certificate's issuer DN in RFC 1779 form, for example "CN=X, O=Y".
		String cARootDN = oX509.getX509Certificate().getIssuerX500Principal().getName(X500Principal.RFC1779);

		l_tmp.append(cARootDN);
		l_tmp.append("\n\n");

		l_tmp.append(enumerationBase + ".1.2 Restri\u00E7\u00E3o do Caminho de Certifica\u00E7\u00E3o:\n");
		l_tmp.append("O n\u00FAmero m\u00E1ximo de certificados de ACs, no caminho de certifica\u00E7\u00E3o, entre o certificado do signat\u00E1rio e a AC-Raiz \u00E9: ");
		// The heading sentence is always written. For a null, 0 or negative value it ends with no
		// number.
		if (certificateTrustPointType.getPathLenConstraint() != null && certificateTrustPointType.getPathLenConstraint().longValue() > 0L) {
			l_tmp.append(String.valueOf(certificateTrustPointType.getPathLenConstraint().longValue()));
		}
		l_tmp.append("\n\n");

		l_tmp.append(enumerationBase + ".1.3 Conjunto de Pol\u00EDticas de Certificado Aceit\u00E1vel:\n");
		l_tmp.append("Assinaturas digitais geradas segundo esta Pol\u00EDtica de Assinatura dever\u00E3o ser criadas com chave privada associada a certificados que possuam a seguinte Pol\u00EDtica:\n");
		if (certificateTrustPointType.getAcceptablePolicySet() != null) {
			// An empty policy list prints the same text as a missing one.
			if (certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy().size() > 0) {
				for (ObjectIdentifierType oid : certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy()) {
					l_tmp.append(oid.getIdentifier().getValue() + "\n");
				}
			} else {
				l_tmp.append("N\u00E3o se aplica.\n");
			}
		} else {
			l_tmp.append("N\u00E3o se aplica.\n");
		}

		l_tmp.append(enumerationBase + ".1.4 Restri\u00E7\u00F5es de Nome:\n");
		// Each subtree prints its base as returned by getBase, one per line.
		if (certificateTrustPointType.getNameConstraints() != null) {
			l_tmp.append(enumerationBase + ".1.4.1 Nomes permitidos:\n");
			if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees() != null) {
				if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree().size() > 0) {

					for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree()) {

						l_tmp.append(generalSubTreeType.getBase());
						l_tmp.append("\n");

					}

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

			l_tmp.append(enumerationBase + ".1.4.2 Nomes n\u00E3o permitidos:\n");
			if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees() != null) {
				if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree().size() > 0) {

					for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree()) {

						l_tmp.append(generalSubTreeType.getBase());
						l_tmp.append("\n");

					}

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

		} else {
			l_tmp.append("Não se aplica\n");
		}

		l_tmp.append(enumerationBase + ".1.5 Restri\u00E7\u00F5es de Pol\u00EDticas de Certificado\n");
		if (certificateTrustPointType.getPolicyConstraints() != null) {

			l_tmp.append(enumerationBase + ".1.5.1 Pol\u00EDticas mapeadas permitidas:\n");
			if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy() != null) {
				// Only values above 0 are printed, so 0 shows "Não se aplica", the same as a
				// missing value.
				if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue() > 0L) {

					l_tmp.append(certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue());
					l_tmp.append("\n");

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

			l_tmp.append(enumerationBase + ".1.5.2 Pol\u00EDticas mapeadas n\u00E3o permitidas:\n");
			if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy() != null) {
				if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy().longValue() > 0L) {

					l_tmp.append(certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy());
					l_tmp.append("\n");

				} else
					l_tmp.append("Não se aplica\n");
			} else
				l_tmp.append("Não se aplica\n");

		} else {
			l_tmp.append("Não se aplica\n");
		}

		return l_tmp.toString();

	}



	/**
	 * Builds the ASN.1 CertificateTrustPoint from the policy entity. Optional fields are set only
	 * when the entity holds them, and any decode or encode failure becomes a
	 * SignaturePolicyException rather than a partial result.
	 */
	protected CSASN1CertificateTrustPoint encodeCertTrustPoint(CertificateTrustPointType certificateTrustPointType, IErrorList oErrorList) throws SignaturePolicyException {
		try {

			CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = new CSASN1CertificateTrustPoint();

			X509CertificateHandlerSun oX509 = new X509CertificateHandlerSun();
			// Tries the trust point bytes as Base64 text first, then as a raw binary certificate.
			// When the Base64 load returns false, error 6 stays in oErrorList even if the binary
			// load then succeeds.
			try {
				if (!oX509.loadFromBase64(new String(certificateTrustPointType.getTrustPoint()), oErrorList)) {
					oErrorList.addError(6, "Erro ao decodificar o certificado em Base64.", "Verifique se o arquivo est\u00E1 codificado em Base64 corretamente.", this.getClass().getCanonicalName());
					if (!oX509.loadFromBuffer(certificateTrustPointType.getTrustPoint(), oErrorList))
						throw new SignaturePolicyException(110, this.getClass().getCanonicalName(), "Can not decode the Certificate either from binary or base64.");
				}
			} catch (X509CertificateHandlerException ex) {
				// Reached only when the Base64 load throws. On a binary success the entity's trust
				// point is rewritten as Base64, so this call changes its argument. The
				// false-return path above leaves it unchanged.
				try {
					if (!oX509.loadFromBuffer(certificateTrustPointType.getTrustPoint(), oErrorList)) {
						throw new SignaturePolicyException(110, this.getClass().getCanonicalName(), "Can not decode the Certificate either from binary or base64.");
					}
					certificateTrustPointType.setTrustPoint(oX509.convertToBase64().getBytes());

				} catch (X509CertificateHandlerException ex1) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex1);
					throw new SignaturePolicyException(110, this.getClass().getCanonicalName(), "Can not decode the Certificate.", ex1);
				}				
			}

			String cARootDN = oX509.getX509Certificate().getIssuerX500Principal().getName(X500Principal.RFC1779);

			CSBER oBER = new CSBER(oCSASN1CertificateTrustPoint.trustpoint.getASN1Type());
			// The certificate's encoded form is parsed back into the trustpoint field. getEncoded
			// can throw CertificateEncodingException, which is wrapped at the outer catch.
			Buffer certificate = new Buffer(oX509.getX509Certificate().getEncoded());

			try {
				if (!oBER.decode(certificate, certificate.size())) {
					oCSASN1CertificateTrustPoint.trustpoint.getASN1Type().setContents(new Buffer(oX509.getX509Certificate().getEncoded()));
					throw new SignaturePolicyException(112, this.getClass().getCanonicalName(), "Can not decode the Certificate from BER/DER.");
				}
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				throw new SignaturePolicyException(ex);
			}

			// Any non-null value is written, including 0 or negative. The report prints only
			// values above 0.
			if (certificateTrustPointType.getPathLenConstraint() != null) {
				CSASN1PathLenConstraint oCSASN1PathLenConstraint = oCSASN1CertificateTrustPoint.pathlenconstraint.getASN1Type().getASN1Type();
				oCSASN1PathLenConstraint.setValueAsLong(certificateTrustPointType.getPathLenConstraint().longValue());
			}

			// An empty policy list is treated like a missing one, and no AcceptablePolicySet is
			// filled.
			if (certificateTrustPointType.getAcceptablePolicySet() != null && certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy().size() > 0) {
				CSASN1AcceptablePolicySet oCSASN1AcceptablePolicySet = oCSASN1CertificateTrustPoint.acceptablepolicyset.getASN1Type().getASN1Type();

				for (ObjectIdentifierType oid : certificateTrustPointType.getAcceptablePolicySet().getAcceptablePolicy()) {
					CSASN1CertPolicyId oCSASN1CertPolicyId = new CSASN1CertPolicyId();
					oCSASN1CertPolicyId.setValueAsString(oid.getIdentifier().getValue());
					oCSASN1AcceptablePolicySet.add(oCSASN1CertPolicyId);
				}
			}
			if (certificateTrustPointType.getNameConstraints() != null) {
				CSASN1NameConstraints oCSASN1NameConstraints = oCSASN1CertificateTrustPoint.nameconstraints.getASN1Type().getASN1Type();
				if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees() != null) {
					if (certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
						for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getPermittedSubtrees().getGeneralSubTree()) {

							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							// The first subtree that fails to convert aborts the whole trust point
							// with error 109. Subtrees already added are not returned.
							if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							else
								throw new SignaturePolicyException(109, this.getClass().getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

						}
					}
				}
				if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees() != null) {
					if (certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
						for (GeneralSubTreeType generalSubTreeType : certificateTrustPointType.getNameConstraints().getExcludedSubtrees().getGeneralSubTree()) {

							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							else
								throw new SignaturePolicyException(109, this.getClass().getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");
						}
					}
				}

			}

			if (certificateTrustPointType.getPolicyConstraints() != null) {
				CSASN1PolicyConstraints oCSASN1PolicyConstraints = oCSASN1CertificateTrustPoint.policyconstraints.getASN1Type().getASN1Type();
				if (certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy() != null) {
					CSASN1SkipCerts oCSASN1SkipCerts = oCSASN1PolicyConstraints.requireexplicitpolicy.getASN1Type().getASN1Type();
					oCSASN1SkipCerts.setValueAsLong(certificateTrustPointType.getPolicyConstraints().getRequireExplicitPolicy().longValue());
				}
				if (certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy() != null) {
					// The entity's InhibitExplicitPolicy value is stored in the
					// inhibitpolicymapping field.
					CSASN1SkipCerts oCSASN1SkipCerts = oCSASN1PolicyConstraints.inhibitpolicymapping.getASN1Type().getASN1Type();
					oCSASN1SkipCerts.setValueAsLong(certificateTrustPointType.getPolicyConstraints().getInhibitExplicitPolicy().longValue());
				}
			}

			// The encode step only checks that the structure can be encoded. Its bytes are not
			// kept, and the ASN.1 object itself is returned.
			CSBER oBERTrustPoint = new CSBER(oCSASN1CertificateTrustPoint);

			try {
				oBERTrustPoint.encode();
			} catch (CSEncodeRulesException ex) {
				Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				throw new SignaturePolicyException(111, this.getClass().getCanonicalName(), "Can not encode the Certificate Trust Point to DER.", ex);
			}

			return oCSASN1CertificateTrustPoint;
		} catch (CSASN1Exception ex) {
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}

		catch (CertificateEncodingException ex) {
			Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
			throw new SignaturePolicyException(ex);
		}
	}

}
