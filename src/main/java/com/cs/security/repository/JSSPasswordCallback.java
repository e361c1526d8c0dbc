package com.cs.security.repository;

import org.mozilla.jss.util.Password;
import org.mozilla.jss.util.PasswordCallback;
import org.mozilla.jss.util.PasswordCallbackInfo;

/**
 * Bridges the dialog to JSS. The dialog fills userPassword through setPassword, and JSS reads it
 * through the PasswordCallback methods.
 */
public class JSSPasswordCallback 
    implements PasswordCallback, IPasswordCallback {
    
    protected char[] userPassword = null;
    protected DefaultGUIPasswordDialog dialog = null;
    private char[] lastOfferedPassword = null;
    
    public JSSPasswordCallback(char[] password) {
        this.userPassword = password;
    }

    public Password getPasswordFirstAttempt(PasswordCallbackInfo info) throws PasswordCallback.GiveUpException {
        Password password = null;
        
        // note that here we just create a copy of the password in memory. 
        // while this approach is quite convenient from a programming perspective, 
        // it defeats the security purpose of JSS.
        password = new Password(userPassword);
        lastOfferedPassword = userPassword;
        return password;
    }

    public Password getPasswordAgain(PasswordCallbackInfo info) throws PasswordCallback.GiveUpException {
        // A retry only offers a password that was set after the last attempt; otherwise
        // GiveUpException is thrown.
        if (userPassword == lastOfferedPassword) {
            throw new PasswordCallback.GiveUpException();
        }
        lastOfferedPassword = userPassword;
        return new Password(userPassword);
    }

    public void setPassword(char[] p) {
        userPassword = p;
    }
}
