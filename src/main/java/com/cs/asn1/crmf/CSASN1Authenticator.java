/*
 * A UTF8String renamed "Authenticator"; its constructors, copy and clone pass straight to
 * CSASN1UTF8String, and copy adds only a debug log.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1UTF8String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Authenticator extends CSASN1UTF8String {
    public CSASN1Authenticator() {
        super();
        this.nameOfIdentifier = "Authenticator";
    }

    public CSASN1Authenticator(CSASN1Authenticator in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1Authenticator in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
