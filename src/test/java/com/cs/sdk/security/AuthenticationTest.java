/*
 * Exercises challenge-response authentication with certificates held in the user's certificate
 * store, and checks how the policy compares names. The first test sets up the store in a temporary
 * directory with the CA chain and two keyed certificates, then loads it through the
 * CertificateReposMng singleton. It signs a fresh challenge into a token for one user and
 * authenticates it. It then shows that a token made with the other user's key, but presented for
 * the first user, is refused with the signer-not-found error. The second test applies a policy
 * that compares DN and CN by containment directly to tokens whose user and signer certificates
 * agree or differ.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDigitalCertificateImpl;
import com.cs.sdk.security.token.AuthenticationTokenDigitalCertificate;
import com.cs.security.TestPKI;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.util.error.GenericErrorList;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Authentication: a challenge signed into a token from the user's store, authenticated; a token of another key fails. */
class AuthenticationTest
{
	@Test
	void tokenForAChallengeIsAuthenticatedAndOneOfAnotherKeyFails(@TempDir Path dir) throws Exception
	{
		// the user's Windows store (stand-in of stubs/mscapi.security over stub.mscapi.dir): the CA and two keyed certificates
		System.setProperty("stub.mscapi.dir", dir.resolve("store").toString());
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("beltrano", "/CN=Beltrano", "ee", 2);
		X509Certificate fulano = TestPKI.cert(pki.file("ee.pem"));
		X509Certificate beltrano = TestPKI.cert(pki.file("beltrano.pem"));
		// Packs the CA certificate into a certificate-only PKCS#7 file with no CRL, the form the
		// store's import takes below.
		pki.openssl("crl2pkcs7", "-nocrl", "-certfile", "ca.pem", "-out", "ca.p7b");
		CertificateReposHandler store = new CertificateReposHandler("Windows 10", "10.0");
		store.loadAllCerts();
		store.importCertificatesFromPkcs7(new BufferedInputStream(new FileInputStream(dir.resolve("ca.p7b").toFile())));
		// Each end-entity certificate is inserted with its private key, so the store can sign for
		// either user.
		store.insertEntry(fulano, TestPKI.key(pki.file("ee.key")), null);
		store.insertEntry(beltrano, TestPKI.key(pki.file("beltrano.key")), null);
		// Loaded only after the store is filled, so the manager's view includes both keyed
		// entries.
		CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.mscapi);

		AuthenticationPolicyDCInfo policy = new AuthenticationPolicyDCInfo();
		// The test CA publishes no CRL, so CRL validation is switched off for this policy.
		policy.setValidateAgainstCRL(false);
		policy.setCheckData(true);
		AuthenticationDigitalCertificate authentication = new AuthenticationDigitalCertificate(new AuthenticationPolicyDigitalCertificateImpl(policy), null);
		// The same challenge is set on every token below, so the accepted case and the refused
		// case differ only in the signing key.
		String challenge = new ChallengeResponse().produceChallenge();
		GenericErrorList errors = new GenericErrorList();

		AuthenticationTokenDigitalCertificate token = new AuthenticationTokenDigitalCertificate(fulano);
		token.setData(challenge);
		// Signs the challenge with fulano's key from the store; only the resulting token bytes are
		// handed to the verifying side.
		assertTrue(authentication.produceAuthenticationToken(token, errors), errors.getErrorsAsString());
		// the side that authenticates expects fulano (user and, until the CMS names it, signer certificate)
		AuthenticationTokenDigitalCertificate received = new AuthenticationTokenDigitalCertificate(fulano, fulano);
		// Only the token bytes carry over; the received object is rebuilt from the certificates
		// the verifier expects.
		received.setToken(token.getToken());
		received.setData(challenge);
		assertTrue(authentication.authenticate(received, errors), errors.getErrorsAsString());

		AuthenticationTokenDigitalCertificate other = new AuthenticationTokenDigitalCertificate(beltrano);
		other.setData(challenge);
		assertTrue(authentication.produceAuthenticationToken(other, errors), errors.getErrorsAsString());
		// Declares fulano as both user and signer while carrying beltrano's signature, so the
		// signer inside the CMS cannot match the expected certificate.
		AuthenticationTokenDigitalCertificate forged = new AuthenticationTokenDigitalCertificate(fulano, fulano);
		forged.setToken(other.getToken());
		forged.setData(challenge);
		// A fresh error list keeps messages from the earlier successful steps out of the prefix
		// check below.
		GenericErrorList forgedErrors = new GenericErrorList();
		assertFalse(authentication.authenticate(forged, forgedErrors));
		// The error text must begin with the signer-not-found code followed by a colon.
		assertTrue(forgedErrors.getErrorsAsString().startsWith(AuthenticationDigitalCertificate.AUTHENTICATION_SIGNER_NOT_FOUND_ERROR + ":"), forgedErrors.getErrorsAsString());
	}

	@Test
	void aPolicyComparingDnAndCnByContainmentRefusesAnotherSigner(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("beltrano", "/CN=Beltrano", "ee", 2);
		X509Certificate fulano = TestPKI.cert(pki.file("ee.pem"));
		AuthenticationPolicyDCInfo policy = new AuthenticationPolicyDCInfo();
		// Both DN and CN are compared by containment, not by equality.
		policy.setComparesDN(AuthenticationPolicyDCInfo.CONTAINS);
		policy.setComparesCN(AuthenticationPolicyDCInfo.CONTAINS);
		AuthenticationPolicyDigitalCertificateImpl impl = new AuthenticationPolicyDigitalCertificateImpl(policy);
		GenericErrorList errors = new GenericErrorList();

		// The same certificate as user and signer satisfies both containment checks.
		assertTrue(impl.apply(new AuthenticationTokenDigitalCertificate(fulano, fulano), errors), errors.getErrorsAsString());
		// A signer whose names differ from the user's fails; the error list is shared with the
		// passing call above.
		assertFalse(impl.apply(new AuthenticationTokenDigitalCertificate(fulano, TestPKI.cert(pki.file("beltrano.pem"))), errors));
	}
}
