/*
 * Fixed ASN.1 object identifier: the default constructor turns a space-separated arc string into a
 * temporary identifier and copies it in. Copy and clone defer to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_revocationValues
  extends CSASN1ObjectIdentifier
{
    /**
     * Kept equal to the string parsed in the constructor, but nothing in the code ties the two
     * together.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 24";
    
    public CSASN1id_aa_ets_revocationValues()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_revocationValues()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_revocationValues";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 24");
            // Resolves to the inherited copy because oTmp's static type is the base class, so no
            // "copy()" debug line is written here.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_revocationValues()");
        }
    }
    
    public CSASN1id_aa_ets_revocationValues(CSASN1id_aa_ets_revocationValues in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_ets_revocationValues in_copy)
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
