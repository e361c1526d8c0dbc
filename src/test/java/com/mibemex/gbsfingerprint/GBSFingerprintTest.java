/*
 * Runs the fingerprint library end to end against a reader driven through files. Creating the
 * presence file raises a plug event, and its id starts capture. A drawn image written as the
 * reader's image then arrives through the image listener. The capture is converted to BMP, saved,
 * loaded, back-converted, turned into templates and verified against the same and a different
 * finger. Listeners feed blocking queues, so each event is awaited for at most five seconds. The
 * second test checks Java serialization of Image.
 */
package com.mibemex.gbsfingerprint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibemex.gbsfingerprint.event.DeviceAdapter;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The GBSFingerprint library on the stand-in reader SDK. */
class GBSFingerprintTest {

	@Test
	void captureExtractVerifyConvertSaveAndLoad(@TempDir File dir) throws Exception {
		// JNA reads jna.library.path when it loads a library, so the path is set before
		// initialize.
		FingerImages.standinHome();
		FingerImages.reader(true);
		BlockingQueue<String> plugs = new LinkedBlockingQueue<>();
		BlockingQueue<Image> captures = new LinkedBlockingQueue<>();
		GBSFingerprint gbs = GBSFingerprint.getInstance();
		gbs.addDeviceListener(new DeviceAdapter() {
			public void onPlug(String id) { plugs.add("plug " + id); }
			public void onUnplug(String id) { plugs.add("unplug " + id); }
		});
		gbs.addImageListener((id, img) -> captures.add(img));
		gbs.initialize();
		try {
			// The queued text is "plug <id>", so stripping the prefix leaves the reader id. If no
			// event arrives, poll returns null and this line throws.
			String reader = plugs.poll(5, TimeUnit.SECONDS).substring("plug ".length());
			gbs.startCapturing(reader);
			byte[] finger = FingerImages.draw(1, 9);
			// The image is placed only after startCapturing, so the capture must pick up this new
			// image.
			FingerImages.place(finger);
			Image captured = captures.poll(5, TimeUnit.SECONDS);
			gbs.stopCapturing(reader);
			assertNotNull(captured);
			// A RAW capture must hold exactly the drawn pixel bytes.
			assertArrayEquals(finger, captured.getBuffer());

			File bmp = new File(dir, "finger.bmp");
			gbs.saveImage(gbs.convertImage(captured, ImageFormat.BMP), bmp.getPath());
			Image loaded = gbs.loadImage(bmp);
			assertEquals(ImageFormat.BMP, loaded.getFormat());
			assertEquals(FingerImages.W, loaded.getWidth());
			Image raw = gbs.convertImage(loaded, ImageFormat.RAW);
			// Saving as BMP, loading and converting back to RAW must lose no pixel.
			assertArrayEquals(finger, raw.getBuffer());

			Template fromCapture = gbs.extractTemplate(captured, TemplateFormat.DEFAULT, TemplateEncoding.ASCII);
			Template fromFile = gbs.extractTemplate(raw, TemplateFormat.DEFAULT, TemplateEncoding.ASCII);
			// Seed 2 with the same ridge period draws a different finger for the non-matching
			// case.
			Template other = gbs.extractTemplate(new Image(FingerImages.draw(2, 9), FingerImages.W, FingerImages.H, 500,
					ImageFormat.RAW), TemplateFormat.DEFAULT, TemplateEncoding.ASCII);
			VerificationResult same = gbs.verify(fromCapture, fromFile);
			VerificationResult different = gbs.verify(fromCapture, other);
			int threshold = gbs.getVerificationParameters().getThreshold();
			System.out.println("scores: same " + same.getScore() + ", different " + different.getScore() + ", threshold " + threshold
					+ ", minutiae " + gbs.deserializeTemplate(fromCapture).length + "/" + gbs.deserializeTemplate(other).length);
			// The match flag and the score against the threshold are checked together, so both
			// must agree.
			assertTrue(same.hasMatched() && same.getScore() >= threshold);
			assertFalse(different.hasMatched() || different.getScore() >= threshold);

			FingerImages.reader(false);
			// Deleting the presence file must raise an unplug event for the same reader id.
			assertEquals("unplug " + reader, plugs.poll(5, TimeUnit.SECONDS));
		} finally {
			// Runs even when an assertion fails, so the library is shut down after every run.
			gbs.finalize();
		}
	}

	@Test
	void anImageIsReadBackAsWritten() throws Exception {
		byte[] finger = FingerImages.draw(1, 9);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream o = new ObjectOutputStream(out)) {
			o.writeObject(new Image(finger, FingerImages.W, FingerImages.H, 500, ImageFormat.RAW));
		}
		Image read = (Image) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
		// Reading back must keep the resolution and pixels and also rebuild the raster, whose byte
		// buffer holds the same data.
		assertEquals(500, read.getResolution());
		assertArrayEquals(finger, read.getBuffer());
		assertArrayEquals(finger, ((DataBufferByte) read.getRaster().getDataBuffer()).getData());
	}
}
