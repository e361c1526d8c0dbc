package com.cs.sdk.security.attribcert;

/**
 * <p>Interface that defines the required methods for implementing classes must 
 * have a correct implementation from Certificate Attribute, including the X509 
 * Certificates Attribute.</p>
 */
public interface IAttribCertificate {
    
}
