/*
 * Starts the host as its own process through HostProcess in one temp home, where TestPKI put an A3
 * certificate into the user's store. Most tests go through ask, which starts a fresh host for each
 * request and checks the success flag in the reply's object under the same key. Tests that need
 * several frames in one session drive HostProcess directly: fingerprint capture, malformed
 * requests, a length prefix split across writes, and the idle exit. magicNumber is sent with each
 * request and must come back unchanged in the reply.
 */
package br.com.zenrovan.cd.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.zenrovan.cd.host.constants.Errors;
import com.cs.LocalServices;
import com.cs.security.TestPKI;
import com.mibemex.gbsfingerprint.FingerImages;

import sun.security.pkcs.PKCS7;

/** Each request key of the host, one frame to Main as a browser starts it, answered on the stand-ins. */
class HostTest {

	@TempDir
	static Path home;
	static TestPKI store;
	static X509Certificate ee;

	@BeforeAll
	static void userStore() throws Exception {
		// ee is the certificate whose thumbprint the requests carry.
		store = new TestPKI(home.toFile(), 0, 0);
		ee = store.a3InWindowsMy();
	}

	/** Starts the host, sends {key: fields, magicNumber: 7}; returns the reply's key object, which must be a success. */
	static JSONObject ask(String key, String fields) throws Exception {
		// Closing the HostProcess force-kills the host, so each ask runs one request against a
		// freshly started JVM, waiting up to 60 s for the reply.
		try (HostProcess host = new HostProcess(home)) {
			JSONObject reply = host.ask("{\"" + key + "\":" + fields + ",\"magicNumber\":7}", 60);
			// A null reply means no frame came back within the timeout.
			assertNotNull(reply, key + ": no reply");
			assertEquals(7, reply.getInt("magicNumber"), reply.toString());
			assertTrue(reply.getJSONObject(key).getBoolean("success"), reply.toString());
			return reply.getJSONObject(key);
		}
	}

	/**
	 * Returns an object left open so callers can append fields; for example, thumb() + "}" gives
	 * {"thumbprint":"<hex>"}.
	 */
	static String thumb() throws Exception {
		return "{\"thumbprint\":\"" + TestPKI.thumbprint(ee) + "\"";
	}

	@Test
	void applicationInfoAndKeepHostAlive() throws Exception {
		assertEquals("JValidHostApp", ask("applicationInfo", "{}").getJSONObject("content").getString("name"));
		// keepHostAlive only has to answer success.
		ask("keepHostAlive", "{}");
	}

	@Test
	void listMyCertificates() throws Exception {
		JSONArray all = ask("listMyCertificates", "{\"orderByExpirationDate\":true,\"minDays\":400}").getJSONArray("content");
		JSONObject c = null;
		for (int i = 0; i < all.length(); i++) {
			// Keeps the entry whose thumbprint is ee's, or leaves c null when none matches.
			c = TestPKI.thumbprint(ee).equals(all.getJSONObject(i).getString("thumbprint")) ? all.getJSONObject(i) : c;
		}
		assertNotNull(c, all.toString());
		assertEquals("FULANO DE TAL:" + TestPKI.CPF, c.getString("subjectcn"));
		assertEquals("AC VALID Teste", c.getString("issuercn"));
		// minDays keeps only certificates expiring within that many days
		assertTrue(ask("listMyCertificates", "{\"orderByExpirationDate\":true,\"minDays\":30}").getJSONArray("content").isEmpty());
	}

	@Test
	void signDataAttachedAndDetached() throws Exception {
		byte[] data = "dados a assinar".getBytes(StandardCharsets.UTF_8);
		// The text is sent as is, without detached, so the result embeds the content.
		String attached = ask("signData", thumb() + ",\"data\":\"dados a assinar\"}").getJSONObject("content").getString("data");
		PKCS7 p7 = new PKCS7(Base64.getMimeDecoder().decode(attached));
		// verify() returns the signer infos that verify; there must be exactly one, and its
		// certificate must be ee.
		assertEquals(1, p7.verify().length);
		assertEquals(ee, p7.getCertificates()[0]);

		// For detached, the request carries the hex SHA-1 of the data instead of the data, and the
		// result is then verified against the original bytes.
		String digest = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
		String detached = ask("signData", thumb() + ",\"data\":\"" + digest + "\",\"detached\":true}").getJSONObject("content").getString("data");
		assertEquals(1, new PKCS7(Base64.getMimeDecoder().decode(detached)).verify(data).length);
	}

	@Test
	void signDataPKCS1() throws Exception {
		byte[] data = "dados".getBytes(StandardCharsets.UTF_8);
		// For PKCS#1 the data goes in as base64, and the raw signature is checked with ee's public
		// key under the same algorithm.
		String sig = ask("signDataPKCS1", thumb() + ",\"data\":\"" + Base64.getEncoder().encodeToString(data) + "\",\"sigalg\":\"SHA256withRSA\"}")
				.getJSONObject("content").getString("data");
		Signature v = Signature.getInstance("SHA256withRSA");
		v.initVerify(ee);
		v.update(data);
		assertTrue(v.verify(Base64.getMimeDecoder().decode(sig)));
	}

