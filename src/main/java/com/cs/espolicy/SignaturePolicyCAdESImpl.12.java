package com.cs.espolicy;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.esformat.CSASN1CommitmentTypeIdentifier;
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
import com.cs.asn1.espolicies.CSASN1CommitmentType;
import com.cs.asn1.espolicies.CSASN1DeltaTime;
import com.cs.asn1.espolicies.CSASN1EnuRevReq;
import com.cs.asn1.espolicies.CSASN1FieldOfApplication;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1MandatedUnsignedAttr;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.asn1.espolicies.CSASN1RevReq;
import com.cs.asn1.espolicies.CSASN1SelectedCommitmentTypes;
import com.cs.asn1.espolicies.CSASN1SelectedCommitmentTypesChoice;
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
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;

import java.math.BigInteger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CAdES signature policy implementation; the part shown here maps a decoded ASN.1 commitment rule
 * onto the internal entity objects.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy {

    // Fills the internal commitment rule from its ASN.1 form; returns false when a required value cannot be read.
    private boolean convertASN1CommitmentRuleToInternal(CommitmentRuleType oCommitmentRule, CSASN1CommitmentRule oCSASN1CommitmentRule, IErrorList oErrorList) throws SignaturePolicyException {
        
        // Each element of the sequence yields exactly one SelectedCommitmentType, in the encoded
        // order.
        final CSASN1SelectedCommitmentTypes oCSASN1SelectedCommitmentTypes = oCSASN1CommitmentRule.selcommitmenttypes.getASN1Type();
        for (int i = 0; i < oCSASN1SelectedCommitmentTypes.size(); i++) {

            final SelectedCommitmentType oSelectedCommitmentType = initSelCommitmentTypeIndication();
            final CSASN1SelectedCommitmentTypesChoice oCSASN1SelectedCommitmentTypesChoice = (CSASN1SelectedCommitmentTypesChoice) oCSASN1SelectedCommitmentTypes.get(i);
            final CSASN1CommitmentType oCSASN1CommitmentType = oCSASN1SelectedCommitmentTypesChoice.recognizedcommitmenttype.getASN1Type();

            // A recognized commitment type with content takes priority. The empty choice is only
            // checked when that type has no value.
            if (oCSASN1CommitmentType.getValue().size() > 0) { // field is present
                final CSASN1CommitmentTypeIdentifier oCSASN1CommitmentTypeIdentifier = oCSASN1CommitmentType.ctidentifier.getASN1Type();
                final CSASN1FieldOfApplication oCSASN1FieldOfApplication = oCSASN1CommitmentType.fieldofapplication.getASN1Type().getASN1Type();

                String sFieldOfApplication = "";
                
                try {
                    sFieldOfApplication = oCSASN1FieldOfApplication.printablestring.getASN1Type().getAsString();
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    // Unlike the other reads in this method, this failure aborts the whole
                    // conversion with an exception rather than returning false.
                    throw new SignaturePolicyException(ex);
                }
                    
                        
                oSelectedCommitmentType.getRecognizedCommitmentType().setFieldOfApplication(sFieldOfApplication);

                final String sOID = oCSASN1CommitmentTypeIdentifier.getValueAsString();
                oSelectedCommitmentType.getRecognizedCommitmentType().getCommitmentIdentifier().getIdentifier().setValue(sOID);
            } else {
                final CSASN1Null oNull = new CSASN1Null();
                // Empty is only flagged when the choice holds an ASN.1 NULL. Otherwise the entry
                // is added with neither a type nor the empty flag set.
                if (oNull.equals(oCSASN1SelectedCommitmentTypesChoice.empty.getASN1Type())) {
                    oSelectedCommitmentType.setEmpty(Boolean.TRUE);
                }
            }

            // The entry is added even when neither branch above filled it in.
            oCommitmentRule.getSelCommitmentTypes().getSelCommitmentType().add(oSelectedCommitmentType);
        }

        final CSASN1SignerAndVerifierRules oSignerAndVerifier = oCSASN1CommitmentRule.signerandveriferrules.getASN1Type().getASN1Type();

        // When the whole signer-and-verifier group is absent, the group is replaced by null at the
        // end rather than filled.
        if (oSignerAndVerifier.getValue().size() > 0) { // field is present

            final CSASN1SignerRules oSignerRules = oSignerAndVerifier.signerrules.getASN1Type();
            final CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();

            // External signed data is read before the signer-rules presence check. An absent
            // boolean is stored as null rather than defaulted to false.
            final CSASN1Boolean oExternalData = oSignerRules.externalsigneddata.getASN1Type();
            if (oExternalData.getValue().size() > 0) {
                setDetachedForCommitmentRules(oCommitmentRule, oExternalData.getValueToBoolean());
            } else {
                setDetachedForCommitmentRules(oCommitmentRule, null);
            }

            if (oSignerRules.getValue().size() > 0) { // field is present
                final CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
                
                try {
                    // The encoded value is shifted down by one before it is compared with enum
                    // ordinals. For example, encoded 1 becomes 0 and encoded 2 becomes 1. A
                    // shifted value below zero falls back to SIGNER_ONLY. A non-negative value
                    // matching neither ordinal leaves the setting unchanged.
                    long lCertRef = oCertRef.getValueAsLong() - 1;
                    if (lCertRef >= 0) {
                        if (lCertRef == CertificateReqType.SIGNER_ONLY.ordinal()) {
                            setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                        } else if (lCertRef == CertificateReqType.FULL_PATH.ordinal()) {
                            setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.FULL_PATH);
                        }
                    } else {
                        setMandatedCertificateRefForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                    }
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    return false;
                }
                
                final CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
                
                try {
                    // This value is compared with the ordinals without the one-step shift used for
                    // the certificate reference above. A negative value stores null rather than a
                    // default.
                    long lCertInfo = oCertInfoReq.getValueAsLong();
                    if (lCertInfo >= 0) {
                        if (lCertInfo == CertificateReqType.SIGNER_ONLY.ordinal()) {
                            setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, CertificateReqType.SIGNER_ONLY);
                        } else if (lCertInfo == CertificateReqType.FULL_PATH.ordinal()) {
                            setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, CertificateReqType.FULL_PATH);
                        }
                    } else {
                        setMandatedCertificateInfoForCommitmentRules(oCommitmentRule, null);
                    }
                } catch (CSASN1Exception ex) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                    return false;
                }

                final CSASN1CMSAttrs oMandatedSignedAttribsCommitmentRules = oSignerRules.mandatedsignedattr.getASN1Type();
                if (oMandatedSignedAttribsCommitmentRules.size() > 0) {
                    // Signed attributes from the signer rules are recorded for both signer and
                    // verifier.
                    for (int j = 0; j < oMandatedSignedAttribsCommitmentRules.size(); j++) {
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedSignedAttribsCommitmentRules.get(j);
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
                    }
                }
                
                final CSASN1CMSAttrs oMandatedUnsignedAttribsCommitmentRules = oSignerRules.mandatedunsignedattr.getASN1Type();
                if (oMandatedUnsignedAttribsCommitmentRules.size() > 0) {
                    for (int j = 0; j < oMandatedUnsignedAttribsCommitmentRules.size(); j++) {
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommitmentRules.get(j);
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier);
                    }
                }
                
            } else {
                // Marks the signer rules as absent while the verifier rules in the same group may
                // still be present.
                oCommitmentRule.getSignerAndVerifierRules().setSignerRules(null);
            }

            if (oVerifierRules.getValue().size() > 0) {  // field is present
                
                final CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommitmentRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();
                if (oMandatedUnsignedAttribsCommitmentRulesForVerifier.size() > 0) {
                    for (int j = 0; j < oMandatedUnsignedAttribsCommitmentRulesForVerifier.size(); j++) {
                        // Unsigned attributes listed under the verifier rules are tagged
                        // VerifierOnly, unlike the signer-rule attributes above, which are tagged
                        // SignerAndVerifier.
                        final CSASN1ObjectIdentifier oMandatedAlgOid = (CSASN1ObjectIdentifier) oMandatedUnsignedAttribsCommitmentRulesForVerifier.get(j);
                        addMandatedAttributeForCommitmentRules(oCommitmentRule, oMandatedAlgOid.getValueAsString(), MandatedAttributeType.Unsigned, SignerAndVerifierType.VerifierOnly);
                    }
                }
                
            } else {
                oCommitmentRule.getSignerAndVerifierRules().setVerifierRules(null);
            }

        } else {
            oCommitmentRule.setSignerAndVerifierRules(null);
        }

        final CSASN1SigningCertTrustCondition oSigningCertTrustCondition = oCSASN1CommitmentRule.signingcerttrustcondition.getASN1Type().getASN1Type();

        if (oSigningCertTrustCondition.getValue().size() > 0) {
            final CSASN1CertificateTrustTrees oSigningCertTrustTrees = oSigningCertTrustCondition.signertrusttrees.getASN1Type();
            
            // An empty trust-tree sequence is stored as null rather than as an empty list.
            if (oSigningCertTrustTrees.size() > 0) {
                for (int j = 0; j < oSigningCertTrustTrees.size(); j++) {
                    CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oSigningCertTrustTrees.get(j);
                    CertificateTrustPointType oCommitmentRuleTrustPoint = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
                    
                    // Trust points that decode to null are skipped without failing the conversion.
                    if (oCommitmentRuleTrustPoint != null) {
                        addCertTrustPointForSigningForCommitmentRules(oCommitmentRule, oCommitmentRuleTrustPoint);
                    }
                }
            } else {
                oCommitmentRule.getSigningCertTrustCondition().setSignerTrustTrees(null);
            }

            final CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
            final CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
            final CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
            long lEnuEndRevReq=0;
            
            try {
                // The signing-certificate revocation value is shifted down by one and then used as
                // an index into EnuRevReqType. For example, encoded 1 selects values()[0]. A
                // shifted index at or past values().length fails the conversion. A negative one,
                // from encoded 0 or below, falls back to NOCHECK.
                lEnuEndRevReq = oEndCertEnuRevReq.getValueAsLong() - 1;
                if (lEnuEndRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuEndRevReq);
                    return false;
                } else if (lEnuEndRevReq >= 0) {
                    setEndCertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEnuEndRevReq]);
                } else {
                    setEndCertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                // A read failure is only logged here. Conversion continues and the end-certificate
                // requirement is left as it was.
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            final CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
            final CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
            long lEnuCACertRevReq =0;
            try {
                // Uses the same one-step shift and bounds rules as the end-certificate value
                // above. A read failure is likewise only logged.
                lEnuCACertRevReq = oCACertEnuRevReq.getValueAsLong() - 1;
                if (lEnuCACertRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuCACertRevReq);
                    return false;
                } else if (lEnuCACertRevReq >= 0) {
                    setCACertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int)lEnuCACertRevReq]);

                } else {
                    setCACertRevocationRequirementsForCAForCommitmentRules(oCommitmentRule,EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

        } // if field is present

        final CSASN1TimestampTrustCondition oTimestampCertTrustCondition = oCSASN1CommitmentRule.timestamptrustcondition.getASN1Type().getASN1Type();

        // When the timestamp trust condition is absent, the whole condition is set to null at the
        // end of this block.
        if (oTimestampCertTrustCondition.getValue().size() > 0) {  // field is present

            final CSASN1CertificateTrustTrees oTimestampCertTrustTrees = oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
            
            // As with the signer trees, an empty sequence is stored as null, and trust points
            // decoding to null are skipped.
            if (oTimestampCertTrustTrees.size() > 0) { // field is present
                for (int j = 0; j < oTimestampCertTrustTrees.size(); j++) {
                    final CSASN1CertificateTrustPoint oCertificateTrustPoint = (CSASN1CertificateTrustPoint) oTimestampCertTrustTrees.get(j);
                    final CertificateTrustPointType oCommitmentRuleTrustPoint = decodeCertTrustPoint(oCertificateTrustPoint, oErrorList);
                    
                    if (oCommitmentRuleTrustPoint != null) {
                        addCertTrustPointForTSAForCommitmentRules(oCommitmentRule, oCommitmentRuleTrustPoint);
                    }
                }
            } else {
                oCommitmentRule.getTimeStampTrustCondition().setTtsCertificateTrustTrees(null);
            }

            final CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
            final CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
            final CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
            long lEndEnuRevReq = 0;
            try {
                // For the timestamp side the encoded value is used as the index directly, with no
                // shift. For example, encoded 0 selects values()[0]. Values at or past
                // values().length fail the conversion, and negatives fall back to NOCHECK.
                lEndEnuRevReq = oEndCertEnuRevReq.getValueAsLong();
                if (lEndEnuRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEndEnuRevReq);
                    return false;
                } else if (lEndEnuRevReq >= 0) {
                    setEndCertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEndEnuRevReq]);
                } else {
                    setEndCertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            final CSASN1RevReq oCACertRevReq =  oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
            final CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
            long lEnuCACertRevReq =0;

            try {
                // Uses the same unshifted indexing as the timestamp end-certificate value above.
                lEnuCACertRevReq = oCACertEnuRevReq.getValueAsLong();
                if (lEnuCACertRevReq >= EnuRevReqType.values().length) {
                    Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Unknown revocation requirement value: " + lEnuCACertRevReq);
                    return false;
                } else if (lEnuCACertRevReq >= 0) {
                    setCACertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.values()[(int) lEnuCACertRevReq]);
                } else {
                    setCACertRevocationRequirementsForTSAForCommitmentRules(oCommitmentRule, EnuRevReqType.NOCHECK);
                }
            } catch (CSASN1Exception ex) {
                Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            }

            // Each caution-period component (days, hours, minutes, seconds) is optional and set on
            // its own. A component that fails to read is logged and skipped, while the others are
            // still set.
            final CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
            if (oCSASN1DeltaTimeForCautionPeriod.getValue().size() > 0) {
                if (oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValue().size() > 0) {
                    try {

                        // The long read from ASN.1 is widened to BigInteger for the entity field.
                        // No range check is applied.
                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValue().size() > 0) {
                    try {

                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValue().size() > 0) {
                    try {
                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
                    }
                }
                if (oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValue().size() > 0) {
                    try {

                        getCautionPeriodInCommitmentRules(oCommitmentRule).setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
                    }
                }
            }  //if for absent filed -- > for  caution Period

            // The signature timestamp delay follows the same per-component rules as the caution
            // period.
            final CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
            if (oCSASN1DeltaTimeForTimestampDelay.getValue().size() > 0) {  // field is present 
                if (oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaDays(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().getValueAsLong()));
                        
                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaDays", ex);
                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaHours(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaHours", ex);
                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValue().size() > 0) {
                    try {

                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaMinutes(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaMinutes", ex);

                    }
                }
                if (oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValue().size() > 0) {
                    try {
                        getSignatureTimestampDelayInCommitmentRules(oCommitmentRule).setDeltaSeconds(BigInteger.valueOf(oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().getValueAsLong()));

                    } catch (CSASN1Exception ex) {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaSeconds", ex);
                    }
                }

            } // if for absent filed -- > signature Timestamp Delay

            // Name constraints are collected into a fresh object and attached only after both
            // subtree lists are read. Absent constraints are stored as null.
            if (oTimestampCertTrustCondition.ttsnameconstraints.getValue().size() > 0) { 
                
                NameConstraintsType oNameConstraintsForTSA = initNameConstraintsType();

                CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
                if (oCSASN1NameConstraints.permittedsubtrees.getValue().size() > 0) { 

                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
                    for (int k = 0; k < oCSASN1GeneralSubtrees.size(); k++) {
                        CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(k);
                        // The converted subtree is added as returned, with no null test, unlike
                        // the trust points above.
                        GeneralSubTreeType oGeneralSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
                        oNameConstraintsForTSA.getPermittedSubtrees().getGeneralSubTree().add(oGeneralSubTreeType);
                    }
                } //if ends here

                // The excluded subtrees are read independently of the permitted ones, so either
                // list may stay empty.
                if (oCSASN1NameConstraints.excludedsubtrees.getValue().size() > 0) { 

                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
                    for (int k = 0; k < oCSASN1GeneralSubtrees.size(); k++) {
                        CSASN1GeneralSubtree oCSASN1GeneralSubtree = (CSASN1GeneralSubtree) oCSASN1GeneralSubtrees.get(k);
                        GeneralSubTreeType oGeneralSubTreeType = convertASN1GeneralSubtreeToInternal(oCSASN1GeneralSubtree, oErrorList);
                        oNameConstraintsForTSA.getExcludedSubtrees().getGeneralSubTree().add(oGeneralSubTreeType);
                    }
                }//if ends here

                setNameConstraintsForTSAForCommitmentRules(oCommitmentRule, oNameConstraintsForTSA);

            } else {
                oCommitmentRule.getTimeStampTrustCondition().setTtsNameConstraints(null);
            } //if for absent filed -- > name constraints
            
        } else {            
            oCommitmentRule.setTimeStampTrustCondition(null);
        } //if for absent filed -- > for timestamp cert trust condition

        final CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCSASN1CommitmentRule.algorithmconstraintset.getASN1Type().getASN1Type();
        // When the algorithm constraint set is absent, the whole set is replaced by null at the
        // end.
        if (oAlgConstraintsSet.getValue().size() > 0) { // field is present

            final CSASN1AlgorithmConstraints oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
            // There are five constraint groups (signer, end-entity certificate, CA, TSA and
            // attribute authority). Each group follows the same pattern, and an absent group is
            // stored as null.
            if (oAlgConstraintsForSigner.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForSigner.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForSigner.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    // The minimum key length is optional. If it is absent, only the algorithm
                    // identifier is recorded.
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));
                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            // Returning here leaves the entries from earlier groups, and the
                            // earlier entries in this group, already added to the rule.
                            return false;
                        }
                    }
                    // The ValidationRulesGroupTypes tag decides which constraint group the entry
                    // is filed under. It must match the group being read.
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.Signer);
                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setSignerAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForEEIssuer.getValue().size() > 0) { // field is present
                for (int j = 0; j < oAlgConstraintsForEEIssuer.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForEEIssuer.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {

                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;
                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.EEIssuer);
                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setEeCertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForCA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForCA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForCA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.CA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setCACertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForTSA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForTSA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForTSA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.TSA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setTSACertAlgConstraints(null);
            }

            final CSASN1AlgorithmConstraints oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
            if (oAlgConstraintsForACA.getValue().size() > 0) {
                for (int j = 0; j < oAlgConstraintsForACA.size(); j++) {
                    final CSASN1AlgAndLength oCSASN1AlgAndLength = (CSASN1AlgAndLength) oAlgConstraintsForACA.get(j);
                    final AlgAndLengthType oAlgAndLength = initAlgAndLengthType();
                    oAlgAndLength.setAlgId(oCSASN1AlgAndLength.algid.getASN1Type().getValueAsString());
                    
                    if (oCSASN1AlgAndLength.minkeylength.getASN1Type().getValue().size() > 0) {
                        try {
                            oAlgAndLength.setMinKeyLength(BigInteger.valueOf(oCSASN1AlgAndLength.minkeylength.getASN1Type().getValueAsLong()));

                        } catch (CSASN1Exception ex) {
                            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                            return false;

                        }
                    }
                    addAlgAndLengthForCommitmentRules(oCommitmentRule, oAlgAndLength, ValidationRulesGroupTypes.ACA);

                }
            } else {
                oCommitmentRule.getAlgorithmConstraintSet().setAaCertAlgConstraints(null);
            }
        } else {
            oCommitmentRule.setAlgorithmConstraintSet(null);
        }
       
        // True means every required value was read. Fields whose read failures are only logged may
        // still be missing.
        return true;
    }
}
