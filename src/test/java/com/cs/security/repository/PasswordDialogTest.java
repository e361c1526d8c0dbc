/*
 * Drives DefaultGUIPasswordDialog on a display, using LocalServices to find windows and type into
 * them. The first test presses Ok with an empty field and expects a MsgBox warning while the
 * dialog stays open. It then cancels the dialog and checks that a typed password comes back from
 * DefaultGUIPasswordCallbackForPKCS11. The second test sends digits, a backspace and Enter as key
 * events from another thread, while the test thread waits in getPasswordFirstAttempt.
 */
package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.util.awt.MsgBox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

/** DefaultGUIPasswordDialog under Xvfb. */
class PasswordDialogTest {

    @Test
    void okWithoutPasswordWarnsAndATypedOneReachesTheCallback() throws Exception {
        DefaultGUIPasswordDialog.main(new String[0]);
        DefaultGUIPasswordDialog dialog = LocalServices.window(DefaultGUIPasswordDialog.class);
        LocalServices.typeAndClick(dialog, "", "Ok");
        MsgBox warning = LocalServices.window(MsgBox.class);
        // An empty Ok must leave the dialog open behind the warning.
        assertTrue(dialog.isShowing());
        LocalServices.typeAndClick(warning, "", "Ok");
        LocalServices.typeAndClick(dialog, "", "Cancelar");
        // Waiting for an empty task to run lets the Cancelar event finish first, so isShowing
        // below sees the dialog already hidden.
        EventQueue.invokeAndWait(() -> { });
        assertFalse(dialog.isShowing());

        // answerDialogs fills and confirms the dialog the callback opens, so the callback must
        // return exactly "s3nh@".
        try (AutoCloseable user = LocalServices.answerDialogs("s3nh@")) {
            assertEquals("s3nh@", new String(new DefaultGUIPasswordCallbackForPKCS11().getPasswordFirstAttempt("Teste")));
        }
    }

    @Test
    void backspaceErasesTheLastDigitAndEnterAddsNone() throws Exception {
        DefaultGUIPasswordCallbackForPKCS11 callback = new DefaultGUIPasswordCallbackForPKCS11();
        // getPasswordFirstAttempt blocks the test thread until the dialog is answered, so the
        // typing has to happen on another thread.
        Thread user = new Thread(() -> {
            try {
                DefaultGUIPasswordDialog dialog = LocalServices.window(DefaultGUIPasswordDialog.class);
                for (Component c : dialog.getComponents())
                    if (c instanceof TextField)
                        EventQueue.invokeAndWait(() -> {
                            for (char ch : "12345".toCharArray()) key(c, KeyEvent.VK_UNDEFINED, ch);
                            key(c, KeyEvent.VK_BACK_SPACE, '\b');
                            // Typing "12345" and then a backspace leaves "1234", and the Enter key
                            // must add no character; the result below checks both.
                            key(c, KeyEvent.VK_ENTER, '\n');
                        });
                LocalServices.typeAndClick(dialog, "", "Ok");
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so failures on this thread are wrapped
                // unchecked.
                throw new IllegalStateException(ex);
            }
        });
        user.start();
        assertEquals("1234", new String(callback.getPasswordFirstAttempt("Teste")));
    }

    /** A key as the keyboard sends it: pressed, typed, released. */
    private static void key(Component c, int code, char ch) {
        // The pressed, typed and released events share one timestamp.
        long t = System.currentTimeMillis();
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, code, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, code, ch));
    }
}
