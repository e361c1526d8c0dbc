/*
 * Checks the PIN dialog two ways: its main method must put a showing GUIPasswordDialog on screen
 * within about 10 s. Clicking "Cancelar" in the dialog that GUIPasswordCallbackForMozilla opens
 * must make getPasswordFirstAttempt throw GiveUpException.
 */
package br.com.zenrovan.cd.applet.enroll.password.callback;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cs.LocalServices;

import java.awt.EventQueue;
import java.awt.Window;

import org.junit.jupiter.api.Test;
import org.mozilla.jss.util.PasswordCallback;

/** The PIN dialog's preview (main) opens, with its logo; the JSS callback that shows it. */
class GUIPasswordDialogTest {

	@Test
	void mainOpensTheDialog() throws Exception {
		GUIPasswordDialog.main(new String[0]);
		Window shown = null;
		// Polls 100 times at 100 ms, about 10 s, and stops at the first round that finds the
		// dialog showing.
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				shown = w instanceof GUIPasswordDialog && w.isShowing() ? w : shown;
			}
		}
		assertNotNull(shown);
		EventQueue.invokeLater(shown::dispose);
	}

	@Test
	void cancelGivesUpTheLogin() throws Exception {
		GUIPasswordCallbackForMozilla callback = new GUIPasswordCallbackForMozilla();
		// getPasswordFirstAttempt blocks the test thread, so the click comes from this thread once
		// callback.dialog is showing.
		Thread user = new Thread(() -> {
			try {
				for (int i = 0; i < 100 && (callback.dialog == null || !callback.dialog.isShowing()); i++) {
					Thread.sleep(100);
				}
				LocalServices.typeAndClick(callback.dialog, "", "Cancelar");
			} catch (InterruptedException ex) {
				// the test fails below
			}
		});
		// Daemon, so it cannot keep the JVM alive if the dialog never shows.
		user.setDaemon(true);
		user.start();
		assertThrows(PasswordCallback.GiveUpException.class, () -> callback.getPasswordFirstAttempt(null));
	}
}
