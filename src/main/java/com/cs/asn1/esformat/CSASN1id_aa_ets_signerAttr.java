/*
 * Fixed ASN.1 object identifier set by parsing an arc string into a temporary base identifier and
 * copying it into itself. Copy and clone simply delegate.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_ets_signerAttr
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_aa_ets_signerAttr()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_signerAttr()");
        try
        {
            this.nameOfIdentifier = "id_aa_ets_signerAttr";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // The arcs appear only here, since this class declares no id constant.
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 18");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_ets_signerAttr()");
        }
    }
    
    public CSASN1id_aa_ets_signerAttr(CSASN1id_aa_ets_signerAttr in_copy)
    {
        super(in_copy);
    }
    
    /**
     * Chosen only when the argument is statically typed as this class; otherwise the inherited
     * copy applies.
     */
    public void copy(CSASN1id_aa_ets_signerAttr in_copy)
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
