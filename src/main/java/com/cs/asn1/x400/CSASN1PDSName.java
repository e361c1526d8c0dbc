/*
 * A printable-string type that adds only the identifier "PDSName", set in its no-argument
 * constructor, and passes copying and cloning to the superclass.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PDSName extends CSASN1PrintableString {
    public CSASN1PDSName() {
        nameOfIdentifier = "PDSName";
    }
    
    public CSASN1PDSName(CSASN1PDSName in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1PDSName in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }    
}
