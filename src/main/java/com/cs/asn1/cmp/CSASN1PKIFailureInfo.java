/*
 * Gives a CSASN1BitString the identifier name "PKIFailureInfo" and adds no bits or checks of its
 * own. Copying and cloning go straight to the superclass, with copy() logging a DEBUG line first.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIFailureInfo extends CSASN1BitString
{
    public CSASN1PKIFailureInfo() {
        nameOfIdentifier = "PKIFailureInfo";
    }

    public CSASN1PKIFailureInfo(CSASN1PKIFailureInfo in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1PKIFailureInfo in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
