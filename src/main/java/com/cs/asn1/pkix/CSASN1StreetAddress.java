/*
 * Represents StreetAddress as a CSASN1PDSParameter that only sets the identifier name
 * "StreetAddress" and takes all encoding and copying from its parent.
 */
package com.cs.asn1.pkix;

public class CSASN1StreetAddress extends CSASN1PDSParameter {

    public CSASN1StreetAddress(){
        this.nameOfIdentifier = "StreetAddress";
    }
    public CSASN1StreetAddress(CSASN1StreetAddress in_copy){
        // nameOfIdentifier is not set here, so it comes from the superclass copy.
        super(in_copy);
    }
    public void copy(CSASN1StreetAddress in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
