/*
 * A PrintableString subtype identified as X520countryName; it adds no checks of its own, and its
 * constructors, copy and clone delegate to CSASN1PrintableString, with only the no-argument
 * constructor setting the identifier.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1X520countryName extends CSASN1PrintableString
{
    
    public CSASN1X520countryName() {
        
        nameOfIdentifier = "X520countryName";
    }
    
    public CSASN1X520countryName(CSASN1X520countryName in_copy) {
        
        super(in_copy);
    }
    
    public void copy(CSASN1X520countryName in_copy) {

        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
    }   
    
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }      
    
}
