package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 KeyPurposeId 
 * KeyPurposeId ::= OBJECT IDENTIFIER 
 * 
 */
public class CSASN1KeyPurposeId extends CSASN1ObjectIdentifier {
    /**
     *  KeyPurposeId.
     *  PUBLIC constructor.
     */
    public CSASN1KeyPurposeId() {
        super();
        // Set after super() so this name replaces any name the OBJECT IDENTIFIER constructor gave.
        nameOfIdentifier = "KeyPurposeId";
    }

    /**
     * KeyPurposeId.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1KeyPurposeId containing data.
     */
    public CSASN1KeyPurposeId(CSASN1KeyPurposeId in_copy) {
        // No name is set here; the name comes only from what super(in_copy) does.
        super(in_copy);
    }
    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1KeyPurposeId containing data.
     */
    public void copy(CSASN1KeyPurposeId in_copy) {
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
