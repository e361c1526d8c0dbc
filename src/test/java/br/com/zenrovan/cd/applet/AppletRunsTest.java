/*
 * Exercises the signer and enroll applets end to end, mostly by starting a second JVM on
 * AppletRunner with a list of applet calls separated by "--" and reading back each "call(args) ->
 * result" line it prints. Tests that must reach AWT windows or the JVM-wide HTTPS socket factory
 * call AppletRunner.run in this JVM instead, and read the returned results or the captured output.
 * A one-time setup creates two certificate stores under a temp home shared by every test, so files
 * such as ca.pem stay available from one test to the next. Outcomes are checked in the Windows
 * certificate stores, on a SoftHSM2 token through pkcs11-tool, and in NSS databases made with
 * certutil.
 */
package br.com.zenrovan.cd.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenrovan.cd.host.HostProcess;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cs.LocalServices;
import com.cs.security.TestPKI;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import sun.security.pkcs.PKCS7;
import stub.plugin.AppletRunner;

/**
 * The signer and enroll applets and EnrollApplet in the browser plug-in's stand-in
 * (stub.plugin.AppletRunner), run as the README shows (the biometric applet's run is
 * VALIDBiometricAppletTest).
 */
class AppletRunsTest {

	static final String ENROLL = "br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet";
	static final String SIGNER = "br.com.zenrovan.cd.applet.signer.main.VALIDSignerApplet";
	/**
	 * CSP name passed to the CSMSCAPI createPkcs10 calls; it also appears verbatim inside the call
	 * text that result() looks up, so both uses must stay identical.
	 */
	static final String AES = "Microsoft Enhanced RSA and AES Cryptographic Provider";

	/**
	 * Static, so one folder serves the whole class: files written by the setup or by one test,
	 * such as ca.pem, are still there for the next.
	 */
	@TempDir
	static Path home;
	static TestPKI store, signerStore;
	static X509Certificate signer;

	/** Two users' stores: the signer's holds one certificate, the enroll runs add theirs to the other. */
	@BeforeAll
	static void userStores() throws Exception {
		store = new TestPKI(home.toFile(), 0, 0);
		// The returned certificate is not kept; the enroll tests use this store only through its
		// folder, which is the shared home, and through its issueA3, openssl and windowsMy
		// methods.
		store.a3InWindowsMy();
		// The signer's store has its own subfolder, so the signer runs, which use it as their
		// home, see only the one certificate kept in signer.
		signerStore = new TestPKI(Files.createDirectories(home.resolve("signer")).toFile(), 0, 0);
		signer = signerStore.a3InWindowsMy();
	}

