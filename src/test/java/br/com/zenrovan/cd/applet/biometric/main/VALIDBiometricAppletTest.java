/*
 * Drives VALIDBiometricApplet through AppletRunner with a fingerprint image placed on the reader
 * that FingerImages controls, and reads the arguments the applet passes to the page's
 * fingerprintCaptureCompleted. Before each test, user.home points at FingerImages.standinHome()
 * and the reader is plugged. Afterwards, user.home is restored and the recipient certificate
 * property is cleared. One test decrypts the resulting CMS envelope with openssl to inspect the
 * JSON inside, one weakens the image's contrast to get the error arguments, and one calls the
 * applet directly and checks that the SDK is finalized.
 */
package br.com.zenrovan.cd.applet.biometric.main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenrovan.cd.applet.biometric.events.BioEvents;
import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;
import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;
import com.mibemex.gbsfingerprint.FingerImages;
import com.mibemex.gbsfingerprint.shared.NativeGBSFingerprint;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.plugin.AppletRunner;

/** The capture through the applet: setupFingerprint on the stand-in reader, the page's fingerprintCaptureCompleted, stopFingerprintCapture. */
class VALIDBiometricAppletTest {

	private static final String CPF = "52998224725";
	private final String home = System.getProperty("user.home");
	@TempDir
	Path dir;

	@BeforeEach
	void plugReader() throws Exception {
		System.setProperty("user.home", FingerImages.standinHome().toString());
		FingerImages.reader(true);
	}

	@AfterEach
	void restore() {
		System.setProperty("user.home", home);
		// Cleared so a recipient certificate set by one test does not carry into the others.
		System.clearProperty("biometric.recipient.certificate");
	}

	@Test
	void completedCaptureGivesTheEnvelopedToken() throws Exception {
		// A throwaway recipient key pair in dir; the applet encrypts to acbio.pem, named by the
		// property set below.
		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "acbio.key", "-out", "acbio.pem", "-days", "2", "-subj", "/CN=ACBio");
		System.setProperty("biometric.recipient.certificate", dir.resolve("acbio.pem").toString());
		String[] done = capture(FingerImages.draw(3, 9));
		assertEquals("true", done[0]);
		// done[1] is the Base64 token; it is written to dir so openssl can read it.
		Files.write(dir.resolve("token.der"), Base64.getDecoder().decode(done[1]));
		// the envelope holds a CMS data ContentInfo whose octets are the JSON
		String clear = openssl("cms", "-decrypt", "-inform", "DER", "-in", "token.der", "-recip", "acbio.pem", "-inkey", "acbio.key");
		// Anything openssl prints before the first '{' is dropped before parsing.
		JSONObject person = new JSONObject(clear.substring(clear.indexOf('{'))).getJSONObject("personBioVo");
		assertEquals(CPF, person.getString("cpf"));
		JSONObject minutia = person.getJSONArray("minutias").getJSONObject(0);
		assertEquals(FingerImages.W, minutia.getInt("linesX"));
		assertEquals(FingerImages.H, minutia.getInt("linesY"));
		assertTrue(minutia.getJSONArray("minutiaWsq").length() > 0);
		JSONArray tpl = minutia.getJSONArray("minutiaTemplate");
		// The template arrives as a JSON array of numbers, one per byte, and is turned back into
		// bytes here.
		byte[] template = new byte[tpl.length()];
		for (int i = 0; i < template.length; i++) {
			template[i] = (byte) tpl.getInt(i);
		}
		String points = new String(template, UTF_8);
		assertTrue(points.startsWith("GBSTPL") && points.split("\n").length > 10, points);
	}

	@Test
	void faintCaptureIsBelowTheContrastLimit() throws Exception {
		byte[] faint = FingerImages.draw(3, 9);
		for (int i = 0; i < faint.length; i++) {
			// Pulls every pixel toward 128 by a third: 0 becomes 86 and 255 becomes 170, since
			// integer division truncates toward zero, leaving the image too faint.
			faint[i] = (byte) (128 + ((faint[i] & 255) - 128) / 3);
		}
		// Five arguments: failure, an empty token, then the error type, error code and message.
		assertEquals(List.of("false", "", String.valueOf(ErrorInfo.ERROR_TYPE_BIO_SDK), String.valueOf(ErrorInfo.ERROR_CODE_BIO_SDK_CONTRAST),
				"Contraste abaixo do estabelecido"), List.of(capture(faint)));
	}

	@Test
	void stopFingerprintCaptureFinalisesTheSdk() throws Exception {
		BlockingQueue<Boolean> plugged = new LinkedBlockingQueue<>();
		VALIDBiometricApplet applet = new VALIDBiometricApplet();
		assertTrue(applet.setupFingerprint(CPF, 3, 40, null, new BioEvents() {
			public void fingerprintCaptureCompleted(boolean success, CaptureInfo info) { }
			public void fingerprintReaderPlugged(boolean success) { plugged.add(success); }
			public void fingerprintReaderUnplugged(boolean success) { }
		}));
		assertEquals(Boolean.TRUE, plugged.poll(5, TimeUnit.SECONDS));
		assertTrue(applet.stopFingerprintCapture());
		// After finalize, a stop call reports -3, the not-initialized code named in the message.
		assertEquals(-3, NativeGBSFingerprint.INSTANCE.GrCapStopCapture("STANDIN-0"), "GR_ERROR_NOT_INITIALIZED after finalize");
	}

	/** A page that calls setupFingerprint(CPF, nfiq 3, contrast 40, no template limit), waits for the capture, then stops; the arguments of the page's fingerprintCaptureCompleted. */
	private String[] capture(byte[] finger) throws Exception {
		FingerImages.place(finger);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<Object> results = AppletRunner.run(new String[] { VALIDBiometricApplet.class.getName(), "--", "setupFingerprint", CPF, "3", "40", "null",
				"--", "wait", "fingerprintCaptureCompleted", "15000", "--", "stopFingerprintCapture" }, new PrintStream(out, true, UTF_8));
		String page = out.toString(UTF_8);
		// setupFingerprint, wait and stopFingerprintCapture must each return true.
		assertEquals(List.of(true, true, true), results, page);
		Matcher m = Pattern.compile("window\\.fingerprintCaptureCompleted\\((.*)\\)").matcher(page);
		assertTrue(m.find(), page);
		// The -1 limit keeps every empty field, even at the end, so the argument count stays
		// fixed.
		return m.group(1).split(", ", -1);
	}

	private String openssl(String... args) throws Exception {
		// The command starts with openssl and runs in dir, where the key, certificate and token
		// files live.
		List<String> cmd = new java.util.ArrayList<>(List.of("openssl"));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		assertEquals(0, p.waitFor(), out);
		return out;
	}
}
