/*
 * An object identifier preset, when constructed, to the value held in id, with the identifier name
 * id_ct_TSTInfo. Copying and cloning go straight to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ct_TSTInfo extends CSASN1ObjectIdentifier
{
    /**
     * Arcs are separated by spaces, which is the form setValueAsString is given in the
     * constructor.
     */
    public static final String id = "1 2 840 113549 1 9 16 1 4";   
    
    public CSASN1id_ct_TSTInfo()
    {
        super();

        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_TSTInfo()");
        
        try {
            nameOfIdentifier = "id_ct_TSTInfo";

            // The value is parsed into a temporary identifier and then copied into this object.
            // Because oTmp is declared as CSASN1ObjectIdentifier, copy(oTmp) cannot bind to this
            // class's copy overload.
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(CSASN1id_ct_TSTInfo.id);

            copy(oTmp);
        } catch (CSASN1Exception ex) {
            // A parse failure is logged only at debug level, and the object keeps whatever value
            // the default constructor gave it.
            Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ct_TSTInfo()");
        }
    }
    
    public CSASN1id_ct_TSTInfo(CSASN1id_ct_TSTInfo in_copy)
    {
        super(in_copy);
    }
    
    public void copy(CSASN1id_ct_TSTInfo in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
    }
    
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