	/**
	 * java ... stub.plugin.AppletRunner args in the folder h (also user.home), each output line to
	 * onLine; returns the output.
	 */
	static String page(Path h, Map<String, String> env, Consumer<String> onLine, String... args) throws Exception {
		// HostProcess supplies the java command for folder h; the runner class and then the
		// caller's arguments are appended to it.
		List<String> cmd = HostProcess.java(h);
		cmd.add("stub.plugin.AppletRunner");
		Collections.addAll(cmd, args);
		// Standard error is merged into the same stream, so stack traces end up in the returned
		// text and in failure messages.
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(h.toFile()).redirectErrorStream(true);
		// env is added over the inherited environment; this is how the token tests pass
		// SOFTHSM2_CONF to the child.
		pb.environment().putAll(env);
		Process p = pb.start();
		StringBuilder out = new StringBuilder();
		// All output is read to the end before waitFor, so the child cannot stall on a full pipe;
		// each line reaches onLine before it is appended.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; out.append(line).append('\n')) {
				onLine.accept(line);
			}
		}
		// A non-zero exit code fails the test with the whole output as the message.
		assertEquals(0, p.waitFor(), out.toString());
		return out.toString();
	}

	static String page(String... args) throws Exception {
		// Shorthand for a run in the shared home with no extra environment and no per-line
		// handling.
		return page(home, Map.of(), line -> { }, args);
	}

	/** What the page call printed as its result ("call(args) -> result", with Base64 continuation lines). */
	static String result(String out, String call) {
		// Multiline mode lets ^ match at any line start, and quoting makes the parentheses and
		// dollar signs in call literal. The group takes the rest of that line plus each following
		// line made only of Base64 characters, so a wrapped signature comes back as
		// "MIIB...\nAbC=" with its newlines kept. Only the first match counts.
		Matcher m = Pattern.compile("^" + Pattern.quote(call + " -> ") + "(.*(?:\\n[A-Za-z0-9+/=]+$)*)", Pattern.MULTILINE).matcher(out);
		assertTrue(m.find(), call + " in\n" + out);
		return m.group(1);
	}

	@Test
	void signerSelectsSignsAndGivesTheCertificate() throws Exception {
		// The signer runs with signerStore's folder as its home, so selectCertificates can only
		// find the single certificate made in setup.
		String out = page(signerStore.dir.toPath(), Map.of(), line -> { }, SIGNER, "--", "selectCertificates", "Microsoft", "--", "hasNext",
				"--", "getThumbprint", "--", "sign", "texto", "$3", "--", "getCertificate");
		assertEquals(TestPKI.thumbprint(signer), result(out, "getThumbprint()"));
		// The MIME decoder is used because the captured signature still holds the newlines between
		// its lines; verify() must yield exactly one verified signer.
		assertEquals(1, new PKCS7(Base64.getMimeDecoder().decode(result(out, "sign(texto, $3)"))).verify().length);
		// Stripping all whitespace removes both the space after the arrow and the PEM line breaks,
		// so the text can be compared with the certificate's DER as one unbroken Base64 string.
		assertTrue(out.replaceAll("\\s", "").contains("getCertificate()->-----BEGINCERTIFICATE-----"
				+ Base64.getEncoder().encodeToString(signer.getEncoded())), out);
	}

	@Test
	void signerChooseCertificateDialog() throws Exception {
		signerStore.windowsMy();
		// Plays the user: every 100 ms, for up to 300 tries, it looks for a showing dialog,
		// selects the first entry of its list and fires the OK button's action. The casts follow
		// the dialog's layout, with the list at index 1 of the first container and OK at index 0
		// of the second, so a layout change breaks them.
		Thread user = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing()) {
						((java.awt.List) ((Container) w.getComponent(0)).getComponent(1)).select(0);
						Button ok = (Button) ((Container) w.getComponent(1)).getComponent(0);
						ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
					// Being interrupted just ends the helper without pressing anything.
					return;
				}
			}
		});
		user.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Runs in this JVM because the helper thread can only find the dialog in this process's
		// window list.
		List<Object> results = AppletRunner.run(new String[] { SIGNER, "activateDialog=TRUE", "--", "selectCertificates", "Microsoft",
				"--", "getThumbprint" }, new PrintStream(out, true));
		// Joined before asserting, so the helper has finished with the dialog either way.
		user.join();
		// selectCertificates answers true, and getThumbprint answers the certificate picked in the
		// dialog, which must be the signer store's only one.
		assertEquals(List.of(true, TestPKI.thumbprint(signer)), results, out.toString());
	}

	@Test
	void enrollCSMSCAPIRequestThenItsCertificate() throws Exception {
		// One process runs all the calls in order. getPkcs10 sits right after the first
		// createPkcs10, so it returns that request and not one from the later calls.
		String out = page(ENROLL, "--", "retrieveProviders", "--", "getProvidersCount",
				"--", "createPkcs10", "CN=BELTRANO,O=ICP-Brasil,C=BR", "SHA256withRSA", "2048", "CSMSCAPI", AES, "", "true", "24",
				"--", "getPkcs10", "--", "createPkcs10", "", "SHA256withRSA", "2048", "CSMSCAPI", AES, "", "true", "24",
				"--", "createPkcs10", "CN=FULANO,C=BR", "SHA256withRSA", "2048", "SunMSCAPI", "", "", "true", "24");
		// result() searches the whole output, so the assertions need not follow the order of the
		// calls.
		assertEquals("3", result(out, "getProvidersCount()"));
		// SunMSCAPI: a key in the default CSP's default container
		assertEquals("true", result(out, "createPkcs10(CN=FULANO,C=BR, SHA256withRSA, 2048, SunMSCAPI, , , true, 24)"));
		// an empty DN: the error reaches the page's showError
		assertEquals("false", result(out, "createPkcs10(, SHA256withRSA, 2048, CSMSCAPI, " + AES + ", , true, 24)"));
		// The failure also shows up as the page's showError call, with the exception class among
		// its arguments.
		assertTrue(out.contains("window.showError(1, 200, java.lang.RuntimeException"), out);
		// The test CA issues a certificate for the request and returns it as the PKCS#7 text
		// passed on below.
		String p7b = store.issueA3(result(out, "getPkcs10()"));
		// acceptPkcs7 runs in a fresh process, so it only works if the key made by the first
		// createPkcs10 outlived the earlier run.
		out = page(ENROLL, "--", "acceptPkcs7", p7b, "CSMSCAPI", "");
		assertEquals("true", result(out, "acceptPkcs7(" + p7b + ", CSMSCAPI, )"));
	}

	@Test
	void enrollRootCAIntoTheWindowsStore() throws Exception {
		// The CA certificate from the shared home is passed as PEM text; the second argument is
		// the literal string "null".
		String out = page(ENROLL, "--", "installRootCAIntoMSStore", Files.readString(home.resolve("ca.pem")), "null");
		assertTrue(out.contains("window.setMessage(Operacao realizada com sucesso)"), out);
		store.windowsMy();
		// getCertificateAlias gives null when the store lacks the certificate, so assertNotNull
		// checks that it was installed.
		KeyStore root = KeyStore.getInstance("Windows-ROOT");
		root.load(null, null);
		assertNotNull(root.getCertificateAlias(TestPKI.cert(store.file("ca.pem"))));
	}

	/** The chain an https address names is downloaded over TLS from the server of that address. */
	@Test
	void enrollRootCAFromAnHttpsAddress() throws Exception {
		Path tls = Files.createDirectories(home.resolve("tls"));
		TestPKI.run(tls.toFile(), null, "openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "tls.key", "-out", "tls.pem",
				"-days", "1", "-subj", "/C=BR/O=ICP-Brasil/CN=AC Raiz HTTPS de Teste", "-addext", "subjectAltName=IP:127.0.0.1");
		X509Certificate root = TestPKI.cert(tls.resolve("tls.pem").toFile());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(null, null);
		// The empty password given here must match the one given to the key manager factory.
		keys.setKeyEntry("tls", TestPKI.key(tls.resolve("tls.key").toFile()), new char[0], new Certificate[] { root });
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, new char[0]);
		SSLContext serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
		// Port 0 takes any free loopback port, which is read back later with getAddress; backlog 0
		// keeps the system default.
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
		// Every path gets the same response: the server's own certificate in PEM, which is
		// therefore the root the applet is expected to install.
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(tls.resolve("tls.pem"));
			// The body length is known up front, so a fixed-length response is sent.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The client side trusts only that certificate, so the download succeeds only against this
		// server.
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("tls", root);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext clientContext = SSLContext.getInstance("TLS");
		clientContext.init(null, tmf.getTrustManagers(), null);
		// The default HTTPS socket factory is JVM-wide, so the old one is kept and put back in
		// finally for later tests.
		SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
		try {
			store.windowsMy();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Runs in this JVM so the applet's HTTPS download uses the factory set above; a child
			// process would not see it.
			AppletRunner.run(new String[] { ENROLL, "--", "downloadAndInstallCertRootP7b",
					"https://127.0.0.1:" + server.getAddress().getPort() + "/tls.pem" }, new PrintStream(out, true));
			assertTrue(out.toString().contains("window.setMessage(Operacao realizada com sucesso)"), out.toString());
			KeyStore rootStore = KeyStore.getInstance("Windows-ROOT");
			rootStore.load(null, null);
			// Checks that the certificate served over TLS is now in the root store.
			assertNotNull(rootStore.getCertificateAlias(root), out.toString());
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(previous);
			server.stop(0);
		}
	}

	@Test
	void enrollOnTheVirtualCardAndSoftHSM2Token() throws Exception {
		LocalServices.insertCard();
		Path conf = LocalServices.softHsmToken().resolveSibling("softhsm2.conf");
		// PKCS11Wrapper loads the PKCS#11 bridge from the working folder
		Files.copy(Path.of("CSPKCS11Wrapper.dll"), home.resolve("CSPKCS11Wrapper.dll"), StandardCopyOption.REPLACE_EXISTING);
		// The count of private keys on the token before the run, compared again at the end.
		long keys = tokenPrivateKeys(conf);
		// checkSmartCardInfo first: getDeviceType loads the device table from the classes, and it stays loaded
		String out = page(home, Map.of("SOFTHSM2_CONF", conf.toString()), line -> { }, ENROLL,
				"--", "checkSmartCardInfo", "--", "getScInfoATR", "--", "getScInfoLibFileName", "--", "getDeviceType",
				"--", "createPkcs10", "CN=SICRANO,O=ICP-Brasil,C=BR", "SHA256withRSA", "2048", "SunPKCS11", LocalServices.SOFTHSM_LIB, LocalServices.PIN, "false", "1",
				"--", "createPkcs10", "CN=SICRANO,O=ICP-Brasil,C=BR", "SHA1withRSA", "2048", "CSPKCS11", LocalServices.SOFTHSM_LIB, LocalServices.PIN, "false", "1");
		assertEquals("TOKEN", result(out, "getDeviceType()"));
		assertEquals("true", result(out, "checkSmartCardInfo()"));
		assertEquals("3b951381018073ff01000b", result(out, "getScInfoATR()"));
		assertEquals(LocalServices.SOFTHSM_LIB, result(out, "getScInfoLibFileName()"));
		// The expected call text writes the PIN as 1234, so this matches only while
		// LocalServices.PIN has that value.
		assertEquals("true", result(out, "createPkcs10(CN=SICRANO,O=ICP-Brasil,C=BR, SHA256withRSA, 2048, SunPKCS11, " + LocalServices.SOFTHSM_LIB + ", 1234, false, 1)"));
		assertEquals("true", result(out, "createPkcs10(CN=SICRANO,O=ICP-Brasil,C=BR, SHA1withRSA, 2048, CSPKCS11, " + LocalServices.SOFTHSM_LIB + ", 1234, false, 1)"));
		// both new private keys stay on the token once the applet has ended, for the certificate to come
		assertEquals(keys + 2, tokenPrivateKeys(conf));
	}

	/** How many private keys the SoftHSM2 token holds (pkcs11-tool, logged in). */
	static long tokenPrivateKeys(Path conf) throws Exception {
		// SOFTHSM2_CONF, set below, must name the same configuration the applet run used, or a
		// different token would be listed.
		ProcessBuilder pb = new ProcessBuilder("pkcs11-tool", "--module", LocalServices.SOFTHSM_LIB, "--token-label", LocalServices.TOKEN_LABEL,
				"--login", "--pin", LocalServices.PIN, "--list-objects", "--type", "privkey").redirectErrorStream(true);
		pb.environment().put("SOFTHSM2_CONF", conf.toString());
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		// pkcs11-tool prints one "Private Key Object" heading per key, so counting those lines
		// counts keys.
		return out.lines().filter(line -> line.startsWith("Private Key Object")).count();
	}

	@Test
	void enrollMozillaInternalToken() throws Exception {
		// the Firefox profile where the code looks (".mozilla/firefox/*.default" under the working folder)
		Path profile = Files.createDirectories(home.resolve(".mozilla/firefox/teste.default"));
		// certutil -N creates an NSS database in sql: format with an empty password inside the
		// profile; it must exit with 0.
		assertEquals(0, new ProcessBuilder("certutil", "-N", "-d", "sql:" + profile, "--empty-password").start().waitFor());
		String out = page(ENROLL, "--", "retrieveMozillaProviders", "--", "getNextProvider",
				"--", "createPkcs10", "CN=MOZ,O=ICP-Brasil,C=BR", "SHA256withRSA", "2048", "Mozilla", "$2", "", "true", "1");
		assertEquals("Mozilla Internal Module", result(out, "getNextProvider()"));
		assertEquals("true", result(out, "createPkcs10(CN=MOZ,O=ICP-Brasil,C=BR, SHA256withRSA, 2048, Mozilla, $2, , true, 1)"));
	}

	@Test
	void enrollMozillaRequiredFilesFromItsFolder() throws Exception {
		// what an earlier run unpacked into ~/valid/nss: NSS's libraries, and certutil/modutil noting each run in "runs"
		Path h = Files.createDirectories(home.resolve("nss-user")), nss = Files.createDirectories(h.resolve("valid/nss"));
		// Uses the first folder directly under /usr/lib that holds libnss3.so; get() throws if
		// there is none.
		Path lib = Files.list(Path.of("/usr/lib")).filter(d -> Files.isRegularFile(d.resolve("libnss3.so"))).findFirst().get();
		for (String name : List.of("libnss3.so", "libsoftokn3.so", "libfreebl3.so")) {
			// Symbolic links make the system's NSS libraries appear in the folder without copying
			// them.
			Files.createSymbolicLink(nss.resolve(name), lib.resolve(name));
		}
		for (String tool : List.of("certutil", "modutil")) {
			// Each wrapper appends its own path ($0) to runs, then execs the tool of that name
			// found on PATH with the same arguments.
			Files.writeString(nss.resolve(tool), "#!/bin/sh\necho $0 >> " + nss.resolve("runs") + "\nexec " + tool + " \"$@\"\n");
			nss.resolve(tool).toFile().setExecutable(true);
		}
		Path profile = Files.createDirectories(h.resolve(".mozilla/firefox/teste.default"));
		assertEquals(0, new ProcessBuilder("certutil", "-N", "-d", "sql:" + profile, "--empty-password").start().waitFor());
		// nothing to download; the profile's database gets SoftHSM2's module through that folder's modutil
		String out = page(h, Map.of("SOFTHSM2_CONF", LocalServices.softHsmToken().resolveSibling("softhsm2.conf").toString()), line -> { },
				ENROLL, "--", "checkRequiredFilesMozillaInstalled", "http://127.0.0.1:9");
		assertEquals("true", result(out, "checkRequiredFilesMozillaInstalled(http://127.0.0.1:9)"));
		// The runs log holds the folder's modutil path only if the applet ran that wrapper rather
		// than some other modutil.
		assertTrue(Files.readString(nss.resolve("runs")).contains(nss.resolve("modutil").toString()), out);
	}

	@Test
	void enrollAppletPutsItsRootCAsInTheWindowsStore() throws Exception {
		// Wraps ca.pem into a certificate-only PKCS#7 file, ca.p7b, in the shared home.
		store.openssl("crl2pkcs7", "-nocrl", "-certfile", "ca.pem", "-out", "ca.p7b");
		store.windowsMy();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// No calls follow the applet parameters, so the root CAs have to be installed while the
		// applet starts with browser and p7b set.
		AppletRunner.run(new String[] { "com.cs.security.enroll.applet.EnrollApplet", "browser=firefox",
				"p7b=" + Files.readString(home.resolve("ca.p7b")) }, new PrintStream(out, true));
		KeyStore root = KeyStore.getInstance("Windows-ROOT");
		root.load(null, null);
		assertNotNull(root.getCertificateAlias(TestPKI.cert(store.file("ca.pem"))), out.toString());
	}
}
