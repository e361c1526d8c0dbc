/*
 * Builds an attribute certificate with the library's own encoder and reads it back through the
 * handler factory and through the handler directly. issue fills an AttributeCertificateInfoImpl,
 * wraps it and signs the encoding with the authority's RSA key. The first test reads the result
 * with the Generic and the ICPBrasil handler and compares them. The second issues one that starts
 * tomorrow and carries a CRL distribution point, then checks isValid before and inside that
 * period, with root, sub CA and authority whose CRLs are served on loopback.
 */
package com.cs.sdk.security.attribcert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.security.TestPKI;
import com.cs.security.attribcert.AttCertValidityPeriodImpl;
import com.cs.security.attribcert.AttributeCertificateCSImpl;
import com.cs.security.attribcert.AttributeCertificateHolderImpl;
import com.cs.security.attribcert.AttributeCertificateInfoImpl;
import com.cs.security.attribcert.AttributeCertificateIssuerImpl;
import com.cs.security.attribcert.IssuerSerialImpl;
import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.cert.extension.X509CertificateExtensionCRLDistributionPoint;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Attribute certificate handlers: one issued for a holder, read by the "Generic" and the "ICPBrasil" handler. */
class X509AttributeCertificateHandlerTest
{
	/** an attribute certificate (role "aluno") for the holder, issued and signed by the authority, valid for 30 days from notBefore */
	static byte[] issue(X509Certificate holder, X509Certificate authority, PrivateKey authorityKey, Date notBefore, List<IX509CertificateExtension> extensions) throws Exception
	{
		AttributeCertificateInfoImpl info = new AttributeCertificateInfoImpl();
		info.setVersion(1);
		AttributeCertificateHolderImpl acHolder = new AttributeCertificateHolderImpl();
		// The holder is named by its certificate's issuer and serial number, not by its subject.
		IssuerSerialImpl holderCert = new IssuerSerialImpl();
		holderCert.setIssuer(holder.getIssuerX500Principal());
		holderCert.setCertificateSerialNumber(new SerialNumberImpl(holder.getSerialNumber()));
		acHolder.setIssuerSerial(holderCert);
		info.setAttributeCertificateHolder(acHolder);
		AttributeCertificateIssuerImpl issuer = new AttributeCertificateIssuerImpl();
		// The authority's subject becomes the issuer name, matching the key that signs the
		// certificate below.
		issuer.setEntityName(authority.getSubjectX500Principal());
		info.setAttributeCertificateIssuer(issuer);
		info.setCertificateSerialNumber(new SerialNumberImpl(77));
		// Same algorithm as the outer signatureAlgorithm set below and as the Signature instance
		// used to sign.
		info.setSignature(new AlgorithmIdentifierImpl("SHA256withRSA"));
		info.setAttCertValidityPeriod(new AttCertValidityPeriodImpl(notBefore, 30));
		// id-at-role holding the UTF8String "aluno"
		info.setAttributes(new Attribute[] { new AttributeImpl("2 5 4 72", new AttributeValue[] { new AttributeValueImpl(new byte[] { 0x0C, 0x05, 'a', 'l', 'u', 'n', 'o' }) }) });
		info.setListOfExtensions(extensions);
		AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl();
		ac.setAttributeCertificateInfo(info);
		ac.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
		Signature signature = Signature.getInstance("SHA256withRSA");
		// Passed to encodeAndSign already initialized with the authority's key; the signed DER is
		// returned.
		signature.initSign(authorityKey);
		return ac.encodeAndSign(signature);
	}

