/*
 * Pairs a library name with an optional password as a key store protection parameter, set once by
 * a constructor and read through getters.
 */
package com.cs.security.param;

import java.security.KeyStore;

public class CSBridgeToPKCS11ProtectionParameter implements KeyStore.ProtectionParameter
{
    /**
     * Library Name
     */
    protected String libraryName = "";
    
    /**
     * Password
     */
    protected char[] password = null;
    
    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11ProtectionParameter(String libraryName) 
    {
        // The password stays null here, so getPassword then returns null.
        this.libraryName = libraryName;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToPKCS11ProtectionParameter(String libraryName, char[] password) 
    {
        this.libraryName = libraryName;
        this.password    = password;
    }

    /**
     * @return the libraryName
     */
    public String getLibraryName() 
    {
        return this.libraryName;
    }
    
    /**
     * @return the password
     */
    public char[] getPassword()
    {
        // The returned array is the one passed to the constructor, not a copy.
        return this.password;
    }
}
