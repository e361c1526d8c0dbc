/*
 * Constant ASN.1 object identifier whose constructor parses its arc string into a temporary base
 * identifier and copies it in. Copying and cloning defer to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_cti_ets_proofOfApproval
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_cti_ets_proofOfApproval()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfApproval()");
        try
        {
            this.nameOfIdentifier = "id_cti_ets_proofOfApproval";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // This is the only place these arcs appear; the class declares no id constant.
            oTmp.setValueAsString("1 2 840 113549 1 9 16 6 5");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_cti_ets_proofOfApproval()");
        }
    }
    
    public CSASN1id_cti_ets_proofOfApproval(CSASN1id_cti_ets_proofOfApproval in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_cti_ets_proofOfApproval in_copy)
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
