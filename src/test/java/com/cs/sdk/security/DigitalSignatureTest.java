/*
 * Signs data with DigitalSignature and checks the output both with openssl cms -verify against the
 * test CA and with DigitalSignature.verify; it also verifies signatures made by openssl. The
 * static helpers are shared with other tests of the package. DATA is the signed content, verifier
 * builds a DigitalSignature whose policy skips CRL validation, verify switches to detached mode
 * whenever a hash is supplied, and write places DER bytes in out.der for openssl. The tests cover
 * attached, detached, digest-based and cosigned CAdES, a tampered openssl signature, and a
 * self-signed signer outside the verifier's repository.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.policy.AuthenticationPolicyDCInfo;
import com.cs.security.TestPKI;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.util.encode.Hex;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CAdES signing checked by openssl cms -verify, and DigitalSignature.verify. */
class DigitalSignatureTest
{
	static final byte[] DATA = "conteudo assinado".getBytes();

	/** the test CA publishes no CRL */
	static DigitalSignature verifier()
	{
		AuthenticationPolicyDCInfo policy = new AuthenticationPolicyDCInfo();
		policy.setValidateAgainstCRL(false);
		return new DigitalSignature(policy, null);
	}

	static boolean verify(ICertificateReposHandler in_repos, Buffer in_signed, Buffer in_detachedHash, CMSInfo io_info, GenericErrorList io_errors) throws Exception
	{
		// A non-null detached hash both turns on detached mode and supplies the hash; with null,
		// the content is taken from the signature itself.
		return verifier().verify(in_repos, in_signed, io_info, null, in_detachedHash != null, in_detachedHash, io_errors);
	}

	/** openssl cms -verify of a DER signature against the test CA (detached content in in_content) */
	static String opensslVerify(TestPKI in_pki, byte[] in_der, byte[] in_content) throws Exception
	{
		// Written into the PKI directory, where the openssl calls resolve the relative names
		// sig.der, content.bin and ca.pem.
		Files.write(in_pki.file("sig.der").toPath(), in_der);
		// With no separate content, the signature must carry its own, and openssl prints that
		// content in its output.
		if (in_content == null)
			return in_pki.openssl("cms", "-verify", "-inform", "DER", "-in", "sig.der", "-CAfile", "ca.pem", "-purpose", "any");
		Files.write(in_pki.file("content.bin").toPath(), in_content);
		// -binary keeps the content bytes unconverted, so the digest openssl computes matches the
		// signed one.
		return in_pki.openssl("cms", "-verify", "-inform", "DER", "-in", "sig.der", "-content", "content.bin", "-binary", "-CAfile", "ca.pem", "-purpose", "any");
	}

	@Test
	void signAttachedDetachedFromDigestAndCosignAreAcceptedByOpensslAndVerified(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		X509Certificate user = TestPKI.cert(pki.file("ee.pem"));
		ICertificateReposHandler repos = pki.repository("ee");
		GenericErrorList errors = new GenericErrorList();

		Buffer attached = new DigitalSignature().sign(new Buffer(DATA), new Date(), user, null, false, null, null, null, repos, errors);
		assertNotNull(attached, errors.getErrorsAsString());
		// For an attached signature, openssl's output includes the signed text.
		assertTrue(opensslVerify(pki, attached.get(), null).contains("conteudo assinado"));
		assertTrue(verify(repos, attached, null, new CMSInfo(), errors), errors.getErrorsAsString());

		// Openssl verifies this signature with DATA supplied as separate content.
		Buffer detached = new DigitalSignature().sign(new Buffer(DATA), new Date(), user, null, false, null, null, null, null, null, false, repos, null, null, null, errors);
		opensslVerify(pki, detached.get(), DATA);

		// Only the hex-encoded SHA-1 of DATA reaches signAsDetached; the same raw 20-byte digest
		// is then given to verify as the detached hash.
		Buffer sha1 = new Buffer(MessageDigest.getInstance("SHA-1").digest(DATA));
		Buffer fromDigest = new DigitalSignature().signAsDetached(Hex.encode(sha1.get()), new Date(), user, null, false, null, null, null, null, repos, errors);
		opensslVerify(pki, fromDigest.get(), DATA);
		assertTrue(verify(repos, fromDigest, sha1, new CMSInfo(), errors), errors.getErrorsAsString());

		pki.issue("cosigner", "/CN=Cosigner", "ee", 2);
		ICertificateReposHandler coRepos = pki.repository("cosigner");
		// Cosigning goes through the CRL-free verifier, so the existing signature is accepted, and
		// the cosigner's own repository supplies the new key.
		Buffer cosigned = verifier().cosign(attached, new CMSInfo(), new Date(), TestPKI.cert(pki.file("cosigner.pem")), null, null, false, null, null, null, null, null, true, coRepos, null, errors);
		assertNotNull(cosigned, errors.getErrorsAsString());
		opensslVerify(pki, cosigned.get(), null);
		CMSInfo info = new CMSInfo();
		assertTrue(verify(coRepos, cosigned, null, info, errors), errors.getErrorsAsString());
		// Two signer entries result: the original and the cosigner's.
		assertEquals(2, info.getListOfSignatureInformation().size());
	}

