package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1IA5String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * representation of the CPSuri type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CPSuri
 *      CSASN1IA5String
 */
public class CSASN1CPSuri extends CSASN1IA5String
{
    
    
    
    
    
    
    
    
    /**
     * see CSASN1IA5String#CSASN1IA5String()
     */
    public CSASN1CPSuri()
    {
        super();
        // The type name used as title by get and set.
        this.nameOfIdentifier = "CPSuri";
    }
    
    /**
     * see CSASN1IA5String#CSASN1IA5String(com.cs.asn1.CSASN1IA5String)
     */
    public CSASN1CPSuri(CSASN1CPSuri in_copy)
    {
        // The name is not set again here, so the copy keeps whatever name super(in_copy) leaves.
        super(in_copy);
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CPSuri in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // No state of its own, so copying is left entirely to the superclass.
        super.copy(in_copy);
        
    }
    
    
    /**
     * see CSASN1IA5String#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
