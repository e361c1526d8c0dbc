/*
 * Names this PDS parameter type "StreetAddress" and otherwise relies on the parent type for its
 * content, copying and cloning; the constructors and copy only forward to the superclass.
 */
package com.cs.asn1.x400;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1StreetAddress extends CSASN1PDSParameter {

    public CSASN1StreetAddress() {
        super();
        nameOfIdentifier = "StreetAddress";
    }
    
    public CSASN1StreetAddress(CSASN1StreetAddress in_copy) {
        super(in_copy);
    }
    
    public void copy(CSASN1StreetAddress in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
