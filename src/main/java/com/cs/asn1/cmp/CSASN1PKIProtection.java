/*
 * Gives a CSASN1BitString the identifier name PKIProtection; all other behavior is inherited.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIProtection extends CSASN1BitString{

    public CSASN1PKIProtection()
    {
        super();
        nameOfIdentifier = "PKIProtection";

    }

    public CSASN1PKIProtection(CSASN1PKIProtection in_copy)
    {
        // nameOfIdentifier is not set here, so it is whatever super(in_copy) leaves.
        super(in_copy);
    }

    public void copy(CSASN1PKIProtection in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }


    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
