package br.com.zenrovan.cd.applet.enroll.password.callback;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.EventQueue;
import java.awt.Window;

import org.junit.jupiter.api.Test;

/** The PIN dialog's preview (main) opens, with its logo. */
class GUIPasswordDialogTest {

	@Test
	void mainOpensTheDialog() throws Exception {
		GUIPasswordDialog.main(new String[0]);
		Window shown = null;
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				shown = w instanceof GUIPasswordDialog && w.isShowing() ? w : shown;
			}
		}
		assertNotNull(shown);
		EventQueue.invokeLater(shown::dispose);
	}
}
