/*
 * Carries one constant ASN.1 object identifier, loaded by parsing its arc string into a temporary
 * base identifier and copying it in. The other members delegate to the superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_spq_ets_unotice
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_spq_ets_unotice()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_spq_ets_unotice()");
        try
        {
            // Set before the parse, so it stays even if parsing fails.
            this.nameOfIdentifier = "id_spq_ets_unotice";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 5 2");
            // The inherited copy runs here because oTmp is declared as the base class.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_spq_ets_unotice()");
        }
    }
    
    public CSASN1id_spq_ets_unotice(CSASN1id_spq_ets_unotice in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_spq_ets_unotice in_copy)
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
