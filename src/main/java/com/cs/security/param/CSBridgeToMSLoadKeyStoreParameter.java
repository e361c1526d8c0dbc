/*
 * Carries a service provider name and an optional password for loading a key store.
 * getProtectionParameter wraps both in a new CSBridgeToMSProtectionParameter on each call.
 */
package com.cs.security.param;

import java.security.KeyStore;

/**
 * Key Store parameters
 */
public class CSBridgeToMSLoadKeyStoreParameter implements KeyStore.LoadStoreParameter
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
    public CSBridgeToMSLoadKeyStoreParameter(String serviceProviderName) 
    {
        // With this constructor the password stays null, so protection parameters built from this
        // object carry a null password.
        this.serviceProviderName = serviceProviderName;
    }

    /**
     * Constructor
     * 
     */
    public CSBridgeToMSLoadKeyStoreParameter(String serviceProviderName, char[] password) 
    {
        this.serviceProviderName = serviceProviderName;
        // The caller's array is kept as is, so later changes to it show in every protection
        // parameter built afterwards.
        this.password            = password;
    }
    
    /**
     * Get the protection parameters
     * @return the parameters
     */ 
    public KeyStore.ProtectionParameter getProtectionParameter()
    {
        return new CSBridgeToMSProtectionParameter(this.serviceProviderName,
                                                   this.password);
    }
}
