/*
 * Builds a signature policy in memory with the static policy helper, then checks that it survives
 * DER encoding. The helper sets the identifiers, the issuer, a validity window one day either side
 * of now, the mandated signed attributes, one signer algorithm rule, the revocation requirements
 * and an optional trust point. Each round-trip test calls encodeAsn1, passes getEncoded() to
 * decodeAsn1 on a fresh SignaturePolicyCAdESImpl, and compares what the decoded object reports
 * with what was set. All steps of a test share one GenericErrorList, whose text becomes the
 * assertion message whenever a step returns false. Further tests cover the two name-constraint
 * conversions and the factory lookup.
 */
package com.cs.espolicy;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.GenericErrorList;

import java.math.BigInteger;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** ETSI signature policy: built through its API, DER encoded, decoded back and reported. */
public class SignaturePolicyCAdESTest
{
	/**
	 * Policy identifier shared by the builder and by the assertions on the decoded object and on
	 * the report text.
	 */
	public static final String POLICY_OID = "2 16 76 1 7 1 99 1";

	/** (OIDs as the project writes them: arcs separated by spaces) a policy mandating content type, message digest, signing time, signing certificate and policy id, RSA-SHA1 */
	public static SignaturePolicyCAdESImpl policy(String in_uri, java.security.cert.X509Certificate in_trustPoint) throws Exception
	{
		SignaturePolicyCAdESImpl policy = new SignaturePolicyCAdESImpl();
		policy.setSignaturePolicyURL(in_uri);
		policy.setPolicyOID(POLICY_OID);
		// Takes an algorithm OID written in the same space-separated form as the policy OID.
		policy.setHashOfPolicyOID("2 16 840 1 101 3 4 2 1");
		policy.setDateOfIssue(new Date());
		policy.setPolicyIssuer("CN=Emissor de Teste,O=Teste,C=BR");
		policy.setFieldOfApplication("Teste de assinatura");
		// 86400000 ms is 24 hours, so the policy is valid from one day before this call until one
		// day after it.
		policy.setValidityNotBefore(new Date(System.currentTimeMillis() - 86400000L));
		policy.setValidityNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		// Called before every ...ForCommonRules call in this method, all of which write into the
		// common rules.
		policy.includeCommonRulesToPolicy();
		// Each of the five OIDs becomes a signed attribute for signer and verifier; the round-trip
		// test later queries two of them by name.
		for (String oid : new String[] { "1 2 840 113549 1 9 3", "1 2 840 113549 1 9 4", "1 2 840 113549 1 9 5", "1 2 840 113549 1 9 16 2 12", "1 2 840 113549 1 9 16 2 15" })
			policy.addMandatedAttributeForCommonRules(oid, MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
		// initAlgAndLengthType returns an empty entry, which is filled here and only then added to
		// the signer group.
		AlgAndLengthType alg = policy.initAlgAndLengthType();
		alg.setAlgId("1 2 840 113549 1 1 5");
		alg.setMinKeyLength(BigInteger.valueOf(1024));
		policy.addAlgAndLengthForCommonRules(alg, ValidationRulesGroupTypes.Signer);
		// NOCHECK for end-entity and CA certificates alike, so the common rules require no
		// revocation checking.
		policy.setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
		policy.setCACertRevocationRequirementsForCAForCommonRules(EnuRevReqType.NOCHECK);
		// With a null argument the policy gets no trust point; every test in this class passes
		// null.
		if (in_trustPoint != null)
		{
			CertificateTrustPointType trustPoint = policy.initCertificateTrustPoint();
			// The certificate's DER bytes are stored Base64-encoded, as a byte array rather than a
			// String.
			trustPoint.setTrustPoint(java.util.Base64.getEncoder().encode(in_trustPoint.getEncoded()));
			policy.addCertTrustPointForSigningForCommonRules(trustPoint);
		}
		return policy;
	}

	/**
	 * Round trip: encode, decode into a new instance, then check identifiers, ASN.1 integrity,
	 * mandated attributes and the report text.
	 */
	@Test
	void policyIsEncodedDecodedAndReported() throws Exception
	{
		SignaturePolicyCAdESImpl policy = policy("http://127.0.0.1/p.der", null);
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());

		SignaturePolicyCAdESImpl decoded = new SignaturePolicyCAdESImpl();
		// getEncoded returns what encodeAsn1 produced just above, so encoding has to run first.
		assertTrue(decoded.decodeAsn1(policy.getEncoded(), errors), errors.getErrorsAsString());
		assertEquals(POLICY_OID, decoded.getPolicyOID());
		assertEquals("Teste de assinatura", decoded.getFieldOfApplication());
		assertEquals("CN=Emissor de Teste,O=Teste,C=BR", decoded.getPolicyIssuer());
		assertTrue(decoded.checkSignaturePolicyASN1Integrity(errors), errors.getErrorsAsString());
		assertTrue(decoded.isMandatedAttributePkcs9SigningTimeInCommonRules(MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier));
		assertTrue(decoded.isMandatedAttributeESSSigningCertificateInCommonRules(MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier));
		// The signature time-stamp was never mandated, so asking for it as an unsigned attribute
		// must give false.
		assertFalse(decoded.isMandatedAttributeETSISignatureTimeStampInCommonRules(MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier));
		String report = decoded.generateReport(errors);
		assertTrue(report.contains(POLICY_OID) && report.contains("Teste de assinatura"), report);
	}

