package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1BitString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 KeyUsage 
 * KeyUsage ::= BIT STRING 
 * 
 */
public class CSASN1KeyUsage extends CSASN1BitString {
    /**
     *  KeyUsage.
     *  PUBLIC constructor.
     */
    public CSASN1KeyUsage() {
        super();
        // Set after super() so this name replaces any name the BIT STRING constructor gave.
        nameOfIdentifier = "KeyUsage";
    }

    /**
     * KeyUsage.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1KeyUsage containing data.
     */
    public CSASN1KeyUsage(CSASN1KeyUsage in_copy) {
        // No name is set here; the name comes only from what super(in_copy) does.
        super(in_copy);
    }
    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1KeyUsage containing data.
     */
    public void copy(CSASN1KeyUsage in_copy) {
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
