package com.cs.espolicy;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.espolicies.CSASN1AlgAndLength;
import com.cs.asn1.espolicies.CSASN1AlgorithmConstraintSet;
import com.cs.asn1.espolicies.CSASN1AlgorithmConstraints;
import com.cs.asn1.espolicies.CSASN1CMSAttrs;
import com.cs.asn1.espolicies.CSASN1CertInfoReq;
import com.cs.asn1.espolicies.CSASN1CertRefReq;
import com.cs.asn1.espolicies.CSASN1CertRevReq;
import com.cs.asn1.espolicies.CSASN1CertificateTrustPoint;
import com.cs.asn1.espolicies.CSASN1CertificateTrustTrees;
import com.cs.asn1.espolicies.CSASN1CommitmentRule;
import com.cs.asn1.espolicies.CSASN1CommitmentRules;
import com.cs.asn1.espolicies.CSASN1CommonRules;
import com.cs.asn1.espolicies.CSASN1DeltaTime;
import com.cs.asn1.espolicies.CSASN1EnuRevReq;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1MandatedUnsignedAttr;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.asn1.espolicies.CSASN1RevReq;
import com.cs.asn1.espolicies.CSASN1SignerAndVerifierRules;
import com.cs.asn1.espolicies.CSASN1SignerRules;
import com.cs.asn1.espolicies.CSASN1SigningCertTrustCondition;
import com.cs.asn1.espolicies.CSASN1TimestampTrustCondition;
import com.cs.asn1.espolicies.CSASN1VerifierRules;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;

