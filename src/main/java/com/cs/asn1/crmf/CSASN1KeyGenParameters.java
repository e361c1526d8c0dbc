/*
 * Specialises the octet string type only by naming the identifier "KeyGenParameters"; encoding,
 * decoding and copying come unchanged from CSASN1OctetString.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1KeyGenParameters extends CSASN1OctetString {

    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1KeyGenParameters() {
        nameOfIdentifier = "KeyGenParameters";
    }

    public CSASN1KeyGenParameters(CSASN1KeyGenParameters in_copy) {
        // Only the superclass copy runs here; this constructor does not assign the name itself.
        super(in_copy);

    }

    public void copy(CSASN1KeyGenParameters in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
