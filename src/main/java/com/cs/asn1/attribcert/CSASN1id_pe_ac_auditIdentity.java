/*
 * Represents the fixed object identifier for arc 4 under id-pe as a subclass of
 * CSASN1ObjectIdentifier. The public constant id holds the space-separated arcs. The no-argument
 * constructor parses id into a temporary identifier and copies that into this instance. Copying
 * and cloning defer to the parent.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<code>
 * id-pe-ac-auditIdentity  OBJECT IDENTIFIER ::=
 *                            { id-pe 4 }
 *</code>
 */
public class CSASN1id_pe_ac_auditIdentity extends CSASN1ObjectIdentifier {
    /**
     * id
     */
    public final static String id="1 3 6 1 5 5 7 1 4";
    /**
     * constructor()
     */
    public CSASN1id_pe_ac_auditIdentity() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1id_pe_ac_auditIdentity()");
        try {
            this.nameOfIdentifier = "id_pe_ac_auditIdentity";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // The arcs come from the same public constant that other code can read, so the two
            // cannot drift apart.
            oTmp.setValueAsString(id);
            // This binds to the inherited copy because oTmp is not a CSASN1id_pe_ac_auditIdentity.
            this.copy(oTmp);
        } catch (CSASN1Exception ex) {
            // A parse failure is only logged, and the constructor returns normally.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1id_pe_ac_auditIdentity()");
        }
    }

    /**
     * Copy constructor
     * @param in_copy
     */
    public CSASN1id_pe_ac_auditIdentity(CSASN1id_pe_ac_auditIdentity in_copy) {
        super(in_copy);
    }

    /**
     * copy()
     * @param in_copy
     */
    public void copy(CSASN1id_pe_ac_auditIdentity in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }

    /**
     * clone()
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
