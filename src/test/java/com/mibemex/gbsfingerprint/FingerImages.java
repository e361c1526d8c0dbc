package com.mibemex.gbsfingerprint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Random;

/** Test data: drawn fingerprints (curved ridges with dislocations that make minutiae) put on the stand-in reader. */
public final class FingerImages {

	public static final int W = 256, H = 320;

	private FingerImages() {
	}

	/** A grey finger on white; seed places the minutiae; period is the ridge period in pixels. */
	public static byte[] draw(long seed, double period) {
		Random rnd = new Random(seed);
		double[][] dis = new double[14][3];
		for (double[] d : dis) {
			d[0] = 50 + rnd.nextDouble() * (W - 100);
			d[1] = 60 + rnd.nextDouble() * (H - 120);
			d[2] = rnd.nextBoolean() ? 1 : -1;
		}
		byte[] px = new byte[W * H];
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				double ex = (x - W / 2.0) / (W * 0.45), ey = (y - H / 2.0) / (H * 0.45);
				int v = 255;
				if (ex * ex + ey * ey < 1) {
					double phase = 2 * Math.PI * Math.hypot(x - W / 2.0, (y - H * 0.35) * 1.3) / period;
					for (double[] d : dis) {
						phase += d[2] * Math.atan2(y - d[1], x - d[0]);
					}
					v = (int) (128 + 100 * Math.cos(phase));
				}
				px[y * W + x] = (byte) v;
			}
		}
		return px;
	}

	/** Puts the image on the reader: the PGM file that GBSFINGERPRINT_IMAGE names, replaced at once. */
	public static void place(byte[] px) throws IOException {
		Path target = Path.of(System.getenv("GBSFINGERPRINT_IMAGE"));
		Files.createDirectories(target.getParent());
		Path tmp = target.resolveSibling("finger.tmp");
		byte[] head = ("P5\n" + W + " " + H + "\n255\n").getBytes(StandardCharsets.US_ASCII);
		byte[] all = new byte[head.length + px.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(px, 0, all, head.length, px.length);
		Files.write(tmp, all);
		Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	/** Plugs (creates) or unplugs (removes) the reader's presence file that GBSFINGERPRINT_READER names. */
	public static void reader(boolean plugged) throws IOException {
		Path p = Path.of(System.getenv("GBSFINGERPRINT_READER"));
		Files.createDirectories(p.getParent());
		if (plugged) {
			Files.write(p, new byte[0]);
		} else {
			Files.deleteIfExists(p);
		}
	}

	/** Points JNA at the stand-in's library folder (built by stubs/native/gbsfingerprint/build.sh). */
	public static Path standinHome() {
		Path home = Path.of(System.getProperty("gbsfingerprint.standin"), "home");
		System.setProperty("jna.library.path", home.resolve("AppData/Local/vc-ivs-bio/lib").toString());
		return home;
	}
}
