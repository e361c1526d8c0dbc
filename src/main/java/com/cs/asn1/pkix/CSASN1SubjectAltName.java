/*
 * Represents SubjectAltName as a CSASN1GeneralNames that only sets the identifier name
 * "SubjectAltName" and inherits all encoding and copying behaviour.
 */
package com.cs.asn1.pkix;

public class CSASN1SubjectAltName extends CSASN1GeneralNames {

    public CSASN1SubjectAltName(){
        this.nameOfIdentifier = "SubjectAltName";
    }
    public CSASN1SubjectAltName(CSASN1SubjectAltName in_copy){
        // nameOfIdentifier is not set here, so it comes from the superclass copy.
        super(in_copy);
    }
    public void copy(CSASN1SubjectAltName in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
