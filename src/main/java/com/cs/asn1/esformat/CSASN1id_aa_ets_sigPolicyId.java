/*
 * Constant ASN.1 object identifier built at construction from its arc string via a temporary base
 * identifier. The remaining members delegate to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_sigPolicyId
  extends CSASN1ObjectIdentifier
{
    /**
     * Holds the same arcs as the constructor literal and must be edited with it.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 15";
    
    public CSASN1id_aa_ets_sigPolicyId()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_sigPolicyId()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_sigPolicyId";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 15");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_sigPolicyId()");
        }
    }
    
    public CSASN1id_aa_ets_sigPolicyId(CSASN1id_aa_ets_sigPolicyId in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_ets_sigPolicyId in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    /**
     * Returns whatever the superclass clone produces; this class adds no instance fields of its
     * own.
     */
    public Object clone()
      throws CloneNotSupportedException
    {
        return super.clone();
    }
}
