package com.cs.security.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.LocalServices;
import com.cs.util.awt.MsgBox;
import java.awt.EventQueue;
import org.junit.jupiter.api.Test;

/** Job 5: DefaultGUIPasswordDialog under Xvfb. */
class PasswordDialogTest {

    @Test
    void okWithoutPasswordWarnsAndATypedOneReachesTheCallback() throws Exception {
        DefaultGUIPasswordDialog.main(new String[0]);
        DefaultGUIPasswordDialog dialog = LocalServices.window(DefaultGUIPasswordDialog.class);
        LocalServices.typeAndClick(dialog, "", "Ok");
        MsgBox warning = LocalServices.window(MsgBox.class);
        assertTrue(dialog.isShowing());
        LocalServices.typeAndClick(warning, "", "Ok");
        LocalServices.typeAndClick(dialog, "", "Cancelar");
        EventQueue.invokeAndWait(() -> { });
        assertFalse(dialog.isShowing());

        try (AutoCloseable user = LocalServices.answerDialogs("s3nh@")) {
            assertEquals("s3nh@", new String(new DefaultGUIPasswordCallbackForPKCS11().getPasswordFirstAttempt("Teste")));
        }
    }
}