	@Test
	void getCertificatePemTypeAndIsValidCA() throws Exception {
		String pem = ask("getCertificatePem", thumb() + "}").getJSONObject("content").getString("certificate");
		// The PEM must start with its header followed by CRLF and end exactly at the footer, with
		// no trailing newline.
		assertTrue(pem.startsWith("-----BEGIN CERTIFICATE-----\r\n") && pem.endsWith("-----END CERTIFICATE-----"));
		assertEquals(Base64.getEncoder().encodeToString(ee.getEncoded()), pem.replaceAll("-----[A-Z ]+-----|\\s", ""));
		assertEquals("A3", ask("getCertificateType", thumb() + "}").getJSONObject("content").getString("type").toUpperCase());
		assertTrue(ask("isValidCA", thumb() + "}").getJSONObject("content").getBoolean("checkResult"));
	}

	@Test
	void listCSP() throws Exception {
		JSONArray csps = ask("listCSP", "{}").getJSONArray("content");
		// toList turns each provider object into a Map, so the test passes only if one entry has
		// exactly this name and type 24.
		assertTrue(csps.toList().contains(Map.of("cspname", "Microsoft Enhanced RSA and AES Cryptographic Provider", "csptype", 24)), csps.toString());
	}

	@Test
	void createKeyPairThenInstallCertificate() throws Exception {
		String csp = "Microsoft Enhanced RSA and AES Cryptographic Provider";
		// The reply returns the CSR and the container that holds the new key.
		JSONObject pair = ask("createKeyPair", "{\"cspname\":\"" + csp + "\",\"keysize\":2048,\"keyexportable\":true,"
				+ "\"subjectcn\":\"CN=BELTRANO,O=ICP-Brasil,C=BR\",\"sigalg\":\"SHA256withRSA\"}").getJSONObject("content");
		assertEquals(csp, pair.getString("cspname"));
		String p7b = store.issueA3(pair.getString("csr"));
		// Installing into the same provider and container ties the issued certificate to the
		// generated key.
		ask("installCertificate", "{\"cspname\":\"" + csp + "\",\"container\":\"" + pair.getString("container") + "\",\"certificate\":\"" + p7b + "\"}");
		// Passes if some alias holds a BELTRANO certificate as a key entry; an exception while
		// reading an alias counts as no match.
		assertTrue(Collections.list(store.windowsMy().aliases()).stream().anyMatch(a -> {
			try {
				return store.windowsMy().getCertificate(a).toString().contains("CN=BELTRANO") && store.windowsMy().isKeyEntry(a);
			} catch (Exception ex) {
				return false;
			}
		}));
	}

	@Test
	void testCSPCheckICPAlgCheckMaxContainers() throws Exception {
		ask("testCSP", thumb() + ",\"keysize\":2048,\"alg\":\"SHA256\"}");
		assertTrue(ask("checkICPAlg", thumb() + ",\"ignoreMicrosoftCSP\":false}").getJSONObject("content").getBoolean("checkResult"));
		// With ten containers allowed the check passes, and with zero it fails.
		assertTrue(ask("checkMaxContainers", thumb() + ",\"ignoreMicrosoftCSP\":false,\"maxContainers\":10}").getJSONObject("content").getBoolean("checkResult"));
		assertFalse(ask("checkMaxContainers", thumb() + ",\"ignoreMicrosoftCSP\":false,\"maxContainers\":0}").getJSONObject("content").getBoolean("checkResult"));
	}

	@Test
	void deviceTypeOfTheVirtualCard() throws Exception {
		// Starts pcscd and the virtual card if they are not running yet, waiting up to about 10 s
		// for the card; it stays inserted until the JVM exits.
		LocalServices.insertCard();
		assertEquals("TOKEN", ask("deviceType", "{}").getJSONObject("content").getString("type"));
	}

