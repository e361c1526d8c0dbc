/*
 * Signs under a CAdES signature policy that verification fetches over HTTP. The first test serves
 * the policy from a hand-written loopback loop, signs, checks the added attributes with openssl
 * and verifies; it then alters one byte of the served policy so that the hash check fails. The
 * second requires OCSP for the signer and shows verification failing once the signer is revoked.
 * The third checks the order of an issuer's two OUs in signingCertificate.
 */
package com.cs.sdk.security;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.espolicy.SignaturePolicyCAdESImpl;
import com.cs.espolicy.SignaturePolicyCAdESTest;
import com.cs.espolicy.entity.EnuRevReqType;
import com.cs.sdk.security.entity.CMSInfo;
import com.cs.sdk.security.entity.SignatureInformation;
import com.cs.security.TestPKI;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Signing under an ETSI policy: the mandated attributes are added, and verification fetches the policy and checks its hash. */
class SignatureUnderPolicyTest
{
	@Test
	void mandatedAttributesAreAddedAndThePolicyHashIsChecked(@TempDir Path dir) throws Exception
	{
		// the policy served over loopback
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		// A one-element array lets the server thread's lambda, which can capture only effectively
		// final locals, see the bytes set and later replaced below.
		byte[][] served = new byte[1][];
		Thread thread = new Thread(() -> {
			// Each pass serves one connection; once server.close runs, accept throws, the empty
			// catch swallows it and the loop condition ends the thread.
			while (!server.isClosed())
				try (Socket s = server.accept())
				{
					// A single read of up to 4096 bytes drains the request; its path and headers
					// are ignored, so every request gets the current served[0].
					s.getInputStream().read(new byte[4096]);
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					reply.write(("HTTP/1.0 200 OK\r\nContent-Length: " + served[0].length + "\r\n\r\n").getBytes());
					reply.write(served[0]);
					s.getOutputStream().write(reply.toByteArray());
				}
				catch (Exception ex)
				{
				}
		});
		thread.setDaemon(true);
		thread.start();
		try
		{
			String uri = "http://127.0.0.1:" + server.getLocalPort() + "/politica.der";
			// Ports 1 and 2 only end up in the ee certificate's CRL and OCSP URLs; this test
			// starts no server on them.
			TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
			SignaturePolicyCAdESImpl policy = SignaturePolicyCAdESTest.policy(uri, TestPKI.cert(pki.file("ca.pem")));
			GenericErrorList errors = new GenericErrorList();
			assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());
			// Set only after encodeAsn1 succeeded and before anything fetches the URI, since the
			// thread reads served[0] on each request.
			served[0] = policy.getEncoded().get();

			ICertificateReposHandler repos = pki.repository("ee");
			Buffer signed = new DigitalSignature().sign(new Buffer(DigitalSignatureTest.DATA), new Date(), TestPKI.cert(pki.file("ee.pem")), policy, false, null, null, null, repos, errors);
			assertNotNull(signed, errors.getErrorsAsString());
			String asn1 = pki.openssl("cms", "-cmsout", "-print", "-inform", "DER", "-in", DigitalSignatureTest.write(dir, signed));
			assertTrue(asn1.contains("id-smime-aa-ets-sigPolicyId") && asn1.contains("signingTime") && asn1.contains("id-smime-aa-signingCertificate"), asn1);

			assertTrue(DigitalSignatureTest.verify(repos, signed, null, new CMSInfo(), errors), errors.getErrorsAsString());

			// Cloning puts the change into a new array, leaving the array taken from getEncoded as
			// it was.
			served[0] = served[0].clone();
			// ISO-8859-1 maps each byte to one char, so the string index equals the byte offset;
			// XOR 1 flips the lowest bit, e.g. 0x54 becomes 0x55.
			served[0][new String(served[0], "ISO-8859-1").indexOf("Teste de assinatura")] ^= 1;  // the policy changed after signing: its hash no longer matches
			GenericErrorList hashErrors = new GenericErrorList();
			assertFalse(DigitalSignatureTest.verify(repos, signed, null, new CMSInfo(), hashErrors));
			assertTrue(hashErrors.getErrorsAsString().startsWith(SignaturePolicyCAdESImpl.POLICY_INTEGRITY_CHECK_ERROR + ": A integridade da Política de Assinatura não confere!"), hashErrors.getErrorsAsString());
		}
		finally
		{
			server.close();
		}
	}

	@Test
	void underAPolicyRequiringOCSPForTheSignerARevokedCertificateIsRefused(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), TestPKI.freePort(), TestPKI.freePort());
		pki.issue("ocsp", "/C=BR/O=ICP-Brasil/CN=OCSP de Teste", "ocsp", 365);
		int policyPort = TestPKI.freePort();
		SignaturePolicyCAdESImpl policy = SignaturePolicyCAdESTest.policy("http://127.0.0.1:" + policyPort + "/politica.der", TestPKI.cert(pki.file("ca.pem")));
		policy.setEndCertRevocationRequirementsForCAForCommonRules(EnuRevReqType.OCSPCHECK);
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());
		byte[] served = policy.getEncoded().get();
		// Every request to this port gets the same encoded policy, whatever its path.
		HttpServer policyServer = TestPKI.serve(policyPort, "application/octet-stream", request -> served);
		// crlServer serves the folder's files on crlPort; ocspServer answers on ocspPort by
		// running openssl ocsp against index.txt, signing with the ocsp certificate issued above.
		HttpServer crlServer = pki.serveFiles(), ocspServer = pki.ocspResponder();
		try
		{
			ICertificateReposHandler repos = pki.repository("ee");
			// with its chain, as the signer applet signs
			String alias = repos.getMyCertificatesAlias().nextElement();
			// This overload also takes the private key, read with the empty password the PKCS#12
			// was exported with, and the certificate chain.
			Buffer signed = new DigitalSignature().sign(new Buffer(DigitalSignatureTest.DATA), new Date(), TestPKI.cert(pki.file("ee.pem")), policy, false, null, null,
					null, null, null, true, repos, repos.getPrivateKey(alias, new char[0]), null, repos.getCertificateChain(alias), errors);
			assertNotNull(signed, errors.getErrorsAsString());
			assertTrue(DigitalSignatureTest.verify(repos, signed, null, new CMSInfo(), errors), errors.getErrorsAsString());

			// Marks ee revoked in index.txt and rebuilds ca.crl; the OCSP responder runs openssl
			// on index.txt for each request, so the next check sees the revocation.
			pki.revoke("ee");
			GenericErrorList revokedErrors = new GenericErrorList();
			assertFalse(DigitalSignatureTest.verify(repos, signed, null, new CMSInfo(), revokedErrors));
			assertTrue(revokedErrors.getErrorsAsString().toLowerCase().contains("revoked"), revokedErrors.getErrorsAsString());
		}
		finally
		{
			policyServer.stop(0);
			crlServer.stop(0);
			ocspServer.stop(0);
		}
	}

	@Test
	void theSigningCertificateAttributeNamesAnIssuerWithTwoOUsInItsOrder(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("sub", "/C=BR/O=ICP-Brasil/OU=Autoridade Certificadora Raiz Brasileira/OU=Teste/CN=AC Duas OUs", "ca", 3650);
		pki.issue("two", "/C=BR/O=ICP-Brasil/CN=BELTRANO", "ee", 365, "sub");
		SignaturePolicyCAdESImpl policy = SignaturePolicyCAdESTest.policy("http://127.0.0.1/p.der", TestPKI.cert(pki.file("sub.pem")));
		GenericErrorList errors = new GenericErrorList();
		assertTrue(policy.encodeAsn1(errors), errors.getErrorsAsString());
		Buffer signed = SignaturePolicyRulesTest.sign(policy, TestPKI.cert(pki.file("two.pem")), pki.repository("two"), errors);
		assertNotNull(signed, errors.getErrorsAsString());
		// the issuer in signingCertificate's IssuerSerial keeps the certificate's RDN order: OU=Autoridade... before OU=Teste
		String asn1 = pki.openssl("cms", "-cmsout", "-print", "-inform", "DER", "-in", DigitalSignatureTest.write(dir, signed));
		// Starting at the attribute's name skips any earlier occurrences of the same names in the
		// print.
		String ess = asn1.substring(asn1.indexOf("id-smime-aa-signingCertificate"));
		int first = ess.indexOf(":Autoridade Certificadora Raiz Brasileira");
		assertTrue(first >= 0 && first < ess.indexOf(":Teste"), ess);
	}
}