	/** A policy issued at half past noon reads back with that date of issue. */
	@Test
	void aDateOfIssueAtNoonIsDecodedAsItWasEncoded() throws Exception
	{
		SignaturePolicyCAdESImpl policy = policy("http://127.0.0.1/p.der", null);
		// The pattern carries no zone, so the text is parsed in the JVM's default time zone.
		Date issued = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("15/03/2024 12:30:00");
		policy.setDateOfIssue(issued);
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());

		SignaturePolicyCAdESImpl decoded = new SignaturePolicyCAdESImpl();
		assertTrue(decoded.decodeAsn1(policy.getEncoded(), errors), errors.getErrorsAsString());
		// Date.equals compares milliseconds, so any shift of hour, minute or second through
		// encoding fails here.
		assertEquals(issued, decoded.getDateOfIssue().getTimestamp());
	}

	@Test
	void aCommitmentRuleIsDecodedAsItWasEncoded() throws Exception
	{
		SignaturePolicyCAdESImpl policy = policy("http://127.0.0.1/p.der", null);
		// Both init calls create empty entries; the rule is added to the policy only after all its
		// fields are set.
		CommitmentRuleType rule = policy.initCommitmentRulesType();
		SelectedCommitmentType type = policy.initSelCommitmentTypeIndication();
		// Sets the OID and two descriptive texts on the recognized commitment type held by the
		// selected type.
		policy.setCommitmentTypeIndicationOID(type.getRecognizedCommitmentType(), "1 2 840 113549 1 9 16 6 1", "Prova de origem", "Teste");
		policy.addSelectedCommitmentType(rule, type);
		policy.setMandatedCertificateInfoForCommitmentRules(rule, CertificateReqType.SIGNER_ONLY);
		// End-entity and CA get different values (OCSPCHECK and CLRCHECK), so a swap of the two
		// fields on decoding would show.
		policy.setEndCertRevocationRequirementsForCAForCommitmentRules(rule, EnuRevReqType.OCSPCHECK);
		policy.setCACertRevocationRequirementsForCAForCommitmentRules(rule, EnuRevReqType.CLRCHECK);
		policy.addCommitmentRule(rule);
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());

		SignaturePolicyCAdESImpl decoded = new SignaturePolicyCAdESImpl();
		assertTrue(decoded.decodeAsn1(policy.getEncoded(), errors), errors.getErrorsAsString());
		// Only one commitment rule was added, so the first one in the decoded collection is that
		// rule.
		CommitmentRuleType read = decoded.getCollOfCommitmentRules().iterator().next();
		assertEquals(CertificateReqType.SIGNER_ONLY, decoded.getMandatedCertificateInfoInCommitmentRules(read));
		assertEquals(EnuRevReqType.OCSPCHECK, decoded.getEndCertRevocationRequirementsForCAInCommitmentRules(read));
		assertEquals(EnuRevReqType.CLRCHECK, decoded.getCACertRevocationRequirementsForCAInCommitmentRules(read));
	}

	@Test
	void nameConstraintsAreEncodedWithTheirSubtrees() throws Exception
	{
		// initNameConstraintsType is an instance method, called on a throwaway policy; both
		// conversions below are static.
		com.cs.espolicy.entity.NameConstraintsType constraints = new SignaturePolicyCAdESImpl().initNameConstraintsType();
		com.cs.espolicy.entity.GeneralSubTreeType subtree = new com.cs.espolicy.entity.GeneralSubTreeType();
		subtree.setBase("O=Teste,C=BR");
		// Maximum distance 2, which the JDK's text form below must show as "Maximum: 2".
		subtree.setMaximum(BigInteger.valueOf(2));
		constraints.getPermittedSubtrees().getGeneralSubTree().add(subtree);
		GenericErrorList errors = new GenericErrorList();
		// RFC 3280 form (implicit tags), read back by the JDK's X.509 NameConstraints
		String rfc3280 = new sun.security.x509.NameConstraintsExtension(false, SignaturePolicyCAdESImpl.convertInternalToASN1NameConstraintsRFC3280Implicit(constraints, errors)).toString();
		assertTrue(rfc3280.contains("O=Teste") && rfc3280.contains("Maximum: 2"), rfc3280);
		// The policy's own encoding is only checked to yield a non-empty byte array.
		assertTrue(SignaturePolicyCAdESImpl.convertInternalToASN1NameConstraints(constraints, errors).length > 0, errors.getErrorsAsString());
	}

	@Test
	void factoryMakesThePolicyItsPropertiesName() throws Exception
	{
		// Both the provider-plus-type overload and the type-only overload must give the CAdES
		// implementation.
		assertInstanceOf(SignaturePolicyCAdESImpl.class, SignaturePolicyFactory.newInstance("CSSignaturePolicyProvider", "CAdES"));
		assertInstanceOf(SignaturePolicyCAdESImpl.class, SignaturePolicyFactory.newInstance("CAdES"));
	}
}
