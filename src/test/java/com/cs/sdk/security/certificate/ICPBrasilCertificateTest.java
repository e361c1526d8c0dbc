package com.cs.sdk.security.certificate;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.sdk.mng.CertificateReposMng;
import com.cs.security.TestPKI;
import com.cs.security.entity.icpbrasil.EnumDCType;
import com.cs.security.repository.ICertificateReposHandler;
import com.cs.util.error.GenericErrorList;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ICP-Brasil certificates: the type from the policy OID (IcpBrasilPolicies.xml) and the PF/PJ data from the otherNames. */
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

	/** the folder of the program's classes (target/classes), where the bundled trust stores are */
	static Path classes() throws Exception
	{
		return Path.of(X509DigitalCertificateHandlerFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	/**
	 * newInstance(cert) in a loader of its own with bin/run's class path (target/classes and target/classpath.txt), behind
	 * in_first if given: the handler reads its trust stores from its package's folder in the first class path entry that has
	 * one (in a test JVM the test classes' folder), and the store singleton starts empty.
	 */
	static Object newInstance(Path in_first, X509Certificate in_cert) throws Exception
	{
		List<URL> path = new ArrayList<>();
		if (in_first != null) path.add(in_first.toUri().toURL());
		path.add(classes().toUri().toURL());
		for (String lib : Files.readString(classes().resolveSibling("classpath.txt")).trim().split(File.pathSeparator)) path.add(Path.of(lib).toUri().toURL());
		ClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		return loader.loadClass(X509DigitalCertificateHandlerFactory.class.getName()).getMethod("newInstance", X509Certificate.class).invoke(null, in_cert);
	}

	@Test
	void aRootStoreThatFailedToLoadIsLoadedByTheNextCall(@TempDir Path dir) throws Exception
	{
		IcpBrasilTrustStoreSingleton stores = IcpBrasilTrustStoreSingleton.getInstance();
		stores.setCertificateReposHandlerForCARoot(null);
		try
		{
			// first a folder without the store, then the folder of the bundled stores
			assertThrows(DigitalCertificateException.class, () -> stores.loadRootTrustStore(dir.toString()));
			stores.loadRootTrustStore(classes().resolve("com/cs/sdk/security/certificate").toString());
			assertNotNull(stores.getCertificateReposHandlerForCARoot().getKeyStoreForCA());
		}
		finally
		{
			stores.setCertificateReposHandlerForCARoot(null);
		}
	}

	@Test
	void newInstanceTellsAnICPBrasilCertificateByItsChain(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), TestPKI.freePort(), TestPKI.freePort());
		pki.issue("sub", "/C=BR/O=ICP-Brasil/CN=AC Intermediaria de Teste", "subca", 3650);
		Files.writeString(pki.file("openssl.cnf").toPath(), "[ a3 ]\ncertificatePolicies = 2.16.76.1.2.3.99\nsubjectAltName = otherName:2.16.76.1.3.1;PRINTABLESTRING:" + PF + "\n", StandardOpenOption.APPEND);
		pki.issue("user", "/C=BR/O=ICP-Brasil/CN=CICLANO", "a3", 365, "sub");
		// the stores as shipped hold no root: a self-signed certificate is a generic one
		assertEquals("X509DigitalCertificateHandler", newInstance(null, TestPKI.cert(pki.file("ca.pem"))).getClass().getSimpleName());

		// the test root and CA imported into copies of the stores, as a deployment imports ICP-Brasil's (README)
		Path stores = Files.createDirectories(dir.resolve("stores/com/cs/sdk/security/certificate"));
		for (String[] store : new String[][] {{"icpBrasilCARoot.jks", "ca.pem"}, {"icpBrasilCAs.jks", "sub.pem"}})
		{
			Files.copy(classes().resolve("com/cs/sdk/security/certificate/" + store[0]), stores.resolve(store[0]));
			TestPKI.run(dir.toFile(), null, "keytool", "-importcert", "-noprompt", "-alias", "ac", "-file", store[1], "-keystore", stores.resolve(store[0]).toString(), "-storepass", "keystorepwd");
		}
		Object user = newInstance(dir.resolve("stores"), TestPKI.cert(pki.file("user.pem")));
		assertEquals("X509DigitalCertificateICPBrasilHandler", user.getClass().getSimpleName());
		Object cert = user.getClass().getMethod("getDigitalCertificate").invoke(user);
		assertEquals("ICPBrasilPFX509DigitalCertificate", cert.getClass().getSimpleName());
		assertEquals("a3", cert.getClass().getMethod("getType").invoke(cert).toString());

		// a certificate of another CA (a root of the same name, another key)
		TestPKI other = new TestPKI(Files.createDirectory(dir.resolve("other")).toFile(), TestPKI.freePort(), TestPKI.freePort());
		assertEquals("X509DigitalCertificateHandler", newInstance(dir.resolve("stores"), TestPKI.cert(other.file("ee.pem"))).getClass().getSimpleName());
	}

	@Test
	void isValidJudgesTheCertificateAtTheDateAsked(@TempDir Path dir) throws Exception
	{
		TestPKI pki = new TestPKI(dir.toFile(), TestPKI.freePort(), TestPKI.freePort());
		// the current repository's CA key store: a JKS holding the CA as trusted certificate
		ICertificateReposHandler repos = pki.repository("ee");
		String caStore = pki.file("ca.jks").getPath();
		CertificateReposMng.getInstance().createKeyStoreForCAInJKS(caStore, "keystorepwd".toCharArray(), List.of(TestPKI.cert(pki.file("ca.pem"))));
		repos.loadKeyStoreForCA("JKS", caStore, "keystorepwd".toCharArray());
		HttpServer server = pki.serveFiles();
		try
		{
			IX509DigitalCertificateHandler handler = new X509DigitalCertificateHandler(TestPKI.cert(pki.file("ee.pem")));
			GenericErrorList errors = new GenericErrorList();
			assertTrue(handler.isValid(new Date(), errors), errors.getErrorsAsString());
			// a day after the certificate's 365 days
			assertFalse(handler.isValid(new Date(System.currentTimeMillis() + 366L * 24 * 60 * 60 * 1000), errors));
		}
		finally
		{
			server.stop(0);
		}
	}
}
