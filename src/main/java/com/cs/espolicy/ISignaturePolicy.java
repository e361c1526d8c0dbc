package com.cs.espolicy;

import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.AlgorithmConstraintSetType;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateRevReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.CommitmentType;
import com.cs.espolicy.entity.CommonRulesType;
import com.cs.espolicy.entity.DeltaTimeType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.HowCertRoleType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.entity.RevocationReqType;
import com.cs.espolicy.entity.RoleTrustConditionType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.entity.SignaturePolicyInfoType;
import com.cs.espolicy.entity.SignatureValidationPolicyType;
import com.cs.espolicy.entity.SignerAndVerifierRulesType;
import com.cs.espolicy.entity.SignerRulesType;
import com.cs.espolicy.entity.SigningCertTrustConditionType;
import com.cs.espolicy.entity.TimeStampTrustConditionType;
import com.cs.espolicy.entity.VerifierRulesType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.date.DateTime;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

/**
 * Provides read and write access to one signature policy: encoding and decoding, integrity and
 * validity checks, and the rule settings. Almost every rule setting comes in two forms, one for
 * the common rules and one for a commitment rule that takes a CommitmentRuleType. Add new settings
 * in both forms to keep the pairs aligned.
 */
public interface ISignaturePolicy
{

	/**
	 * Set URL to the signature policy document
	 * 
	 * @param signaturePolicyURL
	 *            String
	 */
	void setSignaturePolicyURL(final String signaturePolicyURL);

	String getSignaturePolicyURL();

	SignaturePolicyInfoType getSignaturePolicyInfoType();

	void setSignaturePolicyInfoType(SignaturePolicyInfoType signaturePolicyInfo);

	Buffer getEncoded();

	/**
	 * The encode, decode and check methods can report failure in two ways: by returning false with
	 * details placed in errors, or by throwing SignaturePolicyException. Callers must handle both
	 * outcomes.
	 */
	boolean encodeAsn1(IErrorList errors) throws SignaturePolicyException;

	boolean encode(OutputStream outputStream, IErrorList errors) throws SignaturePolicyException;

	boolean decodeAsn1(Buffer buffer, IErrorList errors) throws SignaturePolicyException;

	boolean decode(InputStream inputStream, IErrorList errors) throws SignaturePolicyException;

	/**
	 * @param signingTime
	 *            The instant at which the signature took place. Reference time to check if the signature policy is valid
	 * @param errors
	 *            Information of what is failing
	 * @return True if it is valid, False otherwise
	 * @throws SignaturePolicyException
	 */
	boolean checkSignaturePolicyValidityDate(final Date signingTime, IErrorList errors) throws SignaturePolicyException;

	/**
	 * There are three integrity-check overloads. One takes no expected hash, one takes it as a
	 * String, and one takes it as bytes. getHashOfPolicyASN1 and getHashOfPolicyASN1InBytes return
	 * the stored ASN.1 hash in those same two forms.
	 */
	boolean checkSignaturePolicyASN1Integrity(IErrorList errors) throws SignaturePolicyException;

	boolean checkSignaturePolicyASN1Integrity(String hashOfPolicyASN1, IErrorList errors)
			throws SignaturePolicyException;

	boolean checkSignaturePolicyASN1Integrity(byte[] hashOfPolicyASN1InBytes, IErrorList errors)
			throws SignaturePolicyException;

	String generateReport(IErrorList errors);

	void init();

	DateTime getDateOfIssue();

	void setDateOfIssue(final Date dateOfIssue);

	void setDateOfIssue(final DateTime dateOfIssue);

	/**
	 * Of the three date-of-issue setters, only the String form declares SignaturePolicyException,
	 * because the text has to be parsed. The getter returns a DateTime whichever setter was used.
	 */
	void setDateOfIssue(final String dateOfIssueAsString) throws SignaturePolicyException;

	void setPolicyOID(final String policyOID);

	String getPolicyOID();

	void setHashOfPolicyOID(final String hashOfPolicyOID);

	void setHashOfPolicy(final String hashOfPolicy);

	void setHashOfPolicyASN1(final String hashOfPolicyASN1);

	String getHashOfPolicyOID();

	String getHashOfPolicy();

