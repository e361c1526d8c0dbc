package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the CertPolicyId type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CertPolicyId
 *      CSASN1ObjectIdentifier
 */
public class CSASN1CertPolicyId extends CSASN1ObjectIdentifier
{
    
    
    
    
    
    
    
    
    /**
     * see CSASN1ObjectIdentifier#CSASN1ObjectIdentifier()
     */
    public CSASN1CertPolicyId()
    {
        super();
        // The type name used as title when this value is written or read.
        this.nameOfIdentifier = "CertPolicyId";
    }
    
    /**
     * see CSASN1ObjectIdentifier#CSASN1ObjectIdentifier(com.cs.asn1.CSASN1ObjectIdentifier)
     */
    public CSASN1CertPolicyId(CSASN1CertPolicyId in_copy)
    {
        // The name is not set again here, so the copy keeps whatever name super(in_copy) leaves
        // after copying.
        super(in_copy);
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CertPolicyId in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // No state of its own, so copying is left entirely to the superclass.
        super.copy(in_copy);
        
    }
    
    
    /**
     * see CSASN1ObjectIdentifier#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
