package com.cs.espolicy.xmldsig;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** XAdES 1.3.2 QualifyingProperties (job 5): signing time, policy id and signing certificate, written and read back through JAXB. */
class SignaturePolicyXMLDSigBuilderTest
{
	@Test
	void qualifyingPropertiesAreWrittenAndReadBack() throws Exception
	{
		SignaturePolicyXMLDSigBuilder builder = new SignaturePolicyXMLDSigBuilder();
		builder.setQualifierTypeId("qp1");
		builder.setSignedPropertiesId("sp1");
		builder.setSigningTime(new Date());
		builder.setPolicyId("2.16.76.1.7.1.99.1");
		builder.addSigningCertificateCertID("CN=Signer", BigInteger.valueOf(4097), "http://www.w3.org/2000/09/xmldsig#sha1", new byte[20]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(builder.encode(out));
		String xml = out.toString("UTF-8");
		assertTrue(xml.contains("http://uri.etsi.org/01903/v1.3.2#") && xml.contains("SigningTime") && xml.contains("2.16.76.1.7.1.99.1") && xml.contains("CN=Signer"), xml);

		SignaturePolicyXMLDSigBuilder read = new SignaturePolicyXMLDSigBuilder();
		assertTrue(read.decode(new ByteArrayInputStream(out.toByteArray())));
		assertEquals("2.16.76.1.7.1.99.1", read.getQualifyingPropertiesType().getSignedProperties().getSignedSignatureProperties()
				.getSignaturePolicyIdentifier().getSignaturePolicyId().getSigPolicyId().getIdentifier().getValue());
		assertEquals(BigInteger.valueOf(4097), read.getQualifyingPropertiesType().getSignedProperties().getSignedSignatureProperties()
				.getSigningCertificate().getCert().get(0).getIssuerSerial().getX509SerialNumber());
	}
}
