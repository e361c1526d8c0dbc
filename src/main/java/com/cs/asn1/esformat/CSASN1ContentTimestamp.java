package com.cs.asn1.esformat;

import com.cs.asn1.tsp.CSASN1TimeStampToken;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 Type ContentTimestamp
 *
 */
public class CSASN1ContentTimestamp extends CSASN1TimeStampToken {

    /**
     * Only the identifier name differs from CSASN1TimeStampToken. All encoding and decoding comes
     * from the parent.
     */
    public CSASN1ContentTimestamp() {
        super();
        nameOfIdentifier = "ContentTimestamp";
    }

    /**
     * Copy Constructor
     *
     * @param in_copy the CSASN1ContentTimestamp to copy
     */
    public CSASN1ContentTimestamp(CSASN1ContentTimestamp in_copy) {
        // Delegates entirely to the parent. nameOfIdentifier is not set here.
        super(in_copy);
    }

    /*
     * Copy function.
     *
     * @param in_copy the object to copy.
     */
    public void copy(CSASN1ContentTimestamp in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
