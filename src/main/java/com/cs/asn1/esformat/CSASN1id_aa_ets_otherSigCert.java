/*
 * Fixed ASN.1 object identifier whose no-argument constructor parses its arcs into a temporary
 * base identifier and copies them into itself. The other members pass to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_otherSigCert
  extends CSASN1ObjectIdentifier
{
    /**
     * Duplicates the constructor's literal, so both must change together.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 19";
    
    public CSASN1id_aa_ets_otherSigCert()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_otherSigCert()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_otherSigCert";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 19");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_otherSigCert()");
        }
    }
    
    public CSASN1id_aa_ets_otherSigCert(CSASN1id_aa_ets_otherSigCert in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_ets_otherSigCert in_copy)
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
