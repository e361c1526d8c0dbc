/*
 * Creates an object identifier named id_aa_encrypKeyPref and preset to the arcs in id. The copy
 * constructor, copy and clone simply hand off to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class CSASN1id_aa_encrypKeyPref extends CSASN1ObjectIdentifier {

    public static final String id = "1 2 840 113549 1 9 16 2 11";

    public CSASN1id_aa_encrypKeyPref() {
        try {
            nameOfIdentifier = "id_aa_encrypKeyPref";
            // The value is parsed into a temporary identifier and copied in. A CSASN1Exception is
            // logged at FATAL without the exception itself, leaving the value the superclass
            // constructor set.
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
            copy(oTmp);
        } catch (CSASN1Exception ex) {
            org.apache.log4j.Logger.getLogger(getClass()).log(org.apache.log4j.Level.FATAL, "CSASN1id_aa_encrypKeyPref()");
        }
    }

    public CSASN1id_aa_encrypKeyPref(CSASN1id_aa_encrypKeyPref in_copy) {
        super(in_copy);
    }

    public void copy(CSASN1id_aa_encrypKeyPref in_copy) {
        super.copy(in_copy);
    }

    @Override
 public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }
 }
