package com.cs.security.repository;

/**
 * Receives the PIN entered in DefaultGUIPasswordDialog when OK is accepted.
 */
public interface IPasswordCallback {
    public abstract void setPassword(char[] p);
}
