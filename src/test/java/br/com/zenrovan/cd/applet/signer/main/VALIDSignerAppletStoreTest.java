/*
 * Builds one temp home and store for both tests. TestPKI puts its PF certificate into the store. A
 * "pj" section is then appended to openssl.cnf, a 30-day certificate is issued from it, and its
 * key and chain are added under alias "empresa". The first test reads the listing, ordering, PEM,
 * CA check and type through the shared applet. The second signs through every sign method with the
 * PJ key and has openssl cms verify each result, then checks that failures return "" with the
 * reason in getErrors().
 */
package br.com.zenrovan.cd.applet.signer.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cs.security.TestPKI;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The signer applet (constructed directly, under Xvfb) on a "Microsoft" store (the Windows-MY stand-in)
 * holding two certificates with keys: TestPKI's PF A3 of "AC VALID Teste" (365 days) and a PJ A1 of
 * the root (30 days), whose key signs here. The host's runs (HostTest, AppletRunsTest) take
 * sign(text), the detached SHA-1 digest, PKCS#1, the PF certificate's PEM/type/CA and minDays.
 */
class VALIDSignerAppletStoreTest {

	@TempDir
	static Path home;
	static TestPKI store;
	static X509Certificate pf, pj;
	static String pjThumb;
	static VALIDSignerApplet applet;

	@BeforeAll
	static void twoCertificatesWithKeys() throws Exception {
		// Built once in @BeforeAll; pf, pj, pjThumb and applet are static and shared by both
		// tests.
		store = new TestPKI(home.toFile(), 0, 0);
		pf = store.a3InWindowsMy();
		// APPEND keeps what TestPKI already wrote to openssl.cnf and adds a section named "pj",
		// the name passed to issue below.
		Files.writeString(home.resolve("openssl.cnf"), "[ pj ]\nbasicConstraints=CA:false\nkeyUsage=critical,digitalSignature,nonRepudiation\n"
				+ "certificatePolicies=2.16.76.1.2.1.99\nsubjectAltName=otherName:2.16.76.1.3.4;PRINTABLESTRING:01021980123456789001234567890100000012"
				+ "34567890SSP/SP,otherName:2.16.76.1.3.2;PRINTABLESTRING:FULANO DE TAL,otherName:2.16.76.1.3.3;PRINTABLESTRING:11222333000181\n",
				StandardOpenOption.APPEND);
		store.issue("pj", "/C=BR/O=ICP-Brasil/CN=EMPRESA LTDA:11222333000181", "pj", 30);
		pj = TestPKI.cert(store.file("pj.pem"));
		pjThumb = TestPKI.thumbprint(pj);
		// The key is stored without a password, with the chain pj first and then the root from
		// ca.pem, so the applet can sign with it.
		store.windowsMy().setKeyEntry("empresa", TestPKI.key(store.file("pj.key")), null, new Certificate[] { pj, TestPKI.cert(store.file("ca.pem")) });
		applet = new VALIDSignerApplet();
	}

	@Test
	void listsTheStoreByExpirationAndAnswersPerThumbprint() throws Exception {
		// selectCertificates returns false on failure, and getErrors() then supplies the assertion
		// message.
		assertTrue(applet.selectCertificates("Microsoft"), applet.getErrors());
		assertEquals(2, applet.getSizeOfCertificates());
		// ordered: the PJ certificate (30 days) before the PF one (365 days)
		assertTrue(applet.selectCertificates("Microsoft", true, 0), applet.getErrors());
		List<String> seen = new ArrayList<String>();
		// There is no explicit next call: the getters describe the certificate that hasNext
		// stepped onto, so seen gets one "thumbprint|subject|issuer|notAfter" line per
		// certificate.
		while (applet.hasNext()) {
			seen.add(String.join("|", applet.getThumbprint(), applet.getSubjectCN(), applet.getIssuerCN(), applet.getNotAfter()));
		}
		// getNotAfter is expected as day/month/year with 24-hour time, formatted in the JVM's
		// default time zone.
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		assertEquals(List.of(pjThumb + "|EMPRESA LTDA:11222333000181|AC Raiz de Teste|" + f.format(pj.getNotAfter()),
				TestPKI.thumbprint(pf) + "|FULANO DE TAL:" + TestPKI.CPF + "|AC VALID Teste|" + f.format(pf.getNotAfter())), seen);

		String pem = applet.getCertificate(pjThumb);
		// Removes the BEGIN/END lines and all whitespace so only the base64 body is compared with
		// the DER encoding.
		assertEquals(Base64.getEncoder().encodeToString(pj.getEncoded()), pem.replaceAll("-----[A-Z ]+-----|\\s", ""));
		assertFalse(applet.isValidCA(pjThumb));
		assertEquals("a1", applet.getCertificateType(pjThumb).toLowerCase());
	}

