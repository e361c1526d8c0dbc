package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 HoldInstructionCode 
 * HoldInstructionCode ::= OBJECT IDENTIFIER 
 * 
 */
public class CSASN1HoldInstructionCode extends CSASN1ObjectIdentifier {
    /**
     *  HoldInstructionCode.
     *  PUBLIC constructor.
     */
    public CSASN1HoldInstructionCode() {
        super();
        // Set after super() so this name replaces any name the base constructor gave.
        nameOfIdentifier = "HoldInstructionCode";
    }

    /**
     * HoldInstructionCode.
     *  PUBLIC constructor.
     *  @param in_copy a CSASN1HoldInstructionCode containing data.
     */
    public CSASN1HoldInstructionCode(CSASN1HoldInstructionCode in_copy) {
        // No name is set here; whatever super(in_copy) leaves in nameOfIdentifier stands.
        super(in_copy);
    }
    /**
     * copy.
     * PUBLIC copy method.
     *  @param in_copy a CSASN1HoldInstructionCode containing data.
     */
    public void copy(CSASN1HoldInstructionCode in_copy) {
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
