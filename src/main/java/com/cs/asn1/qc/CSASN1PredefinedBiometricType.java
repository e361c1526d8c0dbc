/*
 * Gives the PredefinedBiometricType INTEGER its identifier name and otherwise relies on
 * CSASN1Integer for its value, encoding, copying and cloning; the named values picture(0) and
 * handwritten-signature(1) are not checked here.
 */
package com.cs.asn1.qc;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * PredefinedBiometricType ::= INTEGER  { picture(0), handwritten-signature(1) }
 */
public class CSASN1PredefinedBiometricType
        extends CSASN1Integer
{
    public CSASN1PredefinedBiometricType()
    {    
        nameOfIdentifier = "PredefinedBiometricType";
    }
    /** Creates a new instance of CSASN1PredefinedBiometricType */
    public CSASN1PredefinedBiometricType(CSASN1PredefinedBiometricType in_copy)
    {
        super(in_copy);   
    }

    public void copy(CSASN1PredefinedBiometricType in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() 
            throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
