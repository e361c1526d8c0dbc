package com.cs.espolicy;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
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
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class is responsible for the implementation of the 
 * {@link ISignaturePolicy} interface.
 * 
 * It implements all the rules related with CAdES Signature Policies
 */
public class SignaturePolicyCAdESImpl 
     extends SignaturePolicyCAdES 
     implements ISignaturePolicy
{

    //================================================================================================================
    // ASN1 conversion methods
    //================================================================================================================
    
    /**
     * This method converts the information that is in the Internal Care Structures classes
     * into the ASN.1 tree.
     * 
     * @param oCommonRules The {@link CSASN1CommonRules} to be filled
     * @param oErrorList The {@link IErrorList} containing the list of found errors
     * @return <b>true</b> In case of success, <b>false</b> in case there was any unrecoverable error.
     * @throws SignaturePolicyException 
     */
     private boolean convertInternalToASN1CommonRules(CSASN1CommonRules oCommonRules, IErrorList oErrorList) throws SignaturePolicyException
     {
         
         // Without common rules nothing is written, and the empty case counts as success. Each
         // section below is filled only when its policy element is present, and any section may be
         // absent independently.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules() == null)
             return true;
         
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules() != null)
         {
             CSASN1SignerAndVerifierRules oSignerAndVerifier = oCommonRules.signerandveriferrules.getASN1Type().getASN1Type();
             
             if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules() != null)
             {
                 CSASN1SignerRules oSignerRules = oSignerAndVerifier.signerrules.getASN1Type();
                 
                 // The external-signed-data flag is written only when the policy is either
                 // attached or detached. In the remaining case the field is left as created.
                 if (isNeitherAttachedNorDetached() == false)
                 {
                    CSASN1Boolean oExternalData = oSignerRules.externalsigneddata.getASN1Type();
                    try
                    {
                        // TRUE means detached, so the signed data is external to the signature.
                        oExternalData.setValueAsBoolean(isDetached());
                    }
                    catch (CSASN1Exception ex) 
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                 }

                
                 
                 // The ref requirement is read from the class's own getter rather than from the
                 // policy tree, so a null here skips the field entirely.
                 if (getMandatedCertificateRefInCommonRules() != null)
                 {
                     CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();
                     // The ASN.1 integer is one-based, so the enum ordinal is shifted by one. The
                     // first constant (ordinal 0) encodes as 1, and ordinal 2 encodes as 3.
                     // Reordering or inserting enum constants changes every encoded value.
                     CSASN1Integer integer = new CSASN1Integer((long)getMandatedCertificateRefInCommonRules().ordinal() + 1);
                     oCertRef.setValue(integer.getValue());
                 }
                 
                 // Certificate info requirements use the same one-based encoding; the first
                 // constant encodes as 1.
                 if (getMandatedCertificateInfoInCommonRules() != null)
                 {
                     CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();
                     CSASN1Integer integer = new CSASN1Integer((long)getMandatedCertificateInfoInCommonRules().ordinal() + 1);
                     oCertInfoReq.setValue(integer.getValue());
                 }
                 
                 // Signed attributes are written only when the policy element exists and the
                 // collection is non-empty. Either check failing leaves mandatedsignedattr
                 // untouched.
                 if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null
                 && getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().size() > 0)
                 {
                     
                     CSASN1CMSAttrs oMandatedSignedAttribsCommonRules  = oSignerRules.mandatedsignedattr.getASN1Type();
                     Iterator it = getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().iterator();
                     
                     while(it.hasNext())
                     {
                         // Every element must be a String holding a dotted OID. Any other element
                         // type throws ClassCastException here instead of returning false.
                         String oid = (String) it.next();
                         CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                         
                         try 
                         {
                             // Parses the dotted OID string. A failure is logged and the
                             // conversion returns false.
                             oMandatedAlgOid.setValueAsString(oid);
                         }
                         catch (CSASN1Exception ex)
                         {
                             Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                             return false;
                         }
                          // When a later OID in the loop fails to parse, the method returns false,
                          // but the OIDs already added stay in the tree. The caller receives a
                          // partially filled structure.
                          oMandatedSignedAttribsCommonRules.add(oMandatedAlgOid);
                     }
                 }
                 
                 
                 // Unsigned attributes follow the same rule: both the policy element and at least
                 // one collected OID are required.
                 if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null
                 && getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().size() > 0)
                 {
                     
                     CSASN1CMSAttrs oMandatedUnsignedAttribsCommonRules  = oSignerRules.mandatedunsignedattr.getASN1Type();
                     Iterator it = getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().iterator();
                     
                     while(it.hasNext())
                     {
                         String oid = (String) it.next();
                         CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                         
                         try 
                         {
                             // Same OID parsing as for signed attributes; one bad entry ends the
                             // conversion.
                             oMandatedAlgOid.setValueAsString(oid);
                         }
                         catch (CSASN1Exception ex)
                         {
                             Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                             return false;
                         }
                          oMandatedUnsignedAttribsCommonRules.add(oMandatedAlgOid);
                     }
                 }
             } 
             
             // Verifier rules are fetched only when all three conditions hold. Signer rules, by
             // contrast, are fetched whenever the signer element exists, even if nothing ends up
             // being written into them.
             if (
                     signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules() != null &&
                     signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSignerAndVerifierRules().getVerifierRules().getMandatedQUnsignedProperties() != null &&
                     getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier().size() > 0
                )
             {
                 CSASN1VerifierRules oVerifierRules = oSignerAndVerifier.verifierrules.getASN1Type();
                 CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommonRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();             
                 Iterator it = getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier().iterator();
                 
                 while(it.hasNext())
                 {
                     String oid = (String) it.next();
                     CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
                     try
                     {
                         // Verifier unsigned-attribute OIDs are parsed the same way. Earlier OIDs
                         // remain added if a later one fails.
                         oMandatedAlgOid.setValueAsString(oid);
                     }
                     catch (CSASN1Exception ex)
                     {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                     }
                     oMandatedUnsignedAttribsCommonRulesForVerifier.add(oMandatedAlgOid);
                 }
             }
         }
         
         // The signing-certificate trust trees are filled only when the policy lists trust trees
         // and at least one CA trust point has been collected. Revocation requirements below are
         // written regardless.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition() != null)
         {
             CSASN1SigningCertTrustCondition oSigningCertTrustCondition = oCommonRules.signingcerttrustcondition.getASN1Type().getASN1Type();
             CSASN1CertificateTrustTrees oSigningCertTrustTrees = oSigningCertTrustCondition.signertrusttrees.getASN1Type();
             
             if (
                    signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees() != null &&
                    getCollOfCertTrustPointForCAInCommonRules().size() > 0
                 )
             {
                 Iterator itCertTrustPoint = getCollOfCertTrustPointForCAInCommonRules().iterator();
                 
                 while(itCertTrustPoint.hasNext())
                 {
                     CertificateTrustPointType oCertTrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();
                     // Each trust point is encoded through encodeCertTrustPoint, which also
                     // receives oErrorList. Its result is added as returned, in collection order.
                     CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = encodeCertTrustPoint(oCertTrustPointType, oErrorList);
                     oSigningCertTrustTrees.add(oCSASN1CertificateTrustPoint);
                 }
             }
             
             CSASN1CertRevReq oCSASN1CertRevReq = oSigningCertTrustCondition.signerrevreq.getASN1Type();
             CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
             CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
             // The zero default is always written, even when no end-certificate requirement is
             // configured, because setValueAsLong runs unconditionally below.
             long endCertEnuRevReqValue = 0;
             if (getEndCertRevocationRequirementsForCAInCommonRules() != null)
                 endCertEnuRevReqValue = getEndCertRevocationRequirementsForCAInCommonRules().ordinal();
             try 
             {
                 // A setter failure here ends the conversion with false, unlike the delta-time
                 // components further down.
                 oEndCertEnuRevReq.setValueAsLong(endCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
             
             // CA-certificate revocation requirements are always written once the signing trust
             // condition exists.
             CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
             CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
             long caCertEnuRevReqValue = 0;
             if (getCACertRevocationRequirementsForCAInCommonRules() != null)
                 caCertEnuRevReqValue = getCACertRevocationRequirementsForCAInCommonRules().ordinal();
             try 
             {
                 oCACertEnuRevReq.setValueAsLong(caCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
         }
         
         
         // The timestamp trust condition mirrors the signing condition. It adds a caution period,
         // a timestamp delay and name constraints.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition() != null)
         {
             CSASN1TimestampTrustCondition oTimestampCertTrustCondition = oCommonRules.timestamptrustcondition.getASN1Type().getASN1Type();
             CSASN1CertificateTrustTrees oTimestampCertTrustTrees = oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();
             
             if (
                    signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getTimeStampTrustCondition().getTtsCertificateTrustTrees() != null &&
                    getCollOfCertTrustPointForTSAInCommonRules().size() > 0
                 )
             {
                 Iterator itCertTrustPoint = getCollOfCertTrustPointForTSAInCommonRules().iterator();                
                 while(itCertTrustPoint.hasNext())
                 {
                     CertificateTrustPointType oCertTrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();
                     // TSA trust points are encoded the same way as CA trust points and added in
                     // collection order.
                     CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = encodeCertTrustPoint(oCertTrustPointType, oErrorList);
                     oTimestampCertTrustTrees.add(oCSASN1CertificateTrustPoint);
                 }
             }
             
             // TSA revocation requirements are always written once the timestamp trust condition
             // exists.
             CSASN1CertRevReq oCSASN1CertRevReq = oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
             CSASN1RevReq oEndCertRevReq = oCSASN1CertRevReq.endcertrevreq.getASN1Type();
             CSASN1EnuRevReq oEndCertEnuRevReq = oEndCertRevReq.enurevreq.getASN1Type();
             long endCertEnuRevReqValue = 0;
             
             if (getEndCertRevocationRequirementsForTSAInCommonRules() != null)
                 endCertEnuRevReqValue = getEndCertRevocationRequirementsForTSAInCommonRules().ordinal();
             try 
             {
                 oEndCertEnuRevReq.setValueAsLong(endCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return  false;
             }
             
             CSASN1RevReq oCACertRevReq = oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
             CSASN1EnuRevReq oCACertEnuRevReq = oCACertRevReq.enurevreq.getASN1Type();
             long caCertEnuRevReqValue = 0;
             if (getCACertRevocationRequirementsForTSAInCommonRules() != null)
                 caCertEnuRevReqValue = getCACertRevocationRequirementsForTSAInCommonRules().ordinal();
             
             try
             {
                 oCACertEnuRevReq.setValueAsLong(caCertEnuRevReqValue);
             }
             catch (CSASN1Exception ex)
             {
                 Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                 return false;
             }
             
             CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
             // Each of days, hours, minutes and seconds is written only when non-null. A period
             // given as 2 days and 0 seconds sets those two fields and leaves hours and minutes
             // untouched.
             if (getCautionPeriodInCommonRules() != null)
             {
                 if (getCautionPeriodInCommonRules().getDeltaDays()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaDays().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         // A failure on one caution-period component is only logged. Conversion
                         // continues with the remaining components and the method can still return
                         // true. Most other setters in this method return false instead.
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", ex);
                     }
                 }
                 if (getCautionPeriodInCommonRules().getDeltaHours()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaHours().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", ex);
                     }
                 }
                 
                 if (getCautionPeriodInCommonRules().getDeltaMinutes() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaMinutes().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", ex);
                     }
                 }
                 
                 if (getCautionPeriodInCommonRules().getDeltaSeconds() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().setValueAsLong(getCautionPeriodInCommonRules().getDeltaSeconds().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", ex);
                     }
                 }
             }
             
            CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
            // The signature timestamp delay follows the same per-component rules as the caution
            // period.
            if (getSignatureTimestampDelayInCommonRules() != null)
             {
                 if (getSignatureTimestampDelayInCommonRules().getDeltaDays()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaDays().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         // As with the caution period, failures on delay components are logged and
                         // skipped rather than ending the conversion.
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaDays", ex);
                     }
                 }
                 if (getSignatureTimestampDelayInCommonRules().getDeltaHours()   != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaHours().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaHours", ex);
                     }
                 }
                 
                 if (getSignatureTimestampDelayInCommonRules().getDeltaMinutes() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaMinutes().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaMinutes", ex);
                     }
                 }
                 
                 if (getSignatureTimestampDelayInCommonRules().getDeltaSeconds() != null)
                 {
                     try
                     {
                         oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().setValueAsLong(getSignatureTimestampDelayInCommonRules().getDeltaSeconds().longValue());
                     }
                     catch (CSASN1Exception ex)
                     {
                         Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelay::deltaSeconds", ex);
                     }
                 }
             }
            
            // Name constraints are taken from the class's TSA getter. Permitted and excluded
            // subtrees are handled independently, and either may be absent.
            if (getNameConstraintsForTSAInCommonRules() != null)
            {
                CSASN1NameConstraints oCSASN1NameConstraints = oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
                if (getNameConstraintsForTSAInCommonRules().getPermittedSubtrees() != null)
                {
                    // The permitted-subtrees container is obtained before the emptiness check, so
                    // it is reached even when the list has no entries.
                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
                    
                    if (getNameConstraintsForTSAInCommonRules().getPermittedSubtrees().getGeneralSubTree().size() > 0)
                    {                        
                        for(GeneralSubTreeType generalSubTreeType : getNameConstraintsForTSAInCommonRules().getPermittedSubtrees().getGeneralSubTree())
                        {
                            CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
                            // A subtree that fails conversion is skipped and is not added. The
                            // loop and the method keep going, so one bad entry does not end the
                            // conversion.
                            if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
                                oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                        }
                    }
                }
                
                if (getNameConstraintsForTSAInCommonRules().getExcludedSubtrees() != null)
                {
                    CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
                    
                    if (getNameConstraintsForTSAInCommonRules().getExcludedSubtrees().getGeneralSubTree().size() > 0)
                    {                        
                        for(GeneralSubTreeType generalSubTreeType : getNameConstraintsForTSAInCommonRules().getExcludedSubtrees().getGeneralSubTree())
                        {
                            CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
                            // Excluded subtrees use the same skip-on-failure rule as permitted
                            // subtrees.
                            if (convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
                                oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                        }
                    }
                }
            }         
         }
         
         // Five constraint groups are filled in a fixed order: signer, EE issuer, CA, TSA and ACA.
         // Each container is obtained even when its group has no entries.
         if (signaturePolicyInfoType.getSignatureValidationPolicy().getCommonRules().getAlgorithmConstraintSet() != null)
         {
            CSASN1AlgorithmConstraintSet oAlgConstraintsSet = oCommonRules.algorithmconstraintset.getASN1Type().getASN1Type();
            CSASN1AlgorithmConstraints  oAlgConstraintsForSigner = oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();
            // A null list and an empty list are treated alike: the signer constraint container is
            // obtained but left without entries.
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        // The algorithm id is parsed from its dotted string form. A malformed id
                        // ends the conversion with false.
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        // Minimum key length is optional. When it is null, the field is not
                        // written and only the algorithm is constrained.
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        // The entry is added only after algid and the optional minkeylength are
                        // both set. An entry that fails is never added, but the whole conversion
                        // then returns false.
                        oAlgConstraintsForSigner.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForEEIssuer = oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();
             // End-entity issuer constraints use the EEIssuer group and follow the same null/empty
             // and failure rules as the signer group.
             if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.EEIssuer).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForEEIssuer.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForCA = oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();
            // CA certificate constraints come from the CA group and go into
            // cacertalgorithmconstraints.
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.CA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForCA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForTSA = oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();
            // TSA constraints come from the TSA group and go into tsacertalgorithmconstraints.
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.TSA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForTSA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
            
            CSASN1AlgorithmConstraints  oAlgConstraintsForACA = oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();
            // ACA group entries are written into aacertalgorithmconstraints.
            if (getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA) != null && getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA).size() > 0)
            {
                Iterator itAlgConstraintsForSigner = getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes.ACA).iterator();
                while(itAlgConstraintsForSigner.hasNext())
                {
                    AlgAndLengthType algAndLength = (AlgAndLengthType) itAlgConstraintsForSigner.next();
                    CSASN1AlgAndLength oCSASN1AlgAndLength = new CSASN1AlgAndLength();
                    try
                    {
                        oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(algAndLength.getAlgId());
                        if (algAndLength.getMinKeyLength() != null)
                            oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(algAndLength.getMinKeyLength().longValue());                        
                        oAlgConstraintsForACA.add(oCSASN1AlgAndLength);
                    }
                    catch (CSASN1Exception ex)
                    {
                        Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
                        return false;
                    }
                }
            }
        }
        
        // Success means only that no step returned false. Skipped subtrees and logged delta-time
        // failures are not reflected here.
        return true;
     }
    
    /**
    *  This method is responsible for convertion the information
    *  with respect with the commitments rules
    * 
    * @param oCommitmentRules The {@link CSASN1CommitmentRules} to be filled
    * @param oErrorList The {@link IErrorList} containing the list of found errors
    * @return <b>true</b> In case of success, <b>false</b> in case there was any unrecoverable error.
    * @throws SignaturePolicyException 
    */
     private boolean convertInternalToASN1CommitmentRules(CSASN1CommitmentRules oCommitmentRules, IErrorList oErrorList) throws SignaturePolicyException
     {
         //Loop all commitment rules already populated
         Iterator it = getCollOfCommitmentRules().iterator();
         // Rules are converted in collection order. An empty collection adds nothing and returns
         // true.
         while(it.hasNext())
         {
             //Get the Internal Data
             CommitmentRuleType commitmentRuleType = (CommitmentRuleType) it.next();
             // A new ASN.1 rule is built for each entry, so no state carries over between rules.
             CSASN1CommitmentRule oCSASN1CommitmentRule = new CSASN1CommitmentRule();
             
             //Convert the Internal Data into the ASN1Tree
            if (convertInternalToASN1CommitmentRule(commitmentRuleType, oCSASN1CommitmentRule, oErrorList) == false)
                return false;
            
            //Add the converted rule to the commitment rules
            oCommitmentRules.add(oCSASN1CommitmentRule);
         }
         
         return true;
     }
}