	@Test
	void opensslSignatureIsVerifiedAndATamperedOneRefused(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		ICertificateReposHandler repos = pki.repository("ee");
		Files.write(dir.resolve("in.txt"), DATA);
		pki.openssl("cms", "-sign", "-nodetach", "-binary", "-outform", "DER", "-in", "in.txt", "-signer", "ee.pem", "-inkey", "ee.key", "-certfile", "ca.pem", "-out", "ossl.der");
		byte[] der = Files.readAllBytes(dir.resolve("ossl.der"));
		GenericErrorList errors = new GenericErrorList();
		assertTrue(verify(repos, new Buffer(der), null, new CMSInfo(), errors), errors.getErrorsAsString());

		byte[] tampered = der.clone();
		// Reading the DER as ISO-8859-1 maps each byte to one char, so the string index of the
		// text is its byte index; flipping the low bit turns 'c' (0x63) into 'b' (0x62).
		tampered[new String(der, "ISO-8859-1").indexOf("conteudo")] ^= 1;
		GenericErrorList tamperedErrors = new GenericErrorList();
		boolean valid;
		// A refusal may come either as a false result or as a thrown DigitalSignatureException;
		// both count as invalid, and the exception's code and message go to the error list.
		try
		{
			valid = verify(repos, new Buffer(tampered), null, new CMSInfo(), tamperedErrors);
		}
		catch (DigitalSignatureException ex)
		{
			valid = false;
			tamperedErrors.addError(ex.getErrorCode(), ex.getLocalizedMessage());
		}
		assertFalse(valid);
		assertFalse(tamperedErrors.getErrorsAsString().isEmpty());
	}

	@Test
	void withoutTheCRLCheckASelfSignedSignerNotInTheRepositoryIsRefused(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		// A self-signed certificate built with the ee extension section of openssl.cnf, so it is
		// not issued by the test CA.
		pki.openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "self.key", "-out", "self.pem", "-days", "30",
				"-subj", "/CN=Autoassinado", "-config", "openssl.cnf", "-extensions", "ee");
		GenericErrorList errors = new GenericErrorList();
		// Signing succeeds because the self repository holds the key for this certificate.
		Buffer signed = new DigitalSignature().sign(new Buffer(DATA), new Date(), TestPKI.cert(pki.file("self.pem")), null, false, null, null, null, pki.repository("self"), errors);
		assertNotNull(signed, errors.getErrorsAsString());

		GenericErrorList verifyErrors = new GenericErrorList();
		// The ee repository does not know the self-signed signer, so verification fails with the
		// signer's CN in the errors.
		assertFalse(verify(pki.repository("ee"), signed, null, new CMSInfo(), verifyErrors));
		assertTrue(verifyErrors.getErrorsAsString().contains("Autoassinado"), verifyErrors.getErrorsAsString());
	}

	/**
	 * The file name is always out.der in in_dir, so each call overwrites the previous one.
	 */
	static String write(Path in_dir, Buffer in_der) throws Exception
	{
		Files.write(in_dir.resolve("out.der"), in_der.get());
		return "out.der";
	}
}
