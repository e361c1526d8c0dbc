package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 InhibitAnyPolicy 
 * InhibitAnyPolicy ::= SkipCerts 
 * @see SkipCerts 
 * 
 */
public class CSASN1InhibitAnyPolicy extends CSASN1SkipCerts {
    /**
     *  InhibitAnyPolicy.
     *  PUBLIC constructor.
     */
    public CSASN1InhibitAnyPolicy() {
        super();
        // Set after super() so this name replaces the one the SkipCerts constructor gave.
        nameOfIdentifier = "InhibitAnyPolicy";
    }

    /**
     * InhibitAnyPolicy.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1InhibitAnyPolicy containing data.
     */
    public CSASN1InhibitAnyPolicy(CSASN1InhibitAnyPolicy in_copy) {
        // No name is set here; the name comes only from what super(in_copy) does.
        super(in_copy);
    }
    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1InhibitAnyPolicy containing data.
     */
    public void copy(CSASN1InhibitAnyPolicy in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // This class adds no fields, so the base copy covers all of its state.
        super.copy(in_copy);
    }
    
    /**
     * clone.
     *  PUBLIC clone method.
     *  @return an Object cloned.
     *  @throws CloneNotSupportedException if the 'copy' method is not
     *      is not fill.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone(); 
    }

}
