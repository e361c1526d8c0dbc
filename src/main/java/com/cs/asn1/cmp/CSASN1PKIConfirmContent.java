/*
 * Gives the ASN.1 NULL type from CSASN1Null the identifier name "PKIConfirmContent" and carries no
 * value of its own. Copying and cloning go straight to the superclass, with copy() logging first.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Null;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIConfirmContent extends CSASN1Null
{
    public CSASN1PKIConfirmContent() {
        nameOfIdentifier = "PKIConfirmContent";
    }
    
    public CSASN1PKIConfirmContent(CSASN1PKIConfirmContent in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1PKIConfirmContent in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
