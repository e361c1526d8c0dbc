/*
 * Carries a single constant ASN.1 object identifier, set at construction by parsing its arc string
 * into a temporary and copying it over. The copy constructor, typed copy and clone only delegate.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_revocationRefs
  extends CSASN1ObjectIdentifier
{
    public static final String id = "1 2 840 113549 1 9 16 2 22";
    
    public CSASN1id_aa_ets_revocationRefs()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_revocationRefs()");
        try
        {
            // The label is stored even if the parse below throws.
            this.nameOfIdentifier = "id_aa_ets_revocationRefs";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 22");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_revocationRefs()");
        }
    }
    
    public CSASN1id_aa_ets_revocationRefs(CSASN1id_aa_ets_revocationRefs in_copy)
    {
        super(in_copy);
    }
    
    /**
     * An overload, not an override: it is chosen only when the argument's static type is this
     * class.
     */
    public void copy(CSASN1id_aa_ets_revocationRefs in_copy)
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
