/*
 * Constant ASN.1 object identifier whose constructor parses the arc string into a temporary
 * identifier and copies it over. Copy and clone defer to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfOrigin
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfOrigin()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfOrigin()");
        try
        {
            this.nameOfIdentifier = "id_cti_ets_proofOfOrigin";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // These arcs exist only as this literal, since the class has no id constant.
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 1");
            // Resolves to the inherited copy, because oTmp is declared as the base class.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfOrigin()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfOrigin(CSASN1id_cti_ets_proofOfOrigin in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_cti_ets_proofOfOrigin in_copy)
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
