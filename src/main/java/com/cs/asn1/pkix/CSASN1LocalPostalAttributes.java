package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 LocalPostalAttributes 
 * LocalPostalAttributes ::= PDSParameter 
 * @see PDSParameter 
 * 
 */
public class CSASN1LocalPostalAttributes extends CSASN1PDSParameter {
    /**
     *  LocalPostalAttributes.
     *  PUBLIC constructor.
     */
    public CSASN1LocalPostalAttributes() {
        super();
        // Set after super() so this name replaces the one the PDSParameter constructor gave.
        nameOfIdentifier = "LocalPostalAttributes";
    }

    /**
     * LocalPostalAttributes.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1LocalPostalAttributes containing data.
     */
    public CSASN1LocalPostalAttributes(CSASN1LocalPostalAttributes in_copy) {
        // No name is set here; whatever super(in_copy) leaves in nameOfIdentifier stands.
        super(in_copy);
    }
    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1LocalPostalAttributes containing data.
     */
    public void copy(CSASN1LocalPostalAttributes in_copy) {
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