	/**
	 * setHashOfPolicyASN1 declares no checked exception, while getHashOfPolicyASN1InBytes declares
	 * SignaturePolicyException. A hash string that cannot be turned into bytes may therefore be
	 * accepted when set and only fail when it is read in byte form.
	 */
	String getHashOfPolicyASN1();

	/**
	 * @return hashOfPolicyASN1 as a byte array
	 */
	byte[] getHashOfPolicyASN1InBytes() throws SignaturePolicyException;

	/**
	 * The issuer can be given as an X500DNHandler or as a String, but it is always read back as a
	 * String.
	 */
	void setPolicyIssuer(final X500DNHandler policyIssuer);

	void setPolicyIssuer(final String digitalIdAsString);

	String getPolicyIssuer();

	String getFieldOfApplication();

	void setFieldOfApplication(final String fieldOfApplication);

	DateTime getValidityNotBefore();

	void setValidityNotBefore(final Date validityNotBefore);

	/**
	 * Validity bounds take a Date or a String but, unlike the date of issue, have no DateTime
	 * overload. Only the String forms declare SignaturePolicyException.
	 */
	void setValidityNotBefore(final String validityNotBeforeAsString) throws SignaturePolicyException;

	DateTime getValidityNotAfter();

	void setValidityNotAfter(final Date validityNotAfter);

	void setValidityNotAfter(final String validityNotAfterAsString) throws SignaturePolicyException;

	/**
	 * This method should be invoked when the policy contains common rules section.
	 */
	void includeCommonRulesToPolicy();

	/**
	 * 
	 * @return True if there is commonRules section in the policy.
	 */
	boolean isThereCommonRulesInThePolicy();

	/**
	 * Attached and detached are boxed Boolean values, so null can be passed. Together with
	 * isNeitherAttachedNorDetached, this setting is more than a two-way switch. Do not read
	 * isDetached as the negation of isAttached; query the case you need directly.
	 */
	void setAttached(final Boolean attached);

	void setDetached(final Boolean detached);

	void setAttachedForCommitmentRules(CommitmentRuleType rule, final Boolean attached);

	void setDetachedForCommitmentRules(CommitmentRuleType rule, final Boolean detached);

	/**
	 * A mandated attribute is identified by its OID string and filed under a MandatedAttributeType
	 * and a SignerAndVerifierType. The getCollOfMandatedAttributes getters below also return
	 * Collection<String>.
	 */
	void addMandatedAttributeForCommonRules(String mandatedAttributeAsOID,
			MandatedAttributeType whatDoesRuleDealWith, SignerAndVerifierType name);

	void addMandatedAttributeForCommitmentRules(CommitmentRuleType rule, String mandatedAttributeAsOID,
			MandatedAttributeType whatDoesRuleDealWith, SignerAndVerifierType signerAndVerifier);

	/**
	 * Clearing works by attribute category and signer/verifier scope. There is no OID argument, so
	 * this method cannot remove a single mandated attribute.
	 */
	void clearMandatedAttributesInCommonRules(MandatedAttributeType whatDoesRuleDealWith,
			SignerAndVerifierType signerAndVerifier);

	void clearMandatedAttributesInCommitmentRules(CommitmentRuleType rule, MandatedAttributeType whatDoesRuleDealWith,
			SignerAndVerifierType signerAndVerifier);

	void addSelectedCommitmentType(CommitmentRuleType rule, SelectedCommitmentType selectedCommitmentType);

	/**
	 * Sets a commitment type's identifier, description and reference in one call; none of them can
	 * be set alone here.
	 */
	void setCommitmentTypeIndicationOID(CommitmentType commitmentType, final String oid, final String description,
			final String reference);

	void setSelCommitmentTypeIndication(SelectedCommitmentType selectedCommitmentType, CommitmentType commitmentType);

	/**
	 * Specifies the only certificate that must be mandated to be present for signature validation, and it whether the
	 * found certificate is suitable
	 * 
	 * @param certificateReqType
	 */
	void setMandatedCertificateRefForCommonRules(CertificateReqType certificateReqType);

