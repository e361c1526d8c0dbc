/*
 * Gives the PDS parameter type the identifier name "PostOfficeBoxAddress" and takes encoding,
 * decoding and copying unchanged from CSASN1PDSParameter, adding only typed copy and clone entry
 * points.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PostOfficeBoxAddress extends CSASN1PDSParameter {
// costruttore di default
    public CSASN1PostOfficeBoxAddress() {
        nameOfIdentifier = "PostOfficeBoxAddress";
    }

// costruttore di copia
    public CSASN1PostOfficeBoxAddress(CSASN1PostOfficeBoxAddress in_copy) {
        super(in_copy);
    }

// metodo di copia
    public void copy(CSASN1PostOfficeBoxAddress in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
