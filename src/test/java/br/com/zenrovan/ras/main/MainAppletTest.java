/*
 * Tests MainApplet directly in this JVM, with user.home pointed at a class-wide temp folder and
 * restored afterwards. getDNA must give a stable 32-character uppercase hex id for type 1, a
 * different one when its boolean argument is true, and a type-2 id that depends on its code
 * argument. The last test loads the class again through a loader that hides its library resource
 * and expects an empty id together with the files error.
 */
package br.com.zenrovan.ras.main;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.com.zenrovan.ras.dna.Errors;

class MainAppletTest {
	@TempDir
	static Path tmp;
	static String userHome;

	// CheckFiles writes the library beside user.home ("<home>\ValidDNA\..."): keep it in a temp folder.
	@BeforeAll
	static void home() throws Exception {
		userHome = System.getProperty("user.home");
		// createDirectory fails if the folder already exists; it is made once per class inside the
		// @TempDir folder.
		System.setProperty("user.home", Files.createDirectory(tmp.resolve("home")).toString());
	}

	@AfterAll
	static void restore() {
		System.setProperty("user.home", userHome);
	}

	@Test
	void machineName() throws Exception {
		assertEquals(InetAddress.getLocalHost().getHostName(), new MainApplet(false).getMachineName());
	}

	@Test
	void dnaAndOldDnaAreTwoStableIds() {
		MainApplet applet = new MainApplet(false);
		String dna = applet.getDNA(1, false, "");
		String dnaOld = applet.getDNA(1, true, "");
		// 0 means neither call set an error.
		assertEquals(0, applet.getLastErrorCode());
		assertTrue(dna.matches("[0-9A-F]{32}") && dnaOld.matches("[0-9A-F]{32}"), dna + " " + dnaOld);
		assertNotEquals(dna, dnaOld);
		// Fresh instances must give the same ids, so the values do not depend on instance state.
		assertEquals(dna, new MainApplet(false).getDNA(1, false, ""));
		assertEquals(dnaOld, new MainApplet(false).getDNA(1, true, ""));
	}

	@Test
	void otDnaDependsOnTheCode() {
		MainApplet applet = new MainApplet(false);
		String a = applet.getDNA(2, false, "OT-1");
		assertFalse(a.isEmpty());
		assertEquals(a, applet.getDNA(2, false, "OT-1"));
		assertNotEquals(a, applet.getDNA(2, false, "OT-2"));
		// Type 2 must also differ from the type-1 id.
		assertNotEquals(applet.getDNA(1, false, ""), a);
	}

	@Test
	void missingLibraryResourceFailsWithFilesError() throws Exception {
		// (with the library already unpacked there, CheckFiles only prints the failure and goes on)
		System.setProperty("user.home", Files.createDirectory(tmp.resolve("fresh")).toString());
		// The class folder and the commons-io jar are enough to load MainApplet on its own.
		URL classes = MainApplet.class.getProtectionDomain().getCodeSource().getLocation();
		URL commonsIo = IOUtils.class.getProtectionDomain().getCodeSource().getLocation();
		// the same classes through a loader whose package holds no library resource
		try (URLClassLoader noLibrary = new URLClassLoader(new URL[] { classes, commonsIo }, ClassLoader.getPlatformClassLoader()) {
			@Override
			public URL findResource(String name) {
				// Hides every resource under the resource package; other lookups go through as
				// usual.
				return name.startsWith("br/com/zenrovan/ras/resource/") ? null : super.findResource(name);
			}
		}) {
			Class<?> c = noLibrary.loadClass(MainApplet.class.getName());
			Object applet = c.getConstructor(boolean.class).newInstance(false);
			assertEquals("", c.getMethod("getDNA", int.class, boolean.class, String.class).invoke(applet, 1, false, ""));
			// getLastErrorCode returns a long, which reflection boxes as Long, so the expected
			// value is cast to long for equals to match.
			assertEquals((long) Errors.ERROR_FUNCTION_FILES, c.getMethod("getLastErrorCode").invoke(applet));
			assertTrue(((String) c.getMethod("getLastErrorMessage").invoke(applet)).endsWith("ValidMachineDNA_64_V_1_0_1_0.dll not found in package."));
		}
	}
}