	/**
	 * Specifies the only certificate that must be mandated to be present for signature validation, and it whether the
	 * found certificate is suitable
	 * 
	 * @param rule
	 * @param certificateReqType
	 */
	void setMandatedCertificateRefForCommitmentRules(CommitmentRuleType rule, CertificateReqType certificateReqType);

	/**
	 * Specifies that only the signer's certificate must be included
	 */
	void setMandatedCertificateRefForSignerOnlyForCommonRules();

	/**
	 * Specifies that only the signer's certificate must be included
	 * 
	 * @param rule
	 */
	void setMandatedCertificateRefForSignerOnlyForCommitmentRules(CommitmentRuleType rule);

	/**
	 * Specifies that only the signer's certificate plus all protocol governed references and values of the full
	 * certificate path must be included
	 */
	void setMandatedCertificateRefForFullPathForCommonRules();

	/**
	 * Specifies that only the signer's certificate plus all protocol governed references and values of the full
	 * certificate path must be included
	 * 
	 * @param rule
	 */
	void setMandatedCertificateRefForFullPathForCommitmentRules(CommitmentRuleType rule);

	/**
	 * Specifies the only certificate that must be mandated to be present for signature validation
	 * 
	 * @param certificateReqType
	 */
	void setMandatedCertificateInfoForCommonRules(CertificateReqType certificateReqType);

	/**
	 * Specifies the only certificate that must be mandated to be present for signature validation
	 * 
	 * @param rule
	 * @param certificateReqType
	 */
	void setMandatedCertificateInfoForCommitmentRules(CommitmentRuleType rule, CertificateReqType certificateReqType);

	/**
	 * This indicates that the signing certificate/attribute certificate should be referenced within CMS and no element
	 * of the certificate path itself shall be included in the CMS unless it is governed by the protocol.
	 */
	void setMandatedCertificateInfoInCMSForSignerOnlyForCommonRules();

	/**
	 * This indicates that the signing certificate/attribute certificate should be referenced within CMS and no element
	 * of the certificate path itself shall be included in the CMS unless it is governed by the protocol.
	 * 
	 * @param rule
	 */
	void setMandatedCertificateInfoInCMSForSignerOnlyForCommitmentRules(CommitmentRuleType rule);

	/**
	 * This indicates that the signing certificate/attribute certificate plus all protocol governed values and
	 * references of the full certificate path must be included in the CMS
	 */
	void setMandatedCertificateInfoInCMSForFullPathForCommonRules();

	/**
	 * This indicates that the signing certificate/attribute certificate plus all protocol governed values and
	 * references of the full certificate path must be included in the CMS
	 * 
	 * @param rule
	 */
	void setMandatedCertificateInfoInCMSForFullPathForCommitmentRules(CommitmentRuleType rule);

	/**
	 * Trust points are added to a collection for each rule set. Revocation requirements, name
	 * constraints and time periods are single values set once per rule set. The getters for this
	 * signing group use the suffix ForCA, not ForSigning.
	 */
	void addCertTrustPointForSigningForCommonRules(CertificateTrustPointType certTrustPoint);

	void addCertTrustPointForSigningForCommitmentRules(CommitmentRuleType rule,
			CertificateTrustPointType certTrustPoint);