	@Test
	void genericAndICPBrasilHandlersReadAnIssuedAttributeCertificate(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		// The authority's certificate uses the ee extension section, so it is an end-entity
		// certificate issued by the root for 30 days.
		pki.issue("aa", "/CN=AA de Teste", "ee", 30);
		byte[] der = issue(TestPKI.cert(pki.file("ee.pem")), TestPKI.cert(pki.file("aa.pem")), TestPKI.key(pki.file("aa.key")), new Date(), new ArrayList<>());

		GenericErrorList errors = new GenericErrorList();
		IX509AttributeCertificateHandler generic = X509AttributeCertificateHandlerFactory.newInstance(der, "Generic", errors);
		assertNotNull(generic, errors.getErrorsAsString());
		assertInstanceOf(X509AttributeCertificate.class, generic.getAttributeCertificate());
		assertTrue(generic.getAttributeCertificate().getListOfAttributes().toString().contains("2 5 4 72"), generic.getAttributeCertificate().getListOfAttributes().toString());
		// notBefore was the issue time a moment ago, so now falls inside the 30-day period.
		assertTrue(generic.checkValidity(new Date(), errors), errors.getErrorsAsString());

		IX509AttributeCertificateHandler icp = X509AttributeCertificateHandlerFactory.newInstance(der, "ICPBrasil", errors);
		assertNotNull(icp, errors.getErrorsAsString());
		assertInstanceOf(ICPBrasilX509AttributeCertificate.class, icp.getAttributeCertificate());
		// Both handlers decode the same DER, so both report serial 77.
		assertEquals(generic.getAttributeCertificate().getSerialNumber(), icp.getAttributeCertificate().getSerialNumber());
	}

	@Test
	void isValidJudgesTheAttributeCertificateAtTheDateAsked(@TempDir Path dir) throws Exception
	{
		// root -> sub CA -> attribute authority, each CRL on the loopback distribution points, as AttributeCertificateTest
		TestPKI pki = new TestPKI(dir.toFile(), TestPKI.freePort(), TestPKI.freePort());
		pki.issue("sub", "/C=BR/O=ICP-Brasil/CN=AC Intermediaria de Teste", "subca", 365);
		pki.issue("aa", "/C=BR/O=ICP-Brasil/CN=AA de Teste", "aacert", 365, "sub");
		// This certificate serves only to carry a CRL distribution point naming aa.crl, which is
		// copied into the attribute certificate below.
		pki.issue("dp", "/CN=dp", "aacrldp", 1);
		// Writes sub.crl and, through the aa_db section, aa.crl; the root's ca.crl was written by
		// the constructor.
		pki.crl("sub");
		pki.crl("aa");
		X509Certificate aa = TestPKI.cert(pki.file("aa.pem"));
		// getExtensionValue returns the extension's value wrapped in a DER OCTET STRING.
		byte[] dp = TestPKI.cert(pki.file("dp.pem")).getExtensionValue("2.5.29.31");
		X509CertificateExtensionCRLDistributionPoint crlDistributionPoint = new X509CertificateExtensionCRLDistributionPoint(false);
		// Skipping two bytes drops the OCTET STRING tag and its one-byte length, which holds while
		// the content is under 128 bytes.
		crlDistributionPoint.decode(new Buffer(Arrays.copyOfRange(dp, 2, dp.length)));
		// valid from tomorrow on
		Date tomorrow = new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
		byte[] der = issue(TestPKI.cert(pki.file("ee.pem")), aa, TestPKI.key(pki.file("aa.key")), tomorrow, new ArrayList<>(List.of(crlDistributionPoint)));
		// the current repository's CA key store: a JKS holding the root and the sub CA
		ICertificateReposHandler repos = pki.repository("ee");
		String caStore = pki.file("cas.jks").getPath();
		// The root and the sub CA, the two certificates above the authority in its chain.
		CertificateReposMng.getInstance().createKeyStoreForCAInJKS(caStore, "keystorepwd".toCharArray(), List.of(TestPKI.cert(pki.file("ca.pem")), TestPKI.cert(pki.file("sub.pem"))));
		repos.loadKeyStoreForCA("JKS", caStore, "keystorepwd".toCharArray());
		// Serves ca.crl, sub.crl and aa.crl on crlPort, the port written into all three
		// distribution points.
		HttpServer server = pki.serveFiles();
		try
		{
			GenericErrorList errors = new GenericErrorList();
			X509AttributeCertificateHandler handler = new X509AttributeCertificateHandler();
			assertTrue(handler.loadFromBuffer(der, errors), errors.getErrorsAsString());
			handler.setIssuerCertificate(aa);
			handler.setHolderCertificate(TestPKI.cert(pki.file("ee.pem")));
			// Now is about a day before notBefore; a throwaway error list keeps these expected
			// errors out of the list printed by the next assertion.
			assertFalse(handler.isValid(new Date(), new GenericErrorList()));
			// The day after tomorrow, well inside the 30 days counted from notBefore.
			assertTrue(handler.isValid(new Date(tomorrow.getTime() + 24L * 60 * 60 * 1000), errors), errors.getErrorsAsString());
		}
		finally
		{
			server.stop(0);
		}
	}
}
