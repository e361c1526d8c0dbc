package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the CRLNumber type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CRLNumber
 *      CSASN1Integer
 */
public class CSASN1CRLNumber extends CSASN1Integer
{
    
    
    
    
    
    
    
    
    /**
     * see CSASN1Integer#CSASN1Integer()
     */
    public CSASN1CRLNumber()
    {
        super();
        // The type name used as title when this value is written or read.
        this.nameOfIdentifier = "CRLNumber";
    }
    
    /**
     * see CSASN1Integer#CSASN1Integer(com.cs.asn1.CSASN1Integer)
     */
    public CSASN1CRLNumber(CSASN1CRLNumber in_copy)
    {
        // The name is not set again here, so the copy keeps whatever name super(in_copy) leaves.
        super(in_copy);
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CRLNumber in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // No state of its own, so copying is left entirely to the superclass.
        super.copy(in_copy);
        
    }
    
    
    /**
     * see CSASN1Integer#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
