/*
 * Checks that a counter-signature made with a key taken from the user's certificate store is
 * accepted by openssl. A CAdES signature is first made with the end-entity key from a file
 * repository. The store, placed in a temporary directory through the stub.mscapi.dir property,
 * holds the CA chain and the witness certificate with its key. The CRL-free verifier of
 * DigitalSignatureTest then adds the counter-signature. Openssl must verify the result against the
 * test CA, and its printed structure must name a countersignature.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.security.TestPKI;
import com.cs.security.repository.CertificateReposHandler;
import com.cs.security.repository.EnumCertificateReposHandlerType;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Counter-signature with the key of the operating system's store (MSCAPI stand-in), accepted by openssl. */
class CounterSignTest
{
	@Test
	void counterSignatureFromTheUsersStoreIsAcceptedByOpenssl(@TempDir Path dir) throws Exception
	{
		System.setProperty("stub.mscapi.dir", dir.resolve("store").toString());
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("testemunha", "/CN=Testemunha", "ee", 2);
		X509Certificate counter = TestPKI.cert(pki.file("testemunha.pem"));
		// A certificate-only PKCS#7 of the CA, without CRL, so the store can import the chain.
		pki.openssl("crl2pkcs7", "-nocrl", "-certfile", "ca.pem", "-out", "ca.p7b");
		CertificateReposHandler store = new CertificateReposHandler("Windows 10", "10.0");
		store.loadAllCerts();
		store.importCertificatesFromPkcs7(new BufferedInputStream(new FileInputStream(dir.resolve("ca.p7b").toFile())));
		// The witness certificate goes into the store together with its private key, which the
		// counter-signature needs.
		store.insertEntry(counter, TestPKI.key(pki.file("testemunha.key")), null);
		CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.mscapi);

		GenericErrorList errors = new GenericErrorList();
		Buffer signed = new DigitalSignature().sign(new Buffer(DigitalSignatureTest.DATA), new Date(), TestPKI.cert(pki.file("ee.pem")), null, false, null, null, null, pki.repository("ee"), errors);
		CertificateReposMng.getInstance().load(EnumCertificateReposHandlerType.mscapi);
		// Counter-signs with the witness certificate through the verifier, whose policy skips the
		// CRL check on the existing signature.
		Buffer counterSigned = DigitalSignatureTest.verifier().counterSign(signed, new CMSInfo(), new Date(), counter, null, null, errors);
		assertNotNull(counterSigned, errors.getErrorsAsString());
		// Null content means openssl verifies the signature with the content it carries, against
		// ca.pem.
		DigitalSignatureTest.opensslVerify(pki, counterSigned.get(), null);
		// write always uses out.der in dir, so the printout reads exactly the bytes just produced.
		String printed = pki.openssl("cms", "-cmsout", "-print", "-inform", "DER", "-in", DigitalSignatureTest.write(dir, counterSigned));
		assertTrue(printed.contains("countersignature"), printed);
	}
}
