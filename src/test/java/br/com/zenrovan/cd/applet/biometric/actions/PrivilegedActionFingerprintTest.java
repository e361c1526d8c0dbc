/*
 * Runs PrivilegedActionFingerprint directly under AccessController.doPrivileged: first with
 * finalize off to start the capture, then with it on to finalize. Every BioEvents callback is
 * collected in a queue, so each can be awaited with a timeout. user.home decides where the SDK is
 * looked for: FingerImages.standinHome() for the capture test, or an empty temp folder for the
 * not-installed case. It is restored after each test.
 */
package br.com.zenrovan.cd.applet.biometric.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zenrovan.cd.applet.biometric.events.BioEvents;
import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;
import br.com.zenrovan.cd.applet.biometric.util.ErrorInfo;
import com.mibemex.gbsfingerprint.FingerImages;
import java.nio.file.Path;
import java.security.AccessController;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The capture as VALIDBiometricApplet.setupFingerprint / stopFingerprintCapture run it, on the stand-in SDK. */
class PrivilegedActionFingerprintTest {

	/**
	 * Read when each test instance is made, so restoreHome can put back the real home after a test
	 * changes it.
	 */
	private final String home = System.getProperty("user.home");
	/**
	 * Callbacks arrive on other threads. The queue lets the test wait for each one with a timeout,
	 * and it holds strings for reader events and either the CaptureInfo or "capture failed" for a
	 * capture.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

	private final BioEvents recorder = new BioEvents() {
		public void fingerprintCaptureCompleted(boolean success, CaptureInfo info) { events.add(success ? info : "capture failed"); }
		public void fingerprintReaderPlugged(boolean success) { events.add("plugged " + success); }
		public void fingerprintReaderUnplugged(boolean success) { events.add("unplugged " + success); }
	};

	@AfterEach
	void restoreHome() {
		System.setProperty("user.home", home);
	}

	@Test
	void captureFromThePluggedReader() throws Exception {
		System.setProperty("user.home", FingerImages.standinHome().toString());
		FingerImages.reader(true);
		PrivilegedActionFingerprint action = new PrivilegedActionFingerprint();
		action.addBioEvents(recorder);
		action.setFinalize(false);
		assertEquals(Boolean.TRUE, AccessController.doPrivileged(action));
		// The plug event comes asynchronously, after doPrivileged has returned.
		assertEquals("plugged true", events.poll(5, TimeUnit.SECONDS));

		FingerImages.place(FingerImages.draw(3, 9));
		Object done = events.poll(10, TimeUnit.SECONDS);
		assertTrue(done instanceof CaptureInfo, String.valueOf(done));
		CaptureInfo info = (CaptureInfo) done;
		// NFIQ must be between 1 and 3 inclusive, and contrast above 50.
		assertTrue(info.getNfiq() >= 1 && info.getNfiq() <= 3, "nfiq " + info.getNfiq());
		assertTrue(info.getContrast() > 50, "contrast " + info.getContrast());
		assertTrue(new String(info.getTemplate()).split("\n").length > 10);
		assertEquals(FingerImages.W, info.getImageLinesX());
		assertEquals(FingerImages.H, info.getImageLinesY());
		assertTrue(info.getWsqImage().length > 0);

		FingerImages.reader(false);
		assertEquals("unplugged true", events.poll(5, TimeUnit.SECONDS));
		// The second run, with finalize on and no listeners left, shuts the capture down and must
		// also return TRUE.
		action.setFinalize(true);
		action.removeAllBioEvents();
		assertEquals(Boolean.TRUE, AccessController.doPrivileged(action));
	}

	@Test
	void sdkNotInstalled(@TempDir Path emptyHome) {
		System.setProperty("user.home", emptyHome.toString());
		PrivilegedActionFingerprint action = new PrivilegedActionFingerprint();
		action.setFinalize(false);
		assertEquals(Boolean.FALSE, AccessController.doPrivileged(action));
		// The failure is read back from ErrorInfo's last-error state after the run.
		assertEquals(ErrorInfo.ERROR_CODE_BIO_SDK_NOT_INSTALLED, ErrorInfo.getLastErrorCode());
		assertEquals("SDK não encontrado", ErrorInfo.getLastDefaultErrorMessage());
	}
}
