/*
 * Round-trips CMS enveloped data built by DigitalCipher. Content is enveloped with 168-bit triple
 * DES for one or more recipient certificates. It is then opened through a DigitalCipher bound to
 * the recipient's key repository, and openssl decrypts the single-recipient envelope as well. A
 * third test checks that the signed-then-enveloped variant returns null and records errors when
 * the signer's key is absent.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.crypto.cipher.EnumAlgType;
import com.cs.security.TestPKI;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CMS envelopes: enveloped for a recipient certificate, opened with the recipient's key from the repository (and by openssl). */
class DigitalCipherTest
{
	@Test
	void envelopeRoundTripsForTheRecipient(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		X509Certificate user = TestPKI.cert(pki.file("ee.pem"));
		GenericErrorList errors = new GenericErrorList();
		// Enveloping needs only the recipient certificate, so a DigitalCipher without a repository
		// is enough here.
		Buffer enveloped = new DigitalCipher().cipherAndEnvelop(new Buffer("segredo".getBytes()), EnumAlgType.TDES, 168, user, errors);
		assertNotNull(enveloped, errors.getErrorsAsString());
		// the content enveloped is a CMS data ContentInfo holding the text (EnumCmsType.data)
		assertTrue(pki.openssl("cms", "-decrypt", "-inform", "DER", "-in", DigitalSignatureTest.write(dir, enveloped), "-recip", "ee.pem", "-inkey", "ee.key").endsWith("segredo"));

		// Opening needs the recipient's private key, hence the DigitalCipher built over the ee
		// repository.
		Buffer clear = new DigitalCipher(pki.repository("ee")).decipherEnvelope(enveloped, user, errors);
		assertNotNull(clear, errors.getErrorsAsString());
		assertEquals("segredo", clear.getAsString());
	}

	@Test
	void envelopeForSeveralRecipientsOpensForTheSecond(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("outro", "/CN=Outro", "ee", 2);
		X509Certificate user = TestPKI.cert(pki.file("ee.pem"));
		GenericErrorList errors = new GenericErrorList();
		// outro comes first in the list, so opening for user has to get past the first recipient
		// entry.
		Buffer enveloped = new DigitalCipher().cipherAndEnvelop(new Buffer("segredo".getBytes()), EnumAlgType.TDES, 168,
				List.of(TestPKI.cert(pki.file("outro.pem")), user), errors);
		assertNotNull(enveloped, errors.getErrorsAsString());

		Buffer clear = new DigitalCipher(pki.repository("ee")).decipherEnvelope(enveloped, user, errors);
		assertNotNull(clear, errors.getErrorsAsString());
		assertEquals("segredo", clear.getAsString());
		// The error list is still empty, so passing over a recipient entry that is not the user's
		// records no error.
		assertTrue(errors.getErrorsAsString().isEmpty(), errors.getErrorsAsString());
	}

	@Test
	void signedEnvelopeIsNotMadeWhenTheSigningFails(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("outro", "/CN=Outro", "ee", 2);
		// Only the ee repository is created; the DigitalCipher below is built without any
		// repository.
		pki.repository("ee");
		GenericErrorList errors = new GenericErrorList();
		// the signer's key is not in the repository
		Buffer enveloped = new DigitalCipher().cipherAndEnvelopSignedData(new Buffer("segredo".getBytes()), EnumAlgType.TDES, 168, new Date(),
				TestPKI.cert(pki.file("outro.pem")), null, null, errors);
		// A failed signing step yields no envelope at all, while the cause is left in the error
		// list.
		assertNull(enveloped);
		assertFalse(errors.getErrorsAsString().isEmpty());
	}
}
