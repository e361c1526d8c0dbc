/*
 * Abstract base with no state or behaviour, extended by X509AttributeCertificate.
 */
package com.cs.sdk.security.attribcert;

public abstract class AttribCertificate 
{   
    
    /**
     * Constructor.
     * <p>
     * Initializes class.
     */
    public AttribCertificate() 
    {
        
    }

    
}
