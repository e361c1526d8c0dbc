/*
 * Represents one fixed object identifier: the no-argument constructor sets the identifier name,
 * parses a space-separated arc string into a temporary CSASN1ObjectIdentifier and copies that
 * value into this object. The copy constructor, copy and clone defer to the parent class, with
 * copy logging at DEBUG first.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ETS_ElectronicSignaturePolicies_88syntax extends CSASN1ObjectIdentifier {
    public CSASN1ETS_ElectronicSignaturePolicies_88syntax() {
        CSASN1ObjectIdentifier oTmp;

        Logger.getLogger(this.getClass()).log(Level.DEBUG,
                "CSASN1ETS_ElectronicSignaturePolicies_88syntax()");
        // If setValueAsString or copy throws, the exception is only logged at DEBUG and swallowed,
        // so construction still completes.
        try {
            nameOfIdentifier = "ETS_ElectronicSignaturePolicies_88syntax";
            oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 0 7");
            this.copy(oTmp);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.DEBUG,
                    "CSASN1ETS_ElectronicSignaturePolicies_88syntax()");
        }
    }

    public CSASN1ETS_ElectronicSignaturePolicies_88syntax(
            CSASN1ETS_ElectronicSignaturePolicies_88syntax in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1ETS_ElectronicSignaturePolicies_88syntax in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
