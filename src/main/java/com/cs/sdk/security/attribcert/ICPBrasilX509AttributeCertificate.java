package com.cs.sdk.security.attribcert;

import com.cs.security.entity.icpbrasil.EnumDCType;
import com.cs.security.x509.IX509AttributeHandler;

/**
 * Class representing implementation for a X509 certificates Attribute of the type ICP-Brasil DC.
 * <p>                             
 */
public class ICPBrasilX509AttributeCertificate extends X509AttributeCertificate
{
    /**
     * This stays null until setType is called. No constructor derives it from the handler.
     */
    protected EnumDCType dcType = null;
    
    /**
     * Constructor in order to get the states of input.
     * <p>
     * Initializes class by coping states from instance.
     *
     * @throws AttributeCertificateException
     */
    public ICPBrasilX509AttributeCertificate(
                                    ICPBrasilX509AttributeCertificate in_attribute) throws AttributeCertificateException 
    {
        // The no-arg X509AttributeCertificate constructor runs implicitly first. The handler
        // reference is then shared, so loading through one instance is visible to the other, until
        // load(IAttributeCertificate) swaps the handler on one side only.
        this.dcType = in_attribute.dcType;
        this.x509Handler = in_attribute.x509Handler;
    }    
    
    
    /**
     * Create an instance of class from an attribute handler.
     * <p>
     * Initializes class with a object of implementation of the certificate attribute handler.
     * 
     * @throws AttributeCertificateException
     */
    public ICPBrasilX509AttributeCertificate(IX509AttributeHandler in_attribute) throws AttributeCertificateException 
    {
        super(in_attribute);        
    }
    
    
    /**
     * Set type of the attribute certificate.
     * <p>
     * 
     * @param in type of attribute certificate.
     */
    public void setType(EnumDCType in){ 
        dcType = in;
    }
    
    
    /**
     * Get Type of the attribute certificate.
     * <p>
     * 
     * @return type of attribute certificate.
     */
    public EnumDCType getType(){
        return dcType;        
    }
}
