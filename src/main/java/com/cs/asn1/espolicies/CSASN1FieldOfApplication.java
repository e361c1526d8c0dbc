/*
 * Gives a directory string the identifier name FieldOfApplication and inherits all encoding and
 * decoding from CSASN1DirectoryString; the copy constructor, copy and clone defer to the parent,
 * with copy logging at DEBUG first.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.pkix.CSASN1DirectoryString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1FieldOfApplication extends CSASN1DirectoryString {
    public CSASN1FieldOfApplication() {
        super();
        nameOfIdentifier = "FieldOfApplication";
    }

    public CSASN1FieldOfApplication(CSASN1FieldOfApplication in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1FieldOfApplication in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