	@Test
	void machineDNA() throws Exception {
		JSONObject dna = ask("machineDNA", "{}").getJSONObject("content");
		assertEquals(InetAddress.getLocalHost().getHostName(), dna.getString("hostname"));
		// Both ids must be non-empty and differ from each other.
		assertFalse(dna.getString("dna").isEmpty() || dna.getString("dnaOld").isEmpty() || dna.getString("dna").equals(dna.getString("dnaOld")));
		// the machine-DNA applet in the plug-in's stand-in gives the same name and ID
		List<String> cmd = HostProcess.java(home);
		// Uses the same launcher prefix to run MainApplet's getMachineName and getDNA(1, false,
		// "") in another process, each call introduced by "--".
		Collections.addAll(cmd, "stub.plugin.AppletRunner", "br.com.zenrovan.ras.main.MainApplet", "--", "getMachineName", "--", "getDNA", "1", "false", "");
		// stderr is merged into stdout, and reading lasts until that process closes its output.
		String out = new String(new ProcessBuilder(cmd).directory(home.toFile()).redirectErrorStream(true).start().getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Each call prints "name(args) -> result"; both results must equal what the host reported.
		assertTrue(out.contains("getMachineName() -> " + dna.getString("hostname") + "\n") && out.contains("getDNA(1, false, ) -> " + dna.getString("dna") + "\n"), out);
	}

	@Test
	void fingerprintCaptureFramesThenStop() throws Exception {
		Path bioHome = FingerImages.standinHome();
		FingerImages.reader(true);
		// A self-signed two-day certificate, passed to the host as a system property.
		store.openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "acbio.key", "-out", "acbio.pem", "-days", "2", "-subj", "/CN=ACBio");
		try (HostProcess host = new HostProcess(bioHome, "-Djna.library.path=" + System.getProperty("jna.library.path"),
				"-Dbiometric.recipient.certificate=" + home.resolve("acbio.pem"))) {
			host.send("{\"initFingerprintCapture\":{\"cpf\":\"12345678900\",\"nfiq\":5,\"contrast\":0,\"templateQuality\":0},\"magicNumber\":9}");
			StringBuilder frames = new StringBuilder();
			JSONObject done = null;
			// Reads frames until one carries fingerprintCaptureCompleted or 20 s pass without a
			// frame, collecting each frame's keys in frames.
			for (JSONObject r; done == null && (r = host.reply(20)) != null; frames.append(r.keySet())) {
				assertEquals(9, r.getInt("magicNumber"));
				if (r.has("fingerprintReaderPlugged")) {
					// A finger image is placed only after the host reports the reader plugged.
					FingerImages.place(FingerImages.draw(5, 9));
				}
				done = r.optJSONObject("fingerprintCaptureCompleted");
			}
			assertTrue(frames.toString().contains("initFingerprintCapture") && frames.toString().contains("fingerprintReaderPlugged"), frames.toString());
			// If the loop timed out, done is still null and this line fails.
			assertTrue(done.getBoolean("success"), done.toString());
			assertTrue(Base64.getDecoder().decode(done.getJSONObject("content").getString("biometricToken")).length > 100);
			// A stop request in the same session must succeed.
			assertTrue(host.ask("{\"stopFingerprintCapture\":{},\"magicNumber\":10}", 20).getJSONObject("stopFingerprintCapture").getBoolean("success"));
		}
	}

	@Test
	void unknownKeyAndMissingFieldAnswerAnInvalidMessageError() throws Exception {
		try (HostProcess host = new HostProcess(home)) {
			// An unknown key and a signData request without data are both sent to one host, so it
			// must go on answering after the first error.
			for (String bad : new String[] { "{\"noSuchKey\":{},\"magicNumber\":1}", "{\"signData\":{\"thumbprint\":\"ab\"},\"magicNumber\":2}" }) {
				JSONObject error = host.ask(bad, 20).getJSONObject("error");
				assertEquals(Errors.TYPE_JSON_ERROR, error.getInt("errorType"));
				assertEquals(Errors.CODE_INVALID_MESSAGE, error.getInt("errorCode"));
			}
		}
	}

	@Test
	void lengthPrefixDeliveredInTwoReads() throws Exception {
		try (HostProcess host = new HostProcess(home)) {
			// A first full exchange proves the host is up and waiting for the next frame.
			assertNotNull(host.ask("{\"keepHostAlive\":{},\"magicNumber\":1}", 60));
			// the host now waits in its read: the pipe hands it the prefix's first two bytes alone
			byte[] body = "{\"applicationInfo\":{},\"magicNumber\":2}".getBytes(StandardCharsets.UTF_8);
			OutputStream out = host.process.getOutputStream();
			// The length is little-endian: the 38-byte body fits in the first byte, so the prefix
			// is 38, 0, 0, 0, sent here as two halves.
			out.write(new byte[] { (byte) body.length, 0 });
			out.flush();
			// The pause makes the two halves of the prefix arrive as separate reads.
			Thread.sleep(500);
			out.write(new byte[] { 0, 0 });
			out.write(body);
			out.flush();
			JSONObject reply = host.reply(20);
			assertNotNull(reply);
			assertTrue(reply.getJSONObject("applicationInfo").getBoolean("success"), reply.toString());
		}
	}

	@Test
	void exitsAfterFiveIdleSeconds() throws Exception {
		try (HostProcess host = new HostProcess(home)) {
			// After this exchange nothing more is sent.
			assertNotNull(host.ask("{\"keepHostAlive\":{},\"magicNumber\":1}", 20));
			// Still running after 4 idle seconds, then gone within 10 more, with exit code 0.
			assertFalse(host.process.waitFor(4, TimeUnit.SECONDS));
			assertTrue(host.process.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, host.process.exitValue());
		}
	}
}
