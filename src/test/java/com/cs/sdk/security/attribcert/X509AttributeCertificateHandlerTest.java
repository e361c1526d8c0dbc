package com.cs.sdk.security.attribcert;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.TestPKI;
import com.cs.security.attribcert.AttCertValidityPeriodImpl;
import com.cs.security.attribcert.AttributeCertificateCSImpl;
import com.cs.security.attribcert.AttributeCertificateHolderImpl;
import com.cs.security.attribcert.AttributeCertificateInfoImpl;
import com.cs.security.attribcert.AttributeCertificateIssuerImpl;
import com.cs.security.attribcert.IssuerSerialImpl;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.AttributeImpl;
import com.cs.security.entity.AttributeValueImpl;
import com.cs.security.entity.SerialNumberImpl;
import com.cs.security.interfaces.Attribute;
import com.cs.security.interfaces.AttributeValue;
import com.cs.util.error.GenericErrorList;

import java.nio.file.Path;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Attribute certificate handlers: one issued for a holder, read by the "Generic" and the "ICPBrasil" handler. */
class X509AttributeCertificateHandlerTest
{
	@Test
	void genericAndICPBrasilHandlersReadAnIssuedAttributeCertificate(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), 1, 2);
		pki.issue("aa", "/CN=AA de Teste", "ee", 30);
		X509Certificate holder = TestPKI.cert(pki.file("ee.pem"));
		X509Certificate authority = TestPKI.cert(pki.file("aa.pem"));

		AttributeCertificateInfoImpl info = new AttributeCertificateInfoImpl();
		info.setVersion(1);
		AttributeCertificateHolderImpl acHolder = new AttributeCertificateHolderImpl();
		IssuerSerialImpl holderCert = new IssuerSerialImpl();
		holderCert.setIssuer(holder.getIssuerX500Principal());
		holderCert.setCertificateSerialNumber(new SerialNumberImpl(holder.getSerialNumber()));
		acHolder.setIssuerSerial(holderCert);
		info.setAttributeCertificateHolder(acHolder);
		AttributeCertificateIssuerImpl issuer = new AttributeCertificateIssuerImpl();
		issuer.setEntityName(authority.getSubjectX500Principal());
		info.setAttributeCertificateIssuer(issuer);
		info.setCertificateSerialNumber(new SerialNumberImpl(77));
		info.setSignature(new AlgorithmIdentifierImpl("SHA256withRSA"));
		info.setAttCertValidityPeriod(new AttCertValidityPeriodImpl(new Date(), 30));
		// id-at-role holding the UTF8String "aluno"
		info.setAttributes(new Attribute[] { new AttributeImpl("2 5 4 72", new AttributeValue[] { new AttributeValueImpl(new byte[] { 0x0C, 0x05, 'a', 'l', 'u', 'n', 'o' }) }) });
		info.setListOfExtensions(new ArrayList<>());
		AttributeCertificateCSImpl ac = new AttributeCertificateCSImpl();
		ac.setAttributeCertificateInfo(info);
		ac.setSignatureAlgorithm(new AlgorithmIdentifierImpl("SHA256withRSA"));
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(TestPKI.key(pki.file("aa.key")));
		byte[] der = ac.encodeAndSign(signature);

		GenericErrorList errors = new GenericErrorList();
		IX509AttributeCertificateHandler generic = X509AttributeCertificateHandlerFactory.newInstance(der, "Generic", errors);
		assertNotNull(generic, errors.getErrorsAsString());
		assertInstanceOf(X509AttributeCertificate.class, generic.getAttributeCertificate());
		assertTrue(generic.getAttributeCertificate().getListOfAttributes().toString().contains("2 5 4 72"), generic.getAttributeCertificate().getListOfAttributes().toString());
		assertTrue(generic.checkValidity(new Date(), errors), errors.getErrorsAsString());

		IX509AttributeCertificateHandler icp = X509AttributeCertificateHandlerFactory.newInstance(der, "ICPBrasil", errors);
		assertNotNull(icp, errors.getErrorsAsString());
		assertInstanceOf(ICPBrasilX509AttributeCertificate.class, icp.getAttributeCertificate());
		assertEquals(generic.getAttributeCertificate().getSerialNumber(), icp.getAttributeCertificate().getSerialNumber());
	}
}