	void setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType endCertsRevReq);

	void setEndCertRevocationRequirementsForCAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType endCertsRevReqCA);

	void setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType caCertsRevReq);

	void setCACertRevocationRequirementsForCAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType caCertsRevReq);

	void addCertTrustPointForTSAForCommonRules(CertificateTrustPointType certTrustPoint);

	void addCertTrustPointForTSAForCommitmentRules(CommitmentRuleType rule, CertificateTrustPointType certTrustPoint);

	void setEndCertRevocationRequirementsForTSAForCommonRules(EnuRevReqType endCertsRevReq);

	void setEndCertRevocationRequirementsForTSAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType endCertsRevReqTSA);

	void setCACertRevocationRequirementsForTSAForCommonRules(EnuRevReqType caCertsRevReq);

	void setCACertRevocationRequirementsForTSAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType caCertsRevReq);

	void setNameConstraintsForTSAForCommonRules(NameConstraintsType nameConstraints);

	void setNameConstraintsForTSAForCommitmentRules(CommitmentRuleType rule, NameConstraintsType nameConstraints);

	/**
	 * The caution period and signature time-stamp delay setters carry ForTSA in their names. Their
	 * getters, getCautionPeriodInCommonRules and getSignatureTimestampDelayInCommonRules, do not
	 * include the TSA part.
	 */
	void setCautionPeriodForTSAForCommonRules(DeltaTimeType cautionPeriod);

	void setCautionPeriodForTSAForCommitmentRules(CommitmentRuleType rule, DeltaTimeType cautionPeriod);

	void setSignatureTimestampDelayForTSAForCommonRules(DeltaTimeType sigTSPDelay);

	void setSignatureTimestampDelayForTSAForCommitmentRules(CommitmentRuleType rule, DeltaTimeType sigTSPDelay);

	/**
	 * Unlike setAttached and setDetached, this flag is a primitive boolean, so it has no null
	 * state.
	 */
	void setMandateAttributeCertificateForCommonRules(boolean flag);

	void setMandateAttributeCertificateForCommitmentRules(CommitmentRuleType rule, boolean flag);

	void setHowCertAttributeForCommonRules(HowCertRoleType howCertRole);

	void setHowCertAttributeForCommitmentRules(CommitmentRuleType rule, HowCertRoleType howCertRole);

	void addCertTrustPointForACAForCommonRules(CertificateTrustPointType certTrustPoint);

	void addCertTrustPointForACAForCommitmentRules(CommitmentRuleType rule, CertificateTrustPointType certTrustPoint);

	void setEndCertRevocationRequirementsForACAForCommonRules(EnuRevReqType endCertsRevReq);

	void setEndCertRevocationRequirementsForACAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType endCertsRevReqACA);

	void setCACertRevocationRequirementsForACAForCommonRules(EnuRevReqType caCertsRevReq);

	void setCACertRevocationRequirementsForACAForCommitmentRules(CommitmentRuleType rule, EnuRevReqType caCertsRevReq);

	void addAttributeTypeConstraintsForCommonRules(ObjectIdentifierType attrTypeConstraints);

	void addAttributeTypeConstraintsForCommitmentRules(CommitmentRuleType rule,
			ObjectIdentifierType attrTypeConstraints);

	void addAttributeValueConstraintsForCommonRules(final AnyType attrValueConstraints);

	void addAttributeValueConstraintsForCommitmentRules(CommitmentRuleType rule, final AnyType attrValueConstraints);

	/**
	 * Each algorithm constraint is filed under a ValidationRulesGroupTypes value. Use the same
	 * whichRule to clear, list and check it as was used to add it.
	 */
	void addAlgAndLengthForCommonRules(AlgAndLengthType algAndLength, ValidationRulesGroupTypes whichRule);

	void addAlgAndLengthForCommitmentRules(CommitmentRuleType rule, AlgAndLengthType algAndLength,
			ValidationRulesGroupTypes whichRule);

	void clearAlgAndLengthInCommonRules(ValidationRulesGroupTypes whichRule);

	void clearAlgAndLengthInCommitmentRules(CommitmentRuleType rule, ValidationRulesGroupTypes whichRule);

	/**
	 * Commitment types inside a rule are cleared together and added one at a time.
	 * addSelectedCommitmentType takes the same argument types.
	 */
	void clearCommitmentTypes(CommitmentRuleType rule);

	void addCommitmentTypes(CommitmentRuleType rule, SelectedCommitmentType selectedCommitmentType);

	/**
	 * Commitment rules are managed as a whole: clear all, add one at a time, and list all. This
	 * interface has no method to remove a single rule.
	 */
	void clearCommitmentRules();

	void addCommitmentRule(CommitmentRuleType rule);

	boolean isNeitherAttachedNorDetached();

	boolean isAttached();

	boolean isAttachedInCommitmentRule(CommitmentRuleType rule);

	boolean isNeitherAttachedNorDetachedInCommitmentRule(CommitmentRuleType rule);

	boolean isDetached();

	boolean isDetachedInCommitmentRule(CommitmentRuleType rule);

	boolean isMandatedAttributeAsSignedInCommonRules(String mandatedAttributeAsOID);

	/**
	 * The overload without a rule takes only the OID. Use the CommitmentRuleType overload when the
	 * answer must come from one particular commitment rule.
	 */
	boolean isMandatedAttributeAsSignedInCommitmentRules(String mandatedAttributeAsOID);

	boolean isMandatedAttributeAsSignedInCommitmentRules(CommitmentRuleType rule, String mandatedAttributeAsOID);

	boolean isMandatedAttributeAsUnsignedInCommonRules(String mandatedAttributeAsOID,
			SignerAndVerifierType signerAndVerifierType);

	boolean isMandatedAttributeAsUnsignedInCommitmentRules(String mandatedAttributeAsOID,
			SignerAndVerifierType signerAndVerifierType);

	boolean isMandatedAttributeAsUnsignedInCommitmentRules(CommitmentRuleType rule, String mandatedAttributeAsOID,
			SignerAndVerifierType signerAndVerifierType);

	/**
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9ContentTypeInCommonRules(MandatedAttributeType whatIsAttPkcs9,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9ContentTypeInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttPkcs9, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9MessageDigestInCommonRules(MandatedAttributeType whatIsAttPkcs9,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9MessageDigestInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttPkcs9, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9SigningTimeInCommonRules(MandatedAttributeType whatIsAttPkcs9,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttPkcs9, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9SigningTimeInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttPkcs9, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAttESS, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSSigningCertificateInCommonRules(MandatedAttributeType whatIsAttESS,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttESS, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSSigningCertificateInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttESS, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAttETSIOther, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIOtherSigningCertificateInCommonRules(MandatedAttributeType whatIsAttETSIOther,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttETSIOther, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIOtherSigningCertificateInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttETSIOther, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAttESS, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeAsSignedESSContentHintsInCommonRules(MandatedAttributeType whatIsAttESS,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAttESS, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeAsSignedESSContentHintsInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAttESS, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSContentReferenceInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSContentReferenceInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSContentIdentifierInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeESSContentIdentifierInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICommitmentTypeIndicationInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICommitmentTypeIndicationInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignerLocationInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignerLocationInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignerAttributesInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignerAttributesInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIContentTimeStampInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIContentTimeStampInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignatureTimeStampInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIArchiveTimestampInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIArchiveTimestampInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIEscTimeStampInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIEscTimeStampInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIAttrCertificateRefsInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIAttrCertificateRefsInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIAttrRevocationRefsInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIAttrRevocationRefsInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertificateRefsInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertificateRefsInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertCRLTimestampInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertCRLTimestampInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertValuesInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSICertValuesInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIRevocationRefsInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIRevocationRefsInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIRevocationValuesInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSIRevocationValuesInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributeETSISignaturePolicyIdentifierInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9CounterSignatureInCommonRules(MandatedAttributeType whatIsAtt,
			SignerAndVerifierType signerAndVerifierType) throws SignaturePolicyException;

	/**
	 * @param rule
	 * @param whatIsAtt, Based on knowledge in Policy document, not decoded value from the signature or rules
	 * @param signerAndVerifierType
	 * @return
	 */
	boolean isMandatedAttributePkcs9CounterSignatureInCommitmentRules(CommitmentRuleType rule,
			MandatedAttributeType whatIsAtt, SignerAndVerifierType signerAndVerifierType)
			throws SignaturePolicyException;

	/**
	 * Besides the CertificateReqType getter, signer-only and full-path are offered as separate
	 * boolean queries. These match the no-argument shortcut setters.
	 */
	CertificateReqType getMandatedCertificateRefInCommonRules();

	CertificateReqType getMandatedCertificateRefInCommitmentRules(CommitmentRuleType rule);

	/**
	 * These ForThisCommitmentType variants identify the commitment rule by a commitment type
	 * String instead of a CommitmentRuleType object.
	 */
	CertificateReqType getMandatedCertificateRefInCommitmentRulesForThisCommitmentType(String commitmentTypeAsWanted);

	boolean isMandatedCertificateRefForSignerOnlyInCommonRules();

	boolean isMandatedCertificateRefForSignerOnlyInCommitmentRules(CommitmentRuleType rule);

	boolean isMandatedCertificateRefForSignerOnlyInCommitmentRulesForThisCommitmentType(
			String commitmentTypeAsWanted);

	boolean isMandatedCertificateRefForFullPathInCommonRules();

	boolean isMandatedCertificateRefForFullPathInCommitmentRules(CommitmentRuleType rule);

	boolean isMandatedCertificateRefForFullPathInCommitmentRulesForThisCommitmentType(
			String commitmentTypeAsWanted);

	/**
	 * Certificate info follows the same split as certificate references: a CertificateReqType
	 * getter plus boolean queries for the signer-only and full-path cases.
	 */
	CertificateReqType getMandatedCertificateInfoInCommonRules();

	CertificateReqType getMandatedCertificateInfoInCommitmentRules(CommitmentRuleType rule);

	CertificateReqType getMandatedCertificateInfoInCommitmentRulesForThisCommitmentType(
			String commitmentTypeAsWanted);

	boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommonRules();

	boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommitmentRules(CommitmentRuleType rule);

	boolean isMandatedCertificateInfoInCMSForSignerOnlyInCommitmentRulesForThisCommitmentType(
			String commitmentTypeAsWanted);

	boolean isMandatedCertificateInfoInCMSForFullPathInCommonRules();

	boolean isMandatedCertificateInfoInCMSForFullPathInCommitmentRules(CommitmentRuleType rule);

	boolean isMandatedCertificateInfoInCMSForFullPathInCommitmentRulesForThisCommitmentType(
			String commitmentTypeAsWanted);

	/**
	 * Signed attributes have only a SignerAndVerifier getter. Unsigned attributes also have a
	 * Verifier-only getter, and their commitment-rule form also has lookups by commitment type
	 * string.
	 */
	Collection<String> getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier();

	Collection<String> getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(CommitmentRuleType rule);

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier();

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(CommitmentRuleType rule);

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier();

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(CommitmentRuleType rule);

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAnVerifierForThisCommitmentType(
			String commitmentType);

	Collection<String> getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifierForThisCommitmentType(
			String commitmentType);

	/**
	 * Takes no argument, unlike the ForThisCommitmentType form below, which is limited to one
	 * commitment type string.
	 */
	boolean hasMandatedAttributeAsUnsignedInCommitmentRulesVerifierForAny();

	boolean hasMandatedAttributeAsUnsignedInCommitmentRulesVerifierForThisCommitmentType(String commitmentType);

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForCAInCommonRules();

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForCAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getEndCertRevocationRequirementsForCAInCommonRules();

	EnuRevReqType getEndCertRevocationRequirementsForCAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getCACertRevocationRequirementsForCAInCommonRules();

	EnuRevReqType getCACertRevocationRequirementsForCAInCommitmentRules(CommitmentRuleType rule);

	boolean isThereTimestampTrustConditionInCommonRules();

	boolean isThereTimestampTrustConditionInCommitmentRules(CommitmentRuleType rule);

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForTSAInCommonRules();

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForTSAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getEndCertRevocationRequirementsForTSAInCommonRules();

	EnuRevReqType getEndCertRevocationRequirementsForTSAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getCACertRevocationRequirementsForTSAInCommonRules();

	EnuRevReqType getCACertRevocationRequirementsForTSAInCommitmentRules(CommitmentRuleType rule);

	NameConstraintsType getNameConstraintsForTSAInCommonRules();

	NameConstraintsType getNameConstraintsForTSAInCommitmentRules(CommitmentRuleType rule);

	DeltaTimeType getCautionPeriodInCommonRules();

	DeltaTimeType getCautionPeriodInCommitmentRules(CommitmentRuleType rule);

	DeltaTimeType getSignatureTimestampDelayInCommonRules();

	DeltaTimeType getSignatureTimestampDelayInCommitmentRules(CommitmentRuleType rule);

	boolean isThereAttributeCertificateTrustConditionInCommonRules();

	boolean isThereAttributeCertificateTrustConditionInCommitmentRules(CommitmentRuleType rule);

	boolean isMandatedAttributeCertificateInCommonRules();

	boolean isMandatedAttributeCertificateInCommitmentRules(CommitmentRuleType rule);

	HowCertRoleType getHowCertAttributeInCommonRules();

	HowCertRoleType getHowCertAttributeInCommitmentRules(CommitmentRuleType rule);

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForACAInCommonRules();

	Collection<CertificateTrustPointType> getCollOfCertTrustPointForACAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getEndCertRevocationRequirementsForACAInCommonRules();

	EnuRevReqType getEndCertRevocationRequirementsForACAInCommitmentRules(CommitmentRuleType rule);

	EnuRevReqType getCACertRevocationRequirementsForACAInCommonRules();

	EnuRevReqType getCACertRevocationRequirementsForACAInCommitmentRules(CommitmentRuleType rule);

	Collection<ObjectIdentifierType> getCollOfAttributeTypeConstraintsInCommonRules();

	Collection<ObjectIdentifierType> getCollOfAttributeTypeConstraintsInCommitmentRules(CommitmentRuleType rule);

	Collection<AnyType> getCollOfAttributeValueConstraintsInCommonRules();

	Collection<AnyType> getCollOfAttributeValueConstraintsInCommitmentRules(CommitmentRuleType rule);

	Collection<AlgAndLengthType> getCollOfAlgAndLengthInCommonRules(ValidationRulesGroupTypes whichRule);

	Collection<AlgAndLengthType> getCollOfAlgAndLengthInCommitmentRules(CommitmentRuleType rule,
			ValidationRulesGroupTypes whichRule);

	boolean isAlgAndLengthOkInCommonRules(AlgAndLengthType algAndLengthToCheck, ValidationRulesGroupTypes whichRule);

	boolean isAlgAndLengthOkInCommitmentRules(CommitmentRuleType rule, AlgAndLengthType algAndLengthToCheck,
			ValidationRulesGroupTypes whichRule);

	/**
	 * The list to search is passed in explicitly as a List. The getCollOfAlgAndLength getters
	 * return a Collection, so their result has to be converted before it can be passed here.
	 */
	AlgAndLengthType findAlgorithm(List<AlgAndLengthType> collofAlgAndLengthType, AlgAndLengthType freshAlgAndLengthX509Oid);

	boolean isAnyCommitmentRulesPresent();

	boolean isCommitmentTypePresent();

	CommitmentRuleType findCommitmentRuleType(List<String> collCommitmentType);

	Collection<SelectedCommitmentType> getCollOfCommitmentTypesInCommitmentRules(CommitmentRuleType rule);

	Collection<CommitmentRuleType> getCollOfCommitmentRules();

	String getFieldOfApplicationInCommitmentType(SelectedCommitmentType selectedCommitmentType);

	String getCommitmentTypeOIDInCommitmentType(SelectedCommitmentType selectedCommitmentType);

	/**
	 * Each of these returns an object of the named entity type, to be filled in and passed to the
	 * add and set methods above.
	 */
	AlgorithmConstraintSetType initAlgorithmConstraintSetType();

	AlgAndLengthType initAlgAndLengthType();

	/**
	 * Returns the same type as initEndCertsRevReq; both produce a RevocationReqType.
	 */
	RevocationReqType initCaCertsRevReqType();

	CertificateRevReqType initCertificateRevReqType();

	CertificateTrustPointType initCertificateTrustPoint();

	SelectedCommitmentType initSelCommitmentTypeIndication();

	CommitmentType initCommitmentType();

	CommitmentRuleType initCommitmentRulesType();

	CommonRulesType initCommonRulesType();

	RevocationReqType initEndCertsRevReq();

	GeneralSubTreeType initGeneralSubTreeType();

	NameConstraintsType initNameConstraintsType();

	ObjectIdentifierType initObjectIdentifierType();

	RoleTrustConditionType initRoleTrustConditionType();

	SignatureValidationPolicyType initSignatureValidationPolicy();

	SignerAndVerifierRulesType initSignerAndVerifierRulesType();

	SignerRulesType initSignerRulesType();

	SigningCertTrustConditionType initSigningCertTrustConditionType();

	TimeStampTrustConditionType initTimeStampTrustConditionType();

	VerifierRulesType initVerifierRulesType();

}
