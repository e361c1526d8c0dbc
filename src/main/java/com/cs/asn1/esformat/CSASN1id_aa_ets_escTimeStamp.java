/*
 * Holds one fixed ASN.1 object identifier, built by parsing a space-separated arc string into a
 * temporary identifier and copying it in. Copying and cloning defer to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_escTimeStamp
  extends CSASN1ObjectIdentifier
{
    /**
     * Must match the literal parsed in the constructor, so a change to one has to be made to the
     * other.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 25";
    
    public CSASN1id_aa_ets_escTimeStamp()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_escTimeStamp()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_escTimeStamp";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 25");
            // oTmp is typed as the base class, so the inherited copy runs, not the typed overload
            // below.
            copy(oTmp);
        }
        catch (CSASN1Exception ex) {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_escTimeStamp()");
        }
    }
    
    public CSASN1id_aa_ets_escTimeStamp(CSASN1id_aa_ets_escTimeStamp in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_ets_escTimeStamp in_copy)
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
