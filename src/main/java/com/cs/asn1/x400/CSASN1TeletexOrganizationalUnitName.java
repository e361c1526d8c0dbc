/*
 * Teletex string type marked by the identifier name "TeletexOrganizationalUnitName"; all encoding,
 * copying and cloning behaviour comes from the parent type.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1TeletexString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexOrganizationalUnitName
        extends CSASN1TeletexString {

    public CSASN1TeletexOrganizationalUnitName() {
        super();
        nameOfIdentifier = "TeletexOrganizationalUnitName";
    }

    /**
     * The copy constructor leaves the identifier name to the superclass copy rather than setting
     * it itself.
     */
    public CSASN1TeletexOrganizationalUnitName(CSASN1TeletexOrganizationalUnitName in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1TeletexOrganizationalUnitName in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
