/*
 * Holds one fixed ASN.1 object identifier, loaded at construction by parsing an arc string into a
 * temporary and copying it. The other members delegate to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfCreation
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfCreation()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfCreation()");
        try
        {
            this.nameOfIdentifier = "id_cti_ets_proofOfCreation";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 6");
            // oTmp's static type is the base class, so the inherited copy runs instead of the
            // typed overload.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfCreation()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfCreation(CSASN1id_cti_ets_proofOfCreation in_copy)
    {
        super(in_copy);
    }
    
    /**
     * Overloads, not overrides: used only for arguments statically typed as this class.
     */
    public void copy(CSASN1id_cti_ets_proofOfCreation in_copy)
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
