/*
 * Fixed ASN.1 object identifier set at construction from an arc string that is parsed into a
 * temporary and copied in. Copy and clone pass to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfSender
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfSender()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfSender()");
        try
        {
            this.nameOfIdentifier = "id_cti_ets_proofOfSender";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 4");
            // Binds to the inherited copy since oTmp's static type is the base class, so the typed
            // overload below is not used.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfSender()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfSender(CSASN1id_cti_ets_proofOfSender in_copy)
    {
        super(in_copy);
    }
    
    /**
     * Picked only when the argument is statically typed as this class.
     */
    public void copy(CSASN1id_cti_ets_proofOfSender in_copy)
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
