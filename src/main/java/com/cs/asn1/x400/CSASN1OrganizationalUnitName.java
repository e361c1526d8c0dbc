/*
 * A printable-string type whose only addition is the identifier "OrganizationalUnitName", set in
 * the no-argument constructor; copy construction, copy() and clone() all go straight to the
 * superclass.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1PrintableString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OrganizationalUnitName extends CSASN1PrintableString {
    public CSASN1OrganizationalUnitName() {
        nameOfIdentifier = "OrganizationalUnitName";
    }
    
    public CSASN1OrganizationalUnitName(CSASN1OrganizationalUnitName in_copy) {
        super(in_copy);        
    }
    
    public void copy(CSASN1OrganizationalUnitName in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }    
}
