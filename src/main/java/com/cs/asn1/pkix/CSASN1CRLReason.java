package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the CRLReason type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CRLReason
 *      CSASN1Enumerated
 */
public class CSASN1CRLReason extends CSASN1Enumerated
{
    
    
    
    
    
    
    
    
    /**
     * see CSASN1Enumerated#CSASN1Enumerated()
     */
    public CSASN1CRLReason()
    {
        super();
        // The type name used as title when this value is written or read.
        this.nameOfIdentifier = "CRLReason";
    }
    
    /**
     * see CSASN1Enumerated#CSASN1Enumerated(com.cs.asn1.CSASN1Enumerated)
     */
    public CSASN1CRLReason(CSASN1CRLReason in_copy)
    {
        // The name is not set again here, so the copy keeps whatever name super(in_copy) leaves.
        super(in_copy);
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CRLReason in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // No state of its own, so copying is left entirely to the superclass.
        super.copy(in_copy);
        
    }
    
    
    /**
     * see CSASN1Enumerated#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
