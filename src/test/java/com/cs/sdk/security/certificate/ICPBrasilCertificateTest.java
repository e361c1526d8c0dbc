package com.cs.sdk.security.certificate;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.entity.icpbrasil.EnumDCType;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ICP-Brasil certificates (job 8): the type from the policy OID (IcpBrasilPolicies.xml) and the PF/PJ data from the otherNames. */
class ICPBrasilCertificateTest
{
	static final String CPF = "12345678900";
	/** 2.16.76.1.3.1 / .4: birth date, CPF, NIS, RG, RG issuer and UF */
	static final String PF = "01021980" + CPF + "12345678901" + "000000123456789" + "SSPSP";

	static X509Certificate issue(Path in_dir, String in_name, String in_ext) throws Exception
	{
		Files.writeString(in_dir.resolve(in_name + ".ext"), in_ext);
		run(in_dir, "openssl", "req", "-newkey", "rsa:2048", "-nodes", "-keyout", in_name + ".key", "-out", in_name + ".csr", "-subj", "/C=BR/O=ICP-Brasil/CN=" + in_name);
		run(in_dir, "openssl", "x509", "-req", "-in", in_name + ".csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-CAcreateserial", "-out", in_name + ".pem", "-days", "2", "-extfile", in_name + ".ext");
		try (FileInputStream in = new FileInputStream(in_dir.resolve(in_name + ".pem").toFile()))
		{
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	static void run(Path in_dir, String... in_cmd) throws Exception
	{
		Process p = new ProcessBuilder(in_cmd).directory(in_dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) throw new IllegalStateException(out);
	}

	@Test
	void typeAndCpfOrCnpjComeFromThePolicyAndTheOtherNames(@TempDir Path dir) throws Exception
	{
		run(dir, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-days", "2", "-subj", "/C=BR/O=ICP-Brasil/CN=AC Teste",
				"-addext", "basicConstraints=critical,CA:true", "-addext", "keyUsage=critical,keyCertSign,cRLSign");
		X509Certificate pf = issue(dir, "FULANO DE TAL", "certificatePolicies=2.16.76.1.2.3.99\nbasicConstraints=CA:false\nsubjectAltName=otherName:2.16.76.1.3.1;PRINTABLESTRING:" + PF + ",email:fulano@example.com\n");
		X509Certificate pj = issue(dir, "EMPRESA LTDA", "certificatePolicies=2.16.76.1.2.1.99\nbasicConstraints=CA:false\nsubjectAltName=otherName:2.16.76.1.3.4;PRINTABLESTRING:" + PF
				+ ",otherName:2.16.76.1.3.2;PRINTABLESTRING:FULANO DE TAL,otherName:2.16.76.1.3.3;PRINTABLESTRING:11222333000181\n");

		IX509DigitalCertificate a3 = X509DigitalCertificateHandlerFactory.newInstance(pf, "ICPBrasil").getDigitalCertificate();
		assertInstanceOf(ICPBrasilPFX509DigitalCertificate.class, a3);
		assertEquals(EnumDCType.a3, ((ICPBrasilPFX509DigitalCertificate) a3).getType());
		assertEquals(CPF, ((ICPBrasilPFX509DigitalCertificate) a3).getCpf());

		IX509DigitalCertificate a1 = X509DigitalCertificateHandlerFactory.newInstance(pj, "ICPBrasil").getDigitalCertificate();
		assertInstanceOf(ICPBrasilPJX509DigitalCertificate.class, a1);
		assertEquals(EnumDCType.a1, ((ICPBrasilPJX509DigitalCertificate) a1).getType());
		assertEquals("11222333000181", ((ICPBrasilPJX509DigitalCertificate) a1).getCnpj());
		assertEquals(CPF, ((ICPBrasilPJX509DigitalCertificate) a1).getCpf());
	}
}
