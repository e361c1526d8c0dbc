package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.crypto.cipher.EnumAlgType;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CMS envelopes (job 6): enveloped for a recipient certificate, opened with the recipient's key from the repository (and by openssl). */
class DigitalCipherTest
{
	@Test
	void envelopeRoundTripsForTheRecipient(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir, "Recipient");
		GenericErrorList errors = new GenericErrorList();
		Buffer enveloped = new DigitalCipher().cipherAndEnvelop(new Buffer("segredo".getBytes()), EnumAlgType.TDES, 168, pki.user, errors);
		assertNotNull(enveloped, errors.getErrorsAsString());
		// the content enveloped is a CMS data ContentInfo holding the text (EnumCmsType.data)
		assertTrue(pki.openssl("cms", "-decrypt", "-inform", "DER", "-in", DigitalSignatureTest.write(dir, enveloped), "-recip", "Recipient.pem", "-inkey", "Recipient.key").endsWith("segredo"));

		Buffer clear = new DigitalCipher(pki.repository("Recipient")).decipherEnvelope(enveloped, pki.user, errors);
		assertNotNull(clear, errors.getErrorsAsString());
		assertEquals("segredo", clear.getAsString());
	}
}