	@Test
	void signsWithTheStoreKeyAsOpensslVerifies() throws Exception {
		// The accented character makes the UTF-8 byte form differ from its characters, so every
		// comparison works on these exact bytes.
		byte[] data = "conteúdo assinado\n".getBytes(StandardCharsets.UTF_8);
		Path file = Files.write(home.resolve("doc.txt"), data);
		// The lowercase hex SHA-256 of data is the pre-computed digest that
		// signDetachedWithMessageDigest signs.
		String sha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
		// Three signatures that embed the content: from raw bytes, from base64 text and from the
		// file.
		String[] attached = { applet.sign(data, pjThumb), applet.signDataB64(Base64.getEncoder().encodeToString(data), pjThumb, "SHA-256"),
				applet.signFromFile(file.toString(), pjThumb) };
		String[] detached = { applet.signDetachedFromFile(file.toString(), pjThumb, "SHA-256"),
				applet.signDetachedWithMessageDigest(sha256, pjThumb, "SHA-256") };
		for (String p7s : attached) {
			// The MIME decoder accepts line breaks inside the returned base64.
			Files.write(home.resolve("sig.p7s"), Base64.getMimeDecoder().decode(p7s));
			// -binary keeps the content bytes unchanged, so out.txt must equal data exactly.
			// -purpose any skips the certificate purpose check.
			store.openssl("cms", "-verify", "-binary", "-inform", "DER", "-in", "sig.p7s", "-CAfile", "ca.pem", "-purpose", "any", "-out", "out.txt");
			assertEquals(new String(data, StandardCharsets.UTF_8), Files.readString(home.resolve("out.txt")), applet.getErrors());
		}
		for (String p7s : detached) {
			Files.write(home.resolve("sig.p7s"), Base64.getMimeDecoder().decode(p7s));
			// Detached signatures hold no content, so -content supplies doc.txt; the output itself
			// is discarded.
			store.openssl("cms", "-verify", "-binary", "-inform", "DER", "-in", "sig.p7s", "-content", "doc.txt", "-CAfile", "ca.pem",
					"-purpose", "any", "-out", "/dev/null");
		}

		// a file that is not there, or a thumbprint not in the store: "" from every sign method, the reason in getErrors()
		assertEquals("", applet.signFromFile(home.resolve("falta.txt").toString(), pjThumb));
		// After a failure, getErrors() names the missing file.
		assertTrue(applet.getErrors().contains("falta.txt"), applet.getErrors());
		// A SHA-1 of the data has the length and form of a thumbprint but belongs to no
		// certificate in the store.
		String unknown = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
		// Seven calls cover every sign variant, including both sign overloads and signPkcs1Base64;
		// each must return "".
		assertEquals(List.of("", "", "", "", "", "", ""), List.of(applet.sign("texto", unknown), applet.sign(data, unknown),
				applet.signDataB64("AAAA", unknown), applet.signFromFile(file.toString(), unknown), applet.signDetachedFromFile(file.toString(), unknown),
				applet.signDetachedWithMessageDigest(sha256, unknown), applet.signPkcs1Base64("AAAA", unknown, "SHA256withRSA")));
		assertTrue(applet.getErrors().contains(unknown), applet.getErrors());
	}
}
