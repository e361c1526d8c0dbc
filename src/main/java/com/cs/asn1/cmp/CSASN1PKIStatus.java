/*
 * Gives a CSASN1Integer the identifier name PKIStatus; all other behavior is inherited.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PKIStatus extends CSASN1Integer{

    public CSASN1PKIStatus()
    {
        super();
        nameOfIdentifier = "PKIStatus";

    }

    public CSASN1PKIStatus(CSASN1PKIStatus in_copy)
    {
        // nameOfIdentifier is not set here, so it is whatever super(in_copy) leaves.
        super(in_copy);
    }

    public void copy(CSASN1PKIStatus in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }


    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
