/*
 * Fixed ASN.1 object identifier: the constructor parses a space-separated arc string into a
 * temporary identifier and copies it in. The copy constructor, copy and clone defer to the
 * superclass.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_etsi_es_IDUP_Mechanism_v1
  extends CSASN1ObjectIdentifier
{
    public CSASN1id_etsi_es_IDUP_Mechanism_v1()
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_etsi_es_IDUP_Mechanism_v1()");
        try
        {
            this.nameOfIdentifier = "id_etsi_es_IDUP_Mechanism_v1";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // This literal is the only copy of these arcs; the class declares no id constant.
            oTmp.setValueAsString("0 4 0 1733 1 4 1");
            copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_etsi_es_IDUP_Mechanism_v1()");
        }
    }
    
    public CSASN1id_etsi_es_IDUP_Mechanism_v1(CSASN1id_etsi_es_IDUP_Mechanism_v1 in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_etsi_es_IDUP_Mechanism_v1 in_copy)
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
