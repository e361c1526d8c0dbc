/*
 * Checks that signing under a CAdES signature policy stops when the policy's rules are not met.
 * The sign helper calls DigitalSignature.sign on DATA with a given policy and repository. Each
 * policy comes from SignaturePolicyCAdESTest.policy with the test CA and is modified before
 * signing. One test limits the signer's algorithms to a single entry with a minimum key length of
 * 1024, then mandates a signed attribute the signer does not add. The other mandates an unsigned
 * attribute while no TSA protocol is passed, and expects null plus an error.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.espolicy.SignaturePolicyCAdESImpl;
import com.cs.espolicy.SignaturePolicyCAdESTest;
import com.cs.espolicy.entity.AlgAndLengthType;
import com.cs.espolicy.types.MandatedAttributeType;
import com.cs.espolicy.types.SignerAndVerifierType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.security.TestPKI;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The policy rules signing rests on: algorithm constraints and mandated attributes. */
class SignaturePolicyRulesTest
{
	static Buffer sign(SignaturePolicyCAdESImpl in_policy, X509Certificate in_user, ICertificateReposHandler in_repos, GenericErrorList io_errors) throws Exception
	{
		// The overload used here takes no TSA protocol, which the second test relies on.
		return new DigitalSignature().sign(new Buffer(DigitalSignatureTest.DATA), new Date(), in_user, in_policy, false, null, null, null, in_repos, io_errors);
	}

	@Test
	void aDigestThePolicyDoesNotAllowOrAMissingMandatedAttributeStopsTheSignature(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		X509Certificate ca = TestPKI.cert(pki.file("ca.pem")), user = TestPKI.cert(pki.file("ee.pem"));
		ICertificateReposHandler repos = pki.repository("ee");

		// only RSA with SHA-256 allowed, while the signer digests with SHA-1
		SignaturePolicyCAdESImpl sha256Only = SignaturePolicyCAdESTest.policy("http://127.0.0.1/p.der", ca);
		// Clears the signer's common algorithm rules, so the single entry added below is the only
		// one allowed.
		sha256Only.clearAlgAndLengthInCommonRules(ValidationRulesGroupTypes.Signer);
		AlgAndLengthType alg = sha256Only.initAlgAndLengthType();
		alg.setAlgId("1 2 840 113549 1 1 11");
		alg.setMinKeyLength(BigInteger.valueOf(1024));
		sha256Only.addAlgAndLengthForCommonRules(alg, ValidationRulesGroupTypes.Signer);
		// An algorithm the policy does not allow is thrown as a DigitalSignatureException rather
		// than returned as null.
		DigitalSignatureException ex = assertThrows(DigitalSignatureException.class, () -> sign(sha256Only, user, repos, new GenericErrorList()));
		assertTrue(ex.getLocalizedMessage().contains("hash algorithm is invalid"), ex.getLocalizedMessage());

		// a commitment type indication is mandated, and none is given
		SignaturePolicyCAdESImpl commitment = SignaturePolicyCAdESTest.policy("http://127.0.0.1/p.der", ca);
		commitment.addMandatedAttributeForCommonRules("1 2 840 113549 1 9 16 2 16", MandatedAttributeType.Signed, SignerAndVerifierType.SignerAndVerifier);
		GenericErrorList errors = new GenericErrorList();
		// Re-encodes the policy after the attribute is added; this must succeed before signing.
		assertTrue(commitment.encodeAsn1(errors), errors.getErrorsAsString());
		Buffer signed;
		// A missing mandated attribute may be reported either by an exception or through the error
		// list; either way the result is null and the error text names the attribute's OID.
		try
		{
			signed = sign(commitment, user, repos, errors);
		}
		catch (DigitalSignatureException e)
		{
			signed = null;
			errors.addError(e.getErrorCode(), e.getLocalizedMessage());
		}
		assertNull(signed);
		assertTrue(errors.getErrorsAsString().contains("mandated: 1 2 840 113549 1 9 16 2 16"), errors.getErrorsAsString());
	}

	@Test
	void aMandatedSignatureTimestampWithoutATSAProtocolIsReportedAndNoSignatureMade(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		SignaturePolicyCAdESImpl timestamped = SignaturePolicyCAdESTest.policy("http://127.0.0.1/p.der", TestPKI.cert(pki.file("ca.pem")));
		// Mandated as an unsigned attribute, for both signer and verifier.
		timestamped.addMandatedAttributeForCommonRules("1 2 840 113549 1 9 16 2 14", MandatedAttributeType.Unsigned, SignerAndVerifierType.SignerAndVerifier);
		GenericErrorList errors = new GenericErrorList();
		assertTrue(timestamped.encodeAsn1(errors), errors.getErrorsAsString());
		// the overloads without a TSA protocol pass none
		assertNull(sign(timestamped, TestPKI.cert(pki.file("ee.pem")), pki.repository("ee"), errors));
		// Here the failure arrives through the error list rather than as an exception.
		assertTrue(errors.getErrorsAsString().contains("no TSA protocol"), errors.getErrorsAsString());
	}
}
