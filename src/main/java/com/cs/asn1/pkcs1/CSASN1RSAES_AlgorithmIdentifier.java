/*
 * Keeps all the encoding and decoding of CSASN1AlgorithmIdentifier and changes only the identifier
 * name. copy adds nothing beyond the superclass copy.
 */
package com.cs.asn1.pkcs1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Adds nothing to CSASN1AlgorithmIdentifier but the name "RSAES_AlgorithmIdentifier", which both
 * constructors set.
 */
public class CSASN1RSAES_AlgorithmIdentifier extends CSASN1AlgorithmIdentifier{

    public CSASN1RSAES_AlgorithmIdentifier() {
        super();
        nameOfIdentifier="RSAES_AlgorithmIdentifier";
    }

    public CSASN1RSAES_AlgorithmIdentifier(CSASN1RSAES_AlgorithmIdentifier in_copy) {
        super(in_copy);
        // The name is assigned after super(in_copy) returns, so the new object carries this name
        // even if the superclass constructor took another one from the source.
        nameOfIdentifier="RSAES_AlgorithmIdentifier";
    }

    public void copy(CSASN1RSAES_AlgorithmIdentifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    
}
