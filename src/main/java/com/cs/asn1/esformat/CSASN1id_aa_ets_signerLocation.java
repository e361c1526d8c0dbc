/*
 * Represents one constant ASN.1 object identifier: construction parses the arc string into a
 * temporary identifier and copies it over. The copy constructor, copy and clone defer to the
 * superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_signerLocation
  extends CSASN1ObjectIdentifier
{
    /**
     * Same arcs as the constructor literal; editing one without the other makes them disagree.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 17";
    
    public CSASN1id_aa_ets_signerLocation()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_signerLocation()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_signerLocation";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 17");
            // Binds to the inherited copy, since oTmp is declared as the base class.
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_signerLocation()");
        }
    }
    
    public CSASN1id_aa_ets_signerLocation(CSASN1id_aa_ets_signerLocation in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_ets_signerLocation in_copy)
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
