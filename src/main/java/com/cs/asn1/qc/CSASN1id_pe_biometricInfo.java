/*
 * Defines the id_pe_biometricInfo object identifier as a fixed string of arcs. The constructor
 * parses that string into a temporary CSASN1ObjectIdentifier and copies it into this object, so
 * each new instance carries the same value.
 */
package com.cs.asn1.qc;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * id_pe_biometricInfo OBJECT IDENTIFIER ::= { id_pe 2 }
 */
public class CSASN1id_pe_biometricInfo 
     extends CSASN1ObjectIdentifier 
{
    /**
     * Arcs are separated by spaces, which is the form passed to setValueAsString.
     */
    public static final String id = "1 3 6 1 5 5 7 1 2";

    public CSASN1id_pe_biometricInfo()
    {
    	Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_pe_biometricInfo()");
    	try
    	{
            nameOfIdentifier = "id_pe_biometricInfo";

            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);

            // The value is set by copying from a temporary object; copy(CSASN1ObjectIdentifier)
            // resolves to the base-class method, not to the typed copy defined below.
            copy(oTmp);

    	}
    	catch(CSASN1Exception ex) {
            // If parsing throws, the copy is skipped and the exception is logged only at debug
            // level, without the exception object.
            Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_pe_biometricInfo()");
        }
    }
    
    public CSASN1id_pe_biometricInfo(CSASN1id_pe_biometricInfo in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_pe_biometricInfo in_copy)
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
