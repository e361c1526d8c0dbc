package com.cs.authentication;

/**
 * A window that asks the user for a password (or PIN): shown by setVisible(true), which returns
 * once the user has answered; readPassword gives what was typed (null if nothing).
 */
public interface IPasswordCallbackGUI {

    public abstract void setVisible(boolean flag);

    public abstract char[] readPassword();
}
