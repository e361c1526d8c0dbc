/*
 * Reuses CSASN1CertId unchanged except that the no-argument constructor sets the identifier name
 * to "OldCertId"; all fields and encoding come from the superclass.
 */
package com.cs.asn1.crmf;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OldCertId extends CSASN1CertId {

    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1OldCertId() {
        nameOfIdentifier = "OldCertId";
    }

    public CSASN1OldCertId(CSASN1OldCertId in_copy) {
        // Only the superclass copy constructor runs, so nothing specific to this type is assigned
        // here.
        super(in_copy);

    }

    public void copy(CSASN1OldCertId in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
