/*
 * Represents the ASN.1 reason flags as a bit string; all encoding comes from the parent, and this
 * class only sets its identifier name and copies through the parent.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ReasonFlags extends CSASN1BitString {
    

    public CSASN1ReasonFlags() {
        nameOfIdentifier = "ReasonFlags";
    }
    
    /**
     * Unlike the default constructor, this does not set nameOfIdentifier itself and leaves it to
     * the parent copy.
     */
    public CSASN1ReasonFlags(CSASN1ReasonFlags in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1ReasonFlags in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
