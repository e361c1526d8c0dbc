/*
 * Holds a service provider name and a password as a key store protection parameter; only the
 * constructors set them, and the getters only read them.
 */
package com.cs.security.param;

import java.security.KeyStore;

public class CSBridgeToMSProtectionParameter implements KeyStore.ProtectionParameter
{
    /**
     * Service Provider Name
     */
    protected String serviceProviderName = "";
    
    /**
     * Password
     */
    protected char[] password = null;
    
    /**
     * Constructor
     * 
     */
    public CSBridgeToMSProtectionParameter(String serviceProviderName) 
    {
        // With this constructor the password stays null, so getPassword returns null.
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToMSProtectionParameter(String serviceProviderName, char[] password) 
    {
        this.serviceProviderName = serviceProviderName;
        this.password            = password;
    }

    /**
     * @return the serviceProviderName
     */
    public String getServiceProviderName() 
    {
        return this.serviceProviderName;
    }
    
    /**
     * @return the password
     */
    public char[] getPassword()
    {
        // Returns the stored array itself, so a caller that clears it also clears it for this
        // object.
        return this.password;
    }
}
