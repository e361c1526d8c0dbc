package com.cs.espolicy;
import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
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
import com.cs.asn1.espolicies.CSASN1SelectedCommitmentTypesChoice;
import com.cs.asn1.espolicies.CSASN1SignerAndVerifierRules;
import com.cs.asn1.espolicies.CSASN1SignerRules;
import com.cs.asn1.espolicies.CSASN1SigningCertTrustCondition;
import com.cs.asn1.espolicies.CSASN1TimestampTrustCondition;
import com.cs.asn1.espolicies.CSASN1VerifierRules;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;
import java.util.Iterator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Turns the internal signature policy model into the CAdES ASN.1 structures, starting here with
 * commitment rules.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy

{
	/**
	 * Converts a commitment rule from its internal form into the ASN.1 structure,
	 * covering selected commitment types, signer and verifier rules, trust conditions,
	 * and algorithm constraints.
	 */
	private boolean convertInternalToASN1CommitmentRule(CommitmentRuleType oInternalCommitmentRule,
	CSASN1CommitmentRule oCSASN1CommitmentRule, IErrorList oErrorList) 
	throws SignaturePolicyException
	{
		// This iterator runs over the selected commitment types of the rule.
		Iterator itSelCommitmentType;
		// This iterator is reused for all five algorithm constraint groups, not only the signer
		// group.
		Iterator itAlgConstraintsForSigner;
		Iterator itCertTrustPoint;
		String fieldOfApplication;
		String commitmentTypeIndicationOid;


		itSelCommitmentType = this.getCollOfCommitmentTypesInCommitmentRules(
		oInternalCommitmentRule).iterator();			
		while(itSelCommitmentType.hasNext())
		{
			SelectedCommitmentType SelectedCommitmentType = (SelectedCommitmentType)itSelCommitmentType.next();


			CSASN1SelectedCommitmentTypesChoice oCSASN1SelectedCommitmentTypesChoice
			= new CSASN1SelectedCommitmentTypesChoice();


			/**
			 * We can have a PRINTABLESTRING value or empty
			 */
			if(SelectedCommitmentType.getRecognizedCommitmentType()!=null &&
			SelectedCommitmentType.getEmpty()==null)	
			{
				// Only taken when a recognized type is present and the empty marker is absent. The
				// OID and the field of application are written into the choice's recognized
				// alternative.
				fieldOfApplication = this.getFieldOfApplicationInCommitmentType(
				SelectedCommitmentType);

				commitmentTypeIndicationOid = this.
				getCommitmentTypeOIDInCommitmentType(SelectedCommitmentType);
				this.getCommitmentTypeOIDInCommitmentType(
				SelectedCommitmentType);

				CSASN1CommitmentType oCSASN1CommitmentType 
				= (CSASN1CommitmentType)oCSASN1SelectedCommitmentTypesChoice.
				recognizedcommitmenttype.getASN1Type();

				CSASN1CommitmentTypeIdentifier oCSASN1CommitmentTypeIdentifier
				= (CSASN1CommitmentTypeIdentifier)oCSASN1CommitmentType.
				ctidentifier.getASN1Type();

				try
				{
					oCSASN1CommitmentTypeIdentifier.setValueAsString(
					commitmentTypeIndicationOid);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					// Failures while filling a selected commitment type are thrown as
					// SignaturePolicyException. Later sections report failure by returning false
					// instead. Callers must handle both.
					throw new SignaturePolicyException(cSASN1Exception);
				}					

				CSASN1FieldOfApplication oCSASN1FieldOfApplication
				= (CSASN1FieldOfApplication)oCSASN1CommitmentType.
				fieldofapplication.getASN1Type().getASN1Type();

				try
				{
					oCSASN1FieldOfApplication.printablestring.getASN1Type().
					setFromString(fieldOfApplication);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					throw new SignaturePolicyException(cSASN1Exception);
				}					

			}
			else
			{
				/**
				 * Null value
				 */
				CSASN1Null oCSASN1Null = new CSASN1Null();

				// This branch is taken when there is no recognized commitment type, and also when
				// the empty marker is set even though a recognized type exists.
				try
				{
					oCSASN1SelectedCommitmentTypesChoice.addToContents(oCSASN1Null,
					(byte) 2);
				} 
				catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(
					SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL,
					null,
					cSASN1Exception);
					
					throw new SignaturePolicyException(cSASN1Exception);
				}
			}

			// The choice is added in both branches, so each internal selected commitment type
			// yields exactly one element, in iteration order. An empty collection leaves the
			// selected types empty.
			oCSASN1CommitmentRule.selcommitmenttypes.getASN1Type().add(
			oCSASN1SelectedCommitmentTypesChoice);			
		}


		if (oInternalCommitmentRule.getSignerAndVerifierRules() != null)
		{
			CSASN1SignerAndVerifierRules oSignerAndVerifier = 
			(CSASN1SignerAndVerifierRules)oCSASN1CommitmentRule.signerandveriferrules.
			getASN1Type().getASN1Type();


			if (oInternalCommitmentRule.getSignerAndVerifierRules().getSignerRules() != null)
			{
				CSASN1SignerRules oSignerRules = 
				(CSASN1SignerRules)oSignerAndVerifier.signerrules.getASN1Type();

				CSASN1Boolean oExternalData = (CSASN1Boolean)oSignerRules.
				externalsigneddata.getASN1Type();

				try
				{
					// The external signed data flag is taken from whether the commitment rule
					// marks the signature as detached.
					oExternalData.setValueAsBoolean(
					this.isDetachedInCommitmentRule(oInternalCommitmentRule));
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					// From here on, an encoding failure returns false rather than throwing.
					// Anything already added to the ASN.1 commitment rule stays in place, so the
					// output is left partly filled.
					return(false);
				}					
				if (this.getMandatedCertificateRefInCommitmentRules(oInternalCommitmentRule) != null)
				{
					CSASN1CertRefReq oCertRef = oSignerRules.mandatedcertificateref.getASN1Type().getASN1Type();

					// The enum ordinal is shifted up by one before encoding. The first constant
					// (ordinal 0) is written as 1 and the third (ordinal 2) as 3. Reordering or
					// inserting enum constants therefore changes what gets encoded.
					CSASN1Integer i = new CSASN1Integer((this.getMandatedCertificateRefInCommitmentRules(oInternalCommitmentRule).ordinal())+1l) ;

					oCertRef.setValue(i.getValue());


				}	
				if (this.getMandatedCertificateInfoInCommitmentRules(oInternalCommitmentRule) != null)
				{
					CSASN1CertInfoReq oCertInfoReq = oSignerRules.mandatedcertificateinfo.getASN1Type().getASN1Type();

					// Same one-based shift as the certificate reference: ordinal 0 is written as
					// 1.
					CSASN1Integer i = new CSASN1Integer((this.getMandatedCertificateInfoInCommitmentRules(oInternalCommitmentRule).ordinal())+1l) ;

					oCertInfoReq.setValue(i.getValue());

				}
				
				// An empty collection leaves mandatedsignedattr untouched. If one OID string
				// fails, the method returns false, and the OIDs added before it stay in the set.
				if (this.getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).size() > 0)				
				{
					CSASN1CMSAttrs oMandatedSignedAttribsCommitmentRules = oSignerRules.mandatedsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}
						
						oMandatedSignedAttribsCommitmentRules.add(oMandatedAlgOid);
					}
				}
				
				// Same rule as the signed attributes: empty adds nothing, and one bad OID returns
				// false after earlier ones are added.
				if (this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).size() > 0)
				{
					CSASN1CMSAttrs oMandatedUnsignedAttribsCommitmentRules = oSignerRules.mandatedunsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}

						oMandatedUnsignedAttribsCommitmentRules.add(oMandatedAlgOid);
					}
				}				
			}

			if (oInternalCommitmentRule.getSignerAndVerifierRules().getVerifierRules() != null)
			{
				CSASN1VerifierRules oVerifierRules = (CSASN1VerifierRules)oSignerAndVerifier.verifierrules.getASN1Type();

				// The verifier side uses CSASN1MandatedUnsignedAttr rather than the CSASN1CMSAttrs
				// used for the signer, but it fills it the same way.
				if (this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(oInternalCommitmentRule).size() > 0)
				{
					CSASN1MandatedUnsignedAttr oMandatedUnsignedAttribsCommitmentRulesForVerifier = oVerifierRules.mandatedunsignedattr.getASN1Type();
					Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(oInternalCommitmentRule).iterator();
					while (it.hasNext())
					{
						String oid = (String)it.next();
						CSASN1ObjectIdentifier oMandatedAlgOid = new CSASN1ObjectIdentifier();
						try 							
						{
							oMandatedAlgOid.setValueAsString(oid);
						} 					
						catch (CSASN1Exception cSASN1Exception)
						{
							Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
							log(Level.FATAL,null,cSASN1Exception);

							return(false);
						}

						oMandatedUnsignedAttribsCommitmentRulesForVerifier.add(oMandatedAlgOid);
					}
				}
			}
		}			



		if (oInternalCommitmentRule.getSigningCertTrustCondition() != null)
		{
			CSASN1SigningCertTrustCondition oSigningCertTrustCondition = 
			(CSASN1SigningCertTrustCondition)oCSASN1CommitmentRule.signingcerttrustcondition.getASN1Type().getASN1Type();

			if (oInternalCommitmentRule.getSigningCertTrustCondition().getSignerTrustTrees() != null)
			{
				CSASN1CertificateTrustTrees oSigningCertTrustTrees =(CSASN1CertificateTrustTrees) oSigningCertTrustCondition.signertrusttrees.getASN1Type();

				if (this.getCollOfCertTrustPointForCAInCommitmentRules(oInternalCommitmentRule).size()>  0)
				{
					itCertTrustPoint = this.getCollOfCertTrustPointForCAInCommitmentRules(oInternalCommitmentRule).iterator();
					while (itCertTrustPoint.hasNext())
					{
						CertificateTrustPointType oCerttrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();

						// The encoded trust point is added whatever encodeCertTrustPoint returns.
						// This loop never makes the method return false.
						CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = this.encodeCertTrustPoint(oCerttrustPointType, oErrorList);

						oSigningCertTrustTrees.add(oCSASN1CertificateTrustPoint);
					}

				}

			}
			// The end-certificate value is written before the CA value. If the end-certificate
			// value fails, the method returns before the CA requirement is set.
			if (oInternalCommitmentRule.getSigningCertTrustCondition().getSignerRevReq() != null)
			{
				CSASN1CertRevReq oCSASN1CertRevReq = (CSASN1CertRevReq)oSigningCertTrustCondition.signerrevreq.getASN1Type();
				CSASN1RevReq oEndCertRevReq = (CSASN1RevReq)oCSASN1CertRevReq.endcertrevreq.getASN1Type();

				CSASN1EnuRevReq oEndCertEnuRevReq = (CSASN1EnuRevReq)oEndCertRevReq.enurevreq.getASN1Type();

				// A null requirement leaves this at 0, and the enum ordinal is written unshifted,
				// unlike the certificate reference and info values which add one. So a null
				// requirement and the first enum constant both encode as 0, and reordering the
				// enum constants changes the encoded value.
				long EnuRevReqValue = 0;

				if (this.getEndCertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getEndCertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oEndCertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

				CSASN1RevReq oCACertRevReq = (CSASN1RevReq)oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				CSASN1EnuRevReq oCACertEnuRevReq = (CSASN1EnuRevReq)oCACertRevReq.enurevreq.getASN1Type();

				// Reset so that a null CA requirement encodes 0 and does not inherit the
				// end-certificate value set above.
				EnuRevReqValue = 0;

				if (this.getCACertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getCACertRevocationRequirementsForCAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oCACertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

			}
		}


		if (oInternalCommitmentRule.getTimeStampTrustCondition() != null)
		{
			CSASN1TimestampTrustCondition oTimestampCertTrustCondition = 
			(CSASN1TimestampTrustCondition)oCSASN1CommitmentRule.timestamptrustcondition.
			getASN1Type().getASN1Type();

			if (oInternalCommitmentRule.getTimeStampTrustCondition().getTtsCertificateTrustTrees() != null)
			{
				CSASN1CertificateTrustTrees oTimestampCertTrustTrees =(CSASN1CertificateTrustTrees) oTimestampCertTrustCondition.ttscertificatetrusttrees.getASN1Type().getASN1Type();

				if (this.getCollOfCertTrustPointForTSAInCommitmentRules(oInternalCommitmentRule).size()>  0)
				{
					itCertTrustPoint = this.getCollOfCertTrustPointForTSAInCommitmentRules(oInternalCommitmentRule).iterator();
					while (itCertTrustPoint.hasNext())
					{
						CertificateTrustPointType oCerttrustPointType = (CertificateTrustPointType) itCertTrustPoint.next();

						// As for the signer trust trees, each encoded trust point is added as
						// returned and never causes a false result.
						CSASN1CertificateTrustPoint oCSASN1CertificateTrustPoint = this.encodeCertTrustPoint(oCerttrustPointType, oErrorList);

						oTimestampCertTrustTrees.add(oCSASN1CertificateTrustPoint);
					}
				}
			}


			// The end-certificate value is written first. If it fails, the CA requirement for the
			// time-stamp authority is not set.
			if (oInternalCommitmentRule.getTimeStampTrustCondition().getTtsRevReq() != null)
			{
				CSASN1CertRevReq oCSASN1CertRevReq = (CSASN1CertRevReq)oTimestampCertTrustCondition.ttsrevreq.getASN1Type().getASN1Type();
				CSASN1RevReq oEndCertRevReq = (CSASN1RevReq)oCSASN1CertRevReq.endcertrevreq.getASN1Type();

				CSASN1EnuRevReq oEndCertEnuRevReq = (CSASN1EnuRevReq)oEndCertRevReq.enurevreq.getASN1Type();

				// As in the signing-certificate branch, a null requirement and the first enum
				// constant both encode 0, with no shift by one.
				long EnuRevReqValue = 0;

				if (this.getEndCertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getEndCertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oEndCertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

				CSASN1RevReq oCACertRevReq = (CSASN1RevReq)oCSASN1CertRevReq.cacerts.getASN1Type().getASN1Type();
				CSASN1EnuRevReq oCACertEnuRevReq = (CSASN1EnuRevReq)oCACertRevReq.enurevreq.getASN1Type();

				// Reset so that a null CA requirement encodes 0 and does not inherit the
				// end-certificate value set above.
				EnuRevReqValue = 0;

				if (this.getCACertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
				{
					EnuRevReqValue = this.getCACertRevocationRequirementsForTSAInCommitmentRules(oInternalCommitmentRule).ordinal();
				}

				try
				{
					oCACertEnuRevReq.setValueAsLong(EnuRevReqValue);
				} catch (CSASN1Exception cSASN1Exception)
				{
					Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
					log(Level.FATAL,null,cSASN1Exception);

					return(false);
				}					

			}			

			// Each unit of the caution period is set on its own, and units that are null are left
			// unset. A failure here is only logged: the method goes on and can still return true.
			CSASN1DeltaTime oCSASN1DeltaTimeForCautionPeriod = (CSASN1DeltaTime)oTimestampCertTrustCondition.cautionperiod.getASN1Type().getASN1Type();
			if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule) != null)
			{
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaDays() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltadays.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaDays().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						// Logged only. The method continues and this failure does not make it
						// return false.
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaDays", cSASN1Exception);
					} 
				}
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaHours() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltahours.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaHours().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaHours", cSASN1Exception);
					} 
				}


				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltaminutes.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaMinutes", cSASN1Exception);
					} 
				}
				if(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForCautionPeriod.deltaseconds.getASN1Type().setValueAsLong(this.getCautionPeriodInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value cautionPeriod::deltaSeconds", cSASN1Exception);
					}
				}
			}
			
			// Same rule as the caution period: null units are skipped, and a failure is logged
			// without changing the result.
			CSASN1DeltaTime oCSASN1DeltaTimeForTimestampDelay = (CSASN1DeltaTime)oTimestampCertTrustCondition.signaturetimestampdelay.getASN1Type().getASN1Type();
			if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule) != null)
			{
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaDays() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltadays.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaDays().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaDays", cSASN1Exception);
					} 
				}
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaHours() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltahours.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaHours().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaHours", cSASN1Exception);
					} 
				}


				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltaminutes.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaMinutes().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaMinutes", cSASN1Exception);
					} 
				}
				if(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds() != null)
				{
					try 
					{
						oCSASN1DeltaTimeForTimestampDelay.deltaseconds.getASN1Type().setValueAsLong(this.getSignatureTimestampDelayInCommitmentRules(oInternalCommitmentRule).getDeltaSeconds().longValue());
					} 
					catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, "Erro while setting the value signatureTimestampDelayInCommitmentRules::deltaSeconds", cSASN1Exception);
					} 
				}
			}
			
			// Permitted and excluded subtrees are each filled only when their list is present and
			// non-empty.
			if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule) != null)
			{
				CSASN1NameConstraints oCSASN1NameConstraints = (CSASN1NameConstraints)oTimestampCertTrustCondition.ttsnameconstraints.getASN1Type().getASN1Type();
				
				if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees() != null)
				{
					CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = (CSASN1GeneralSubtrees)oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
					if(this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees().getGeneralSubTree().size()>0)
					{
						for (GeneralSubTreeType generalSubTreeType : this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getPermittedSubtrees().getGeneralSubTree())
						{					
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							// A subtree whose conversion returns false is silently left out. It
							// does not make this method return false.
							if(convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
							{
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							}
						}
					}
				}
				if (this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees() != null)
				{
					CSASN1GeneralSubtrees oCSASN1GeneralSubtrees = (CSASN1GeneralSubtrees)oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
					if(this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees().getGeneralSubTree().size()>0)
					{
						for (GeneralSubTreeType generalSubTreeType : this.getNameConstraintsForTSAInCommitmentRules(oInternalCommitmentRule).getExcludedSubtrees().getGeneralSubTree())
						{					
							CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();
							// A failed excluded-subtree conversion is silently skipped, as for the
							// permitted subtrees.
							if(convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree, oErrorList))
							{
								oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
							}
						}
					}
				}				
				
			}
		}

		// Constraints are filled in a fixed order: Signer, EEIssuer, CA, TSA, then ACA. A failure
		// in one group returns false before the later groups are written. The same iterator
		// variable is reused for every group.
		if (oInternalCommitmentRule.getAlgorithmConstraintSet() != null)
		{
			CSASN1AlgorithmConstraintSet oAlgConstraintsSet = (CSASN1AlgorithmConstraintSet)oCSASN1CommitmentRule.algorithmconstraintset.getASN1Type().getASN1Type();

			CSASN1AlgorithmConstraints oAlgConstraintsForSigner = (CSASN1AlgorithmConstraints)oAlgConstraintsSet.signeralgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.Signer).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						// The algorithm id is always set, but the minimum key length only when
						// present. The entry is added only after both setters succeed, so a
						// failing entry is never added.
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForSigner.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}


			CSASN1AlgorithmConstraints oAlgConstraintsForEEIssuer = (CSASN1AlgorithmConstraints)oAlgConstraintsSet.eecertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.EEIssuer).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						// Same per-entry rule as the signer group: the id is required, the minimum
						// key length is optional, and the entry is added only on success.
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForEEIssuer.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}



			CSASN1AlgorithmConstraints oAlgConstraintsForCA = (CSASN1AlgorithmConstraints)oAlgConstraintsSet.cacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.CA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						// Same per-entry rule as the signer group: the id is required, the minimum
						// key length is optional, and the entry is added only on success.
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForCA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}

			CSASN1AlgorithmConstraints oAlgConstraintsForTSA = (CSASN1AlgorithmConstraints)oAlgConstraintsSet.tsacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.TSA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						// Same per-entry rule as the signer group: the id is required, the minimum
						// key length is optional, and the entry is added only on success.
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForTSA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}

			CSASN1AlgorithmConstraints oAlgConstraintsForACA = (CSASN1AlgorithmConstraints)oAlgConstraintsSet.aacertalgorithmconstraints.getASN1Type().getASN1Type();

			if (this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA) != null &&
					this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA).size()> 0)
			{
				itAlgConstraintsForSigner = this.getCollOfAlgAndLengthInCommitmentRules(oInternalCommitmentRule, ValidationRulesGroupTypes.ACA).iterator();
				while (itAlgConstraintsForSigner.hasNext())
				{
					AlgAndLengthType oAlgAndLength = (AlgAndLengthType)itAlgConstraintsForSigner.next();
					CSASN1AlgAndLength oCSASN1AlgAndLength= new CSASN1AlgAndLength();

					try
					{
						// Same per-entry rule as the signer group: the id is required, the minimum
						// key length is optional, and the entry is added only on success.
						oCSASN1AlgAndLength.algid.getASN1Type().setValueAsString(oAlgAndLength.getAlgId());
						if (oAlgAndLength.getMinKeyLength() != null)
							oCSASN1AlgAndLength.minkeylength.getASN1Type().setValueAsLong(oAlgAndLength.getMinKeyLength().longValue());

						oAlgConstraintsForACA.add(oCSASN1AlgAndLength);
					} catch (CSASN1Exception cSASN1Exception)
					{
						Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).
						log(Level.FATAL,null,cSASN1Exception);

						return(false);
					}					
				}
			}			
		}				
		// True means no step returned false. Logged-only delta time failures and skipped subtrees
		// do not change this result.
		return(true);
	}
	
}
