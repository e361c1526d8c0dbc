/*
 * Represents one fixed object identifier, arc 6 under id-pe in the ASN.1 notation above, as a
 * subclass of CSASN1ObjectIdentifier. The no-argument constructor parses a space-separated arc
 * string into a temporary identifier and copies it into this instance. The copy constructor, the
 * typed copy and clone simply defer to the parent.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<code>
 *  id-pe-aaControls  OBJECT IDENTIFIER ::=
 *                                { id-pe 6 }
 *</code>
 */
public class CSASN1id_pe_aaControls extends CSASN1ObjectIdentifier {

    public CSASN1id_pe_aaControls() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1id_pe_aaControls()");
        try {
            this.nameOfIdentifier = "id_pe_aaControls";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 3 6 1 5 5 7 1 6");
            // oTmp is a plain CSASN1ObjectIdentifier, so this call binds to the inherited copy and
            // not to the typed overload below.
            this.copy(oTmp);
        } catch (CSASN1Exception ex) {
            // A parse failure is only logged at DEBUG level, and construction still completes.
            Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1id_pe_aaControls()");
        }
    }

    /**
     * Copy constructor
     * @param in_copy
     */
    public CSASN1id_pe_aaControls(CSASN1id_pe_aaControls in_copy) {
        super(in_copy);
    }

    /**
     * copy()
     * @param in_copy
     */
    public void copy(CSASN1id_pe_aaControls in_copy) {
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
