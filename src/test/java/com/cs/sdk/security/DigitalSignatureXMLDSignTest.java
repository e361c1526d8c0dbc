package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.security.entity.CMSInfo;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enveloped XML-DSig (job 5): signed, verified, and refused once the document changes. */
class DigitalSignatureXMLDSignTest
{
	/** the test CA publishes no CRL */
	static DigitalSignatureXMLDSign verifier()
	{
		return new DigitalSignatureXMLDSign(DigitalSignatureTest.verifier().getAuthenticationPolicy(), null);
	}

	@Test
	void xmlDocumentIsSignedEnvelopedAndAChangedOneFails(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir, "Signer");
		GenericErrorList errors = new GenericErrorList();
		Buffer doc = new Buffer("<pedido xmlns=\"urn:teste\"><item>1</item></pedido>".getBytes());
		Buffer signed = new DigitalSignatureXMLDSign().sign(doc, new Date(), pki.user, null, false, null, null, null, pki.repository("Signer"), errors);
		assertNotNull(signed, errors.getErrorsAsString());
		String xml = signed.getAsString();
		assertTrue(xml.contains("<item>1</item><ds:Signature") && xml.contains("enveloped-signature") && xml.contains("X509Certificate"), xml);

		assertTrue(verifier().verify(signed, new CMSInfo(), errors), errors.getErrorsAsString());
		Buffer changed = new Buffer(xml.replace("<item>1</item>", "<item>2</item>").getBytes());
		assertFalse(verifier().verify(changed, new CMSInfo(), errors));
	}
}
