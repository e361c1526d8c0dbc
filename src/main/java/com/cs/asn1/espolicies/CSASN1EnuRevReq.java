/*
 * Names an ENUMERATED value EnuRevReq and takes all value handling from CSASN1Enumerated; the copy
 * constructor, copy and clone only call the parent, with copy logging at DEBUG first.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EnuRevReq extends CSASN1Enumerated {
    public CSASN1EnuRevReq() {
        super();
        nameOfIdentifier = "EnuRevReq";
    }

    public CSASN1EnuRevReq(CSASN1EnuRevReq in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1EnuRevReq in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
