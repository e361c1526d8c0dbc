/*
 * Represents one fixed ASN.1 object identifier: construction parses its arcs into a temporary base
 * identifier and copies them in. The remaining members delegate.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfReceipt
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfReceipt()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfReceipt()");
        try
        {
            this.nameOfIdentifier = "id_cti_ets_proofOfReceipt";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 2");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfReceipt()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfReceipt(CSASN1id_cti_ets_proofOfReceipt in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_cti_ets_proofOfReceipt in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    /**
     * No instance fields are declared here, so the superclass clone covers this class too.
     */
    public Object clone()
      throws CloneNotSupportedException
    {
        return super.clone();
    }
}
