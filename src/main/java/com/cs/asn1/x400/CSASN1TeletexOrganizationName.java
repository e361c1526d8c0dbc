/*
 * Teletex string type whose only difference from its parent is the identifier name
 * "TeletexOrganizationName", set in the no-argument constructor; copying and cloning are passed
 * straight to the superclass.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1TeletexString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexOrganizationName 
        extends CSASN1TeletexString {

    public CSASN1TeletexOrganizationName() {
        super();
        nameOfIdentifier = "TeletexOrganizationName";
    }
    
    public CSASN1TeletexOrganizationName(CSASN1TeletexOrganizationName in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1TeletexOrganizationName in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
