package com.cs.asn1.ess;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An OBJECT IDENTIFIER that only adds the name "SecurityPolicyIdentifier". All encoding and
 * decoding is inherited.
 */
public class CSASN1SecurityPolicyIdentifier
extends CSASN1ObjectIdentifier
{

    public CSASN1SecurityPolicyIdentifier() {

        super();
        this.nameOfIdentifier = "SecurityPolicyIdentifier";

    }

    public CSASN1SecurityPolicyIdentifier(CSASN1SecurityPolicyIdentifier in_copy) {

        super(in_copy);

    }

    public void	copy(CSASN1SecurityPolicyIdentifier in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

    }

    /**
     * Clone
     *
     * @return A clone of this object
     * @exception CloneNotSupportedException thrown if cloning this object is not supported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

}
