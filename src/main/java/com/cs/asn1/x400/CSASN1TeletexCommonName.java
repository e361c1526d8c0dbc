/*
 * Teletex string type that differs from its parent only by the identifier name
 * "TeletexCommonName", which the no-argument constructor sets; copying and cloning are forwarded
 * unchanged to the superclass.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1TeletexString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexCommonName extends CSASN1TeletexString {

    public CSASN1TeletexCommonName() {
        super();
        nameOfIdentifier = "TeletexCommonName";
    }
    
    public CSASN1TeletexCommonName(CSASN1TeletexCommonName in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1TeletexCommonName in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
