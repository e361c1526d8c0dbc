/*
 * Represents SkipCerts as a plain ASN.1 integer, with the identifier name "SkipCerts" and copy
 * behaviour inherited from CSASN1Integer.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Integer;

public class CSASN1SkipCerts extends CSASN1Integer {

    public CSASN1SkipCerts(){
        this.nameOfIdentifier = "SkipCerts";
    }
    public CSASN1SkipCerts(CSASN1SkipCerts in_copy){
        // Unlike the no-argument constructor, this constructor leaves nameOfIdentifier to whatever
        // the superclass copy sets.
        super(in_copy);
    }
    public void copy(CSASN1SkipCerts in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
