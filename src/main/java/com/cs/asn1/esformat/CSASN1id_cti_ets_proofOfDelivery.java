/*
 * Fixed ASN.1 object identifier built by parsing its space-separated arcs into a base-class
 * temporary and copying them in. The copy constructor, copy and clone only delegate.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfDelivery
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfDelivery()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfDelivery()");
        try
        {
            // Stored before the parse, so it is set even if parsing throws.
            this.nameOfIdentifier = "id_cti_ets_proofOfDelivery";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 3");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfDelivery()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfDelivery(CSASN1id_cti_ets_proofOfDelivery in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_cti_ets_proofOfDelivery in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    public Object clone()
      throws CloneNotSupportedException
    {
        return super.clone();
    }
}
