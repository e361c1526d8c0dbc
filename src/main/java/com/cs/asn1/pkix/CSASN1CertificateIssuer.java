package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the CertificateIssuer type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CertificateIssuer
 *      CSASN1GeneralNames
 */
public class CSASN1CertificateIssuer extends CSASN1GeneralNames
{
    
    
    
    
    
    
    
    
    /**
     * see CSASN1GeneralNames#CSASN1GeneralNames()
     */
    public CSASN1CertificateIssuer()
    {
        super();
        // The type name used as title when this value is written or read.
        this.nameOfIdentifier = "CertificateIssuer";
    }
    
    /**
     * see CSASN1GeneralNames#CSASN1GeneralNames(com.cs.asn1.CSASN1GeneralNames)
     */
    public CSASN1CertificateIssuer(CSASN1CertificateIssuer in_copy)
    {
        // The name is not set again here, so the copy keeps whatever name super(in_copy) leaves
        // after copying.
        super(in_copy);
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CertificateIssuer in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // No state of its own, so copying is left entirely to the superclass.
        super.copy(in_copy);
        
    }
    
    
    /**
     * see CSASN1GeneralNames#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
