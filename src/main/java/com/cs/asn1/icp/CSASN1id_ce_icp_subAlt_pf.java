/*
 * Stands for a fixed ASN.1 object identifier. The constructor parses the id string into a
 * temporary object and copies its value into this one, so each default-built instance carries that
 * same value.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_icp_subAlt_pf extends CSASN1ObjectIdentifier {
    /**
     * Identifier given as space-separated numbers for setValueAsString.
     */
    public final static String id = "2 16 76 1 3 1";

    public CSASN1id_ce_icp_subAlt_pf() {
	try {
            nameOfIdentifier = "id_ce_icp_subAlt_pf";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
            // Transfers the parsed value into this instance.
            this.copy(oTmp);
	} catch (CSASN1Exception ex) {
            // A parse failure is only logged; the object keeps its default value.
            Logger.getLogger(getClass()).log(Level.FATAL, "CSASN1id_ce_icp_subAlt_pf()");
	}
    }

    public CSASN1id_ce_icp_subAlt_pf(CSASN1id_ce_icp_subAlt_pf in_Copy) {
        super(in_Copy);
    }

    public void copy(CSASN1id_ce_icp_subAlt_pf in_Copy) {
        super.copy(in_Copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