import java.math.BigInteger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Fills the policy fields inherited from SignaturePolicyCAdES from decoded ASN.1 policy
 * structures. Each absent optional element either clears the matching field, falls back to a
 * default, or leaves the field unchanged, depending on the element.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy {
	
	/**
	 * This method converts the CSASN1CommonRules to the internal common rules of the policy:
	 * signer and verifier rules, signing certificate trust condition, timestamp trust condition
	 * and algorithm constraint set.
	 * 
	 * @param oCommonRules the ASN.1 common rules
	 * @param oErrorList the error list passed on to the decoding of nested elements
	 * @return false if a value could not be read, true otherwise
	 * @throws SignaturePolicyException
	 */
	private boolean convertASN1CommonRulesToInternal(CSASN1CommonRules oCommonRules, IErrorList oErrorList) throws SignaturePolicyException {
		// An empty common rules sequence adds nothing to the policy and still counts as success.
		if (oCommonRules.getValue().size() > 0 ) {
			// This runs before any branch below, because the else branches write null into objects
			// reached through getCommonRules().
			includeCommonRulesToPolicy();
			
			//Signer And Verifier Rules
			CSASN1SignerAndVerifierRules oSignerAndVerifier = (CSASN1SignerAndVerifierRules) oCommonRules.signerandveriferrules.getASN1Type().getASN1Type();
			if (oSignerAndVerifier.getValue().size() > 0 ) {
				CSASN1SignerRules oSignerRules = (CSASN1SignerRules) oSignerAndVerifier.signerrules.getASN1Type();
				CSASN1VerifierRules oVerifierRules = (CSASN1VerifierRules) oSignerAndVerifier.verifierrules.getASN1Type();
				
				//Signer Rules
				CSASN1Boolean oExternalData = (CSASN1Boolean) oSignerRules.externalsigneddata.getASN1Type();
				if (oExternalData.getValue().size() > 0 ) {
		    		// The flag is inverted: externalSignedData set to false means attached. When
		    		// the flag is absent, setDetached(null) is called instead of choosing a value.
		    		setAttached(oExternalData.getValueToBoolean() == false);
				} else {
					setDetached(null);
				}
				
				if (oSignerRules.getValue().size() > 0 ) {
					CSASN1CertRefReq oCertRef = (CSASN1CertRefReq) oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
					try {
						// The encoded value is one-based and the enum ordinals are zero-based, so
						// 1 is subtracted first. An encoded 1 becomes 0 and matches the constant
						// with ordinal 0, and an encoded 2 becomes 1. A non-negative result that
						// matches neither ordinal leaves the setting unchanged, and an encoded 0
						// or less falls back to SIGNER_ONLY.
						long certRefLong = oCertRef.getValueAsLong() - 1;
						if (certRefLong >= 0) {
							if (certRefLong == CertificateReqType.SIGNER_ONLY.ordinal()) {
								setMandatedCertificateRefForCommonRules(CertificateReqType.SIGNER_ONLY);
							} else if (certRefLong == CertificateReqType.FULL_PATH.ordinal()) {
								setMandatedCertificateRefForCommonRules(CertificateReqType.FULL_PATH);
							}
						} else {
							// Default value
							setMandatedCertificateRefForCommonRules(CertificateReqType.SIGNER_ONLY);
						}
					} catch (CSASN1Exception ex) {
						// Returning here stops the conversion, but any settings already written by
						// this method stay in the policy.
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
						return false;
					}
					
					CSASN1CertInfoReq oCertInfoReq = (CSASN1CertInfoReq) oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
					try {
						// Same one-based to ordinal mapping as the certificate reference above,
						// but an encoded 0 or less leaves the certificate info requirement as null
						// rather than a default constant.
						long certInfoLong = oCertInfoReq.getValueAsLong() - 1;
						if (certInfoLong >= 0) {
							if (certInfoLong == CertificateReqType.SIGNER_ONLY.ordinal()) {
								setMandatedCertificateInfoForCommonRules(CertificateReqType.SIGNER_ONLY);
							} else if (certInfoLong == CertificateReqType.FULL_PATH.ordinal()) {
								setMandatedCertificateInfoForCommonRules(CertificateReqType.FULL_PATH);
							}
						} else {
							// Default value
							setMandatedCertificateInfoForCommonRules(null);
						}
					} catch (CSASN1Exception ex) {
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
						return false;
					}
					
					CSASN1CMSAttrs oMandatedSignedAttribsCommonRules = (CSASN1CMSAttrs) oSignerRules.mandatedsignedattr.getASN1Type();
					if (oMandatedSignedAttribsCommonRules.size() > 0 ) {
						for (int i = 0; i < oMandatedSignedAttribsCommonRules.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedSignedAttribsCommonRules.get(i);
							// Signed and unsigned attributes listed under the signer rules are
							// recorded for both signer and verifier, and each OID is added in
							// encoded order.
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
						}
					}
					
					CSASN1CMSAttrs oMandatedUnsignedAttribsCommonRules = (CSASN1CMSAttrs) oSignerRules.mandatedunsignedattr.getASN1Type();
					if (oMandatedUnsignedAttribsCommonRules.size() > 0 ) {
						for (int i = 0; i < oMandatedUnsignedAttribsCommonRules.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommonRules.get(i);
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier);
						}
					}
				} else {
					// Absent signer rules clear only that part, so the verifier rules are still
					// read below.
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().setSignerRules(null);
				}
				
				//Verifier Rules
				if (oVerifierRules.getValue().size() > 0 ) {
					CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommonRulesForVerifier = (CSASN1MandatedUnsignedAttr) oVerifierRules.mandatedunsignedattr.getASN1Type();
					if (oMandatedUnsignedAttribsCommonRulesForVerifier.size() > 0 ) {
						for (int i = 0; i < oMandatedUnsignedAttribsCommonRulesForVerifier.size(); i++ ) {
							CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommonRulesForVerifier.get(i);
							// Unsigned attributes from the verifier rules are tagged VerifierOnly,
							// which keeps them apart from the signer-rule attributes of the same
							// type.
							addMandatedAttributeForCommonRules(oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.VerifierOnly);
						}
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().setVerifierRules(null);
				}
			} else {
				// When the whole signer and verifier block is empty, the entire structure is
				// removed rather than its two halves being cleared one by one.
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setSignerAndVerifierRules(null);
			}
			
			//Signing Cert Trust Condition
			CSASN1SigningCertTrustCondition oSigningCertTrustCondition = (CSASN1SigningCertTrustCondition) oCommonRules.signingcerttrustcondition.getASN1Type().getASN1Type();
			if (oSigningCertTrustCondition.getValue().size() > 0 ) {
				CSASN1CertificateTrustTrees oSigningCertTrustTrees = (CSASN1CertificateTrustTrees) oSigningCertTrustCondition.signertrusttrees.getASN1Type();
				if (oSigningCertTrustTrees.size() > 0 ) {
					for (int i = 0; i < oSigningCertTrustTrees.size(); i++ ) {
						CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oSigningCertTrustTrees.get(i);
						// Trust points that decode to null are skipped. The others are added in
						// encoded order, so the list can be shorter than the ASN.1 sequence.
						CertificateTrustPointType certificateTrustPointType = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
						if (certificateTrustPointType != null) {
							addCertTrustPointForSigningForCommonRules(certificateTrustPointType);
						}
					}
				} else {
					// An empty signer trust tree sequence clears the trees, but the signer
					// revocation requirements are still read afterwards.
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().setSignerTrustTrees(null);
				}
				
				//Signer Revocation Req
				CSASN1CertRevReq oCSASN1CertRevReq = (CSASN1CertRevReq) oSigningCertTrustCondition.signerrevreq.getASN1Type();
				
					//End-Certificate Revocation Req
				CSASN1RevReq oEndCertRevReq = (CSASN1RevReq) oCSASN1CertRevReq.endcertrevreq.getASN1Type();
				CSASN1EnuRevReq oEndCertEnuRevReq = (CSASN1EnuRevReq) oEndCertRevReq.enurevreq.getASN1Type();
				long endCertEnuRevReqValue = 0;
				try {
					endCertEnuRevReqValue = oEndCertEnuRevReq.getValueAsLong();
					if (endCertEnuRevReqValue >= 0) {
						// Unlike the certificate reference and info values, this value is used
						// directly as the EnuRevReqType ordinal with no offset, so an encoded 0
						// selects the first constant. A negative value falls back to NOCHECK.
						setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.values()[(int)endCertEnuRevReqValue]);
					} else {
						// Default value
						setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					// A read failure here is only logged. The requirement keeps its previous value
					// and conversion goes on, whereas a failure in the certificate reference or
					// info read aborts with false.
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}
				
					//CA-Certificate Revocation Req
				CSASN1RevReq oCACertRevReq = (CSASN1RevReq) oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				// The CA certificate requirement is optional here: when it is absent, the CACerts
				// element is cleared and not given a default.
				if (oCACertRevReq.getValue().size() > 0 ) {
					CSASN1EnuRevReq oCACertEnuRevReq = (CSASN1EnuRevReq) oCACertRevReq.enurevreq.getASN1Type();
					long caCertEnuRevReqValue = 0;
					try {
						caCertEnuRevReqValue = oCACertEnuRevReq.getValueAsLong();
						if (caCertEnuRevReqValue >= 0) {
							setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType.values()[(int)caCertEnuRevReqValue]);
						} else {
							// Default value
							setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
						}
					} catch (CSASN1Exception ex) {
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerRevReq().setCACerts(null);
				}
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setSigningCertTrustCondition(null);
			}
			
			//Timestamp Trust Condition
			CSASN1TimestampTrustCondition oTimestampCertTrustCondition = (CSASN1TimestampTrustCondition) oCommonRules.timestamptrustcondition.getASN1Type().getASN1Type();
			if (oTimestampCertTrustCondition.getValue().size() > 0 ) {
				CSASN1CertificateTrustTrees oTimestampCertTrustTrees = (CSASN1CertificateTrustTrees) oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
				// An empty timestamp trust tree sequence leaves the trees as they are. Nothing is
				// cleared, unlike the signing certificate branch.
				if (oTimestampCertTrustTrees.size() > 0 ) {
					for (int i = 0; i < oTimestampCertTrustTrees.size(); i++ ) {
						CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oTimestampCertTrustTrees.get(i);
						CertificateTrustPointType certificateTrustPointType = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
						if (certificateTrustPointType != null) {
							addCertTrustPointForTSAForCommonRules(certificateTrustPointType);
						}
					}
				}
				
				//Timestamp Revocation Req
				CSASN1CertRevReq oCSASN1CertRevReq = (CSASN1CertRevReq) oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();

					//End-Certificate Revocation Req
				CSASN1RevReq oEndCertRevReq = (CSASN1RevReq) oCSASN1CertRevReq.endcertrevreq.getASN1Type();
				CSASN1EnuRevReq oEndCertEnuRevReq = (CSASN1EnuRevReq) oEndCertRevReq.enurevreq.getASN1Type();
				long endCertEnuRevReqValue = 0;
				try {
					endCertEnuRevReqValue = oEndCertEnuRevReq.getValueAsLong();
					if (endCertEnuRevReqValue >= 0) {
						setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.values()[(int)endCertEnuRevReqValue]);
					} else {
						// Default value
						setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}

					//CA-Certificate Revocation Req
				CSASN1RevReq oCACertRevReq = (CSASN1RevReq) oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				// For the timestamp condition, the CA certificate requirement is read without the
				// presence check used for the signing condition.
				CSASN1EnuRevReq oCACertEnuRevReq = (CSASN1EnuRevReq) oCACertRevReq.enurevreq.getASN1Type();
				long caCertEnuRevReqValue = 0;
				try {
					caCertEnuRevReqValue = oCACertEnuRevReq.getValueAsLong();
					if (caCertEnuRevReqValue >= 0) {
						setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.values()[(int)caCertEnuRevReqValue]);
					} else {
						// Default value
						setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType.NOCHECK);
					}
				} catch (CSASN1Exception ex) {
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
				}

				//cautionPeriod
				CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = (CSASN1DeltaTime) oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
				// Each of the four delta time parts is set on its own and only when present, so a
				// caution period can carry any subset of days, hours, minutes and seconds. A part
				// that fails to read is logged and left unset, and conversion goes on.
				if (oCSASN1DeltaTimeForCautionPeriod.getValue().size() > 0 ) {
					if (oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValue().size() > 0 ) {
						try {
							// The long read from ASN.1 is stored as a BigInteger. For example, an
							// encoded 30 becomes BigInteger 30.
							getCautionPeriodInCommonRules().setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
						}
					}
					if (oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValue().size() > 0 ) {
						try {
							getCautionPeriodInCommonRules().setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
						}
					}
				}

				//signatureTimestampDelay
				CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = (CSASN1DeltaTime) oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
				// The timestamp delay follows the same per-part rules as the caution period:
				// missing parts stay unset and read failures are only logged.
				if (oCSASN1DeltaTimeForTimestampDelay.getValue().size() > 0 ) {
					if (oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaDays", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaHours", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaMinutes", ex);
						}
					}
					if (oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValue().size() > 0 ) {
						try {
							getSignatureTimestampDelayInCommonRules().setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValueAsLong()));
						} catch (CSASN1Exception ex) {
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaSeconds", ex);
						}
					}
				}

				//TTS Name Constraints
				if (oTimestampCertTrustCondition.ttsnameconstraints.getValue().size() > 0) {
					// The name constraints object is filled completely before it is attached, and
					// it is attached only when the ASN.1 element is present.
					NameConstraintsType nameConstraintsForTSA = initNameConstraintsType();
					CSASN1NameConstraints oCSASN1NameConstraints = (CSASN1NameConstraints) oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
					if (oCSASN1NameConstraints.permittedsubtrees.getValue().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = (CSASN1GeneralSubtrees) oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
						for (int i = 0; i < oCSASN1GeneralSubtrees.size(); i++) {
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(i);
							// Each general subtree is converted and appended in encoded order. The
							// result of the conversion is added without a null check.
							GeneralSubTreeType generalSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
							nameConstraintsForTSA.getPermittedSubtrees().getGeneralSubTree().add(generalSubTreeType);
						}
					}
					if (oCSASN1NameConstraints.excludedsubtrees.getValue().size() > 0) {
						CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = (CSASN1GeneralSubtrees) oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
						for (int i = 0; i < oCSASN1GeneralSubtrees.size(); i++) {
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(i);
							GeneralSubTreeType generalSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
							nameConstraintsForTSA.getExcludedSubtrees().getGeneralSubTree().add(generalSubTreeType);
						}
					}
					setNameConstraintsForTSAForCommonRules(nameConstraintsForTSA);
				}
			} else {
				signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().setTimeStampTrustCondition(null);
			}
					
			//AlgorithmConstraintSet
			CSASN1AlgorithmConstraintSet oAlgConstraintsSet = (CSASN1AlgorithmConstraintSet) oCommonRules.algorithmconstraintset.getASN1Type().getASN1Type();
			// An absent algorithm constraint set clears nothing, so its sub-elements keep whatever
			// values they already had.
			if (oAlgConstraintsSet.getValue().size() > 0 ) {
				//Signer Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForSigner = (CSASN1AlgorithmConstraints) oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForSigner.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForSigner.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForSigner.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						// The algorithm id is always copied. The minimum key length is set only
						// when encoded, and a failure to read it aborts the whole conversion with
						// false, leaving earlier entries in place.
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						// The same steps repeat for the Signer, EEIssuer, CA, TSA and ACA groups,
						// and only the target group passed here differs.
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.Signer);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setSignerAlgConstraints(null);
				}

				//EE (Issuer) Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = (CSASN1AlgorithmConstraints) oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForEEIssuer.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForEEIssuer.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForEEIssuer.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.EEIssuer);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setEeCertAlgConstraints(null);
				}

				//CA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForCA = (CSASN1AlgorithmConstraints) oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForCA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForCA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForCA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.CA);
					}
				} else {
					// An empty CA constraint list clears the AaCertAlgConstraints element.
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setAaCertAlgConstraints(null);
				}

				//TSA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForTSA = (CSASN1AlgorithmConstraints) oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForTSA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForTSA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForTSA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.TSA);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setTSACertAlgConstraints(null);
				}

				//ACA Algorithm Constraints
				CSASN1AlgorithmConstraints oAlgConstraintsForACA = (CSASN1AlgorithmConstraints) oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
				if (oAlgConstraintsForACA.getValue().size() > 0 ) {
					for (int i = 0; i < oAlgConstraintsForACA.size(); i++) {
						CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForACA.get(i);
						AlgAndLengthType algAndLength = initAlgAndLengthType();
						algAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
						if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0 ) {
							try {
								algAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
							} catch (CSASN1Exception ex) {
								Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
								return false;
							}
						}
						addAlgAndLengthForCommonRules(algAndLength, ValidationRulesGroupTypes.ACA);
					}
				} else {
					signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet().setAaCertAlgConstraints(null);
				}
			}
			
			// True is returned even when revocation or delta time values failed to read, because
			// those failures are only logged. Only the certificate reference, certificate info and
			// key length reads cause a false result.
			return true;
		}
		return true;
    }
	
	/**
	 * This method converts the CSASN1CommitmentRules to internal {@link CommitmentRuleType} entries.
	 * 
	 * CommitmentRules ::= SEQUENCE OF CommitmentRule
	 * 
	 * @param oCommitmentRules the ASN.1 commitment rules
	 * @param oErrorList the error list passed on to the conversion of each rule
	 * @return false if a commitment rule could not be converted, true otherwise
	 * @throws SignaturePolicyException
	 */
	private boolean convertASN1CommitmentRulesToInternal(CSASN1CommitmentRules oCommitmentRules, IErrorList oErrorList) throws SignaturePolicyException {
		// Rules are processed in encoded order, and the first rule that fails to convert stops the
		// loop with false. Rules added before that point remain in the policy.
		for (int i = 0; i < oCommitmentRules.size(); i++ ) {
			CSASN1CommitmentRule oCSASN1CommitmentRule = (CSASN1CommitmentRule) oCommitmentRules.get(i);
			if (oCSASN1CommitmentRule.getValue().size() > 0 ) {
				// A new entry is created for each rule and added only after its conversion
				// succeeds, so a failed rule is never added.
				CommitmentRuleType commitmentRuleType = initCommitmentRulesType();
				if (!convertASN1CommitmentRuleToInternal(commitmentRuleType, oCSASN1CommitmentRule, oErrorList)) {
					return false;
				}
				addCommitmentRule(commitmentRuleType);
			} else {
				// An empty rule sets the policy's commitment rules to null, and the loop then goes
				// on with the next rule.
				signaturePolicyInfoType.getSignatureValidationPolicy().setCommitmentRules(null);
			}
	        
		}
		
		return true;
    }
	
}
