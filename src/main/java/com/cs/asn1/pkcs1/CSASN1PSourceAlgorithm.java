/*
 * Gives the inherited algorithm identifier the name PSourceAlgorithm; CSASN1RSAES_OAEP_params
 * wraps this class for its third field, psourcealgorithm.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Differs from CSASN1AlgorithmIdentifier only in the name, which both constructors set.
 */
public class CSASN1PSourceAlgorithm extends CSASN1AlgorithmIdentifier{

    public CSASN1PSourceAlgorithm() {
        super();
        nameOfIdentifier="PSourceAlgorithm";
    }
    public CSASN1PSourceAlgorithm(CSASN1PSourceAlgorithm in_copy) {
        super(in_copy);
        // The name is set after super(in_copy), so the copy ends up with this name whatever the
        // superclass constructor assigned.
        nameOfIdentifier="PSourceAlgorithm";
    }

    public void copy(CSASN1PSourceAlgorithm in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
