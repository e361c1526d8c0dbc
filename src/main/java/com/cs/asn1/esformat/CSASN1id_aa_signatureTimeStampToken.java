/*
 * Fixed ASN.1 object identifier whose no-argument constructor loads the arcs by parsing a
 * space-separated string into a base-class temporary and copying that in. The other members only
 * delegate.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_aa_signatureTimeStampToken
  extends CSASN1ObjectIdentifier
{
    /**
     * Duplicates the literal parsed below, so both need to change together.
     */
    public static final String id = "1 2 840 113549 1 9 16 2 14";
    
    public CSASN1id_aa_signatureTimeStampToken()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_signatureTimeStampToken()");
        try
        {
            // Assigned before parsing, so the label survives even when parsing throws.
            this.nameOfIdentifier = "id_aa_signatureTimeStampToken";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString("1 2 840 113549 1 9 16 2 14");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aa_signatureTimeStampToken()");
        }
    }
    
    public CSASN1id_aa_signatureTimeStampToken(CSASN1id_aa_signatureTimeStampToken in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_aa_signatureTimeStampToken in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }
    
    public Object clone()
      throws CloneNotSupportedException
    {
        // The class has no instance fields of its own, so the superclass clone covers its whole
        // state.
        return super.clone();
    }
}
