package com.cs.authentication;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * JAAS CallbackHandler that answers PasswordCallbacks (e.g. the PIN of a token) by showing the
 * password window given and handing on what the user typed. Messages (TextOutputCallback) are
 * logged; any other callback is not supported.
 */
public class AMJASSPasswordCallbackGUIHandler implements CallbackHandler {

    protected IPasswordCallbackGUI passwordCallbackGUI = null;

    public AMJASSPasswordCallbackGUIHandler(IPasswordCallbackGUI in_password_callback_gui) {
        passwordCallbackGUI = in_password_callback_gui;
    }

    @Override
    public void handle(Callback[] in_callbacks) throws IOException, UnsupportedCallbackException {
        for (Callback callback : in_callbacks) {
            if (callback instanceof PasswordCallback) {
                passwordCallbackGUI.setVisible(true);
                ((PasswordCallback) callback).setPassword(passwordCallbackGUI.readPassword());
            } else if (callback instanceof TextOutputCallback) {
                Logger.getLogger(AMJASSPasswordCallbackGUIHandler.class).log(Level.INFO, ((TextOutputCallback) callback).getMessage());
            } else {
                throw new UnsupportedCallbackException(callback, "Unrecognized Callback");
            }
        }
    }
}
