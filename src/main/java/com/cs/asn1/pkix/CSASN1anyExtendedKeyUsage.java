/*
 * An object identifier that its no-argument constructor presets to the arcs 2 5 29 37 0, under the
 * identifier anyExtendedKeyUsage; the copy constructor, copy and clone delegate to
 * CSASN1ObjectIdentifier.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1anyExtendedKeyUsage extends CSASN1ObjectIdentifier
{

    public CSASN1anyExtendedKeyUsage() {
        
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1anyExtendedKeyUsage()");
        
        try {
            
            nameOfIdentifier = "anyExtendedKeyUsage";
            // The space-separated arc string is parsed into a temporary identifier and then copied
            // in. copy(oTmp) binds to an inherited overload, because the copy declared below
            // accepts only this class.
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("2 5 29 37 0");
            copy(oTmp);
        } 
        catch (CSASN1Exception ex) {
            
            // A parse failure is only logged at debug level, which leaves the value as the
            // superclass constructor set it.
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1anyExtendedKeyUsage()");
        }
    }
    
    public CSASN1anyExtendedKeyUsage(CSASN1anyExtendedKeyUsage in_copy) {
        
        super(in_copy);
    }
    
    public void copy(CSASN1anyExtendedKeyUsage in_copy) {

        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
    }   
    
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }    
}
