/*
 * Creates an object identifier named id_at_smimeCapabilities and set to the arcs in id. Apart from
 * that constructor, every member hands its work to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class CSASN1id_at_smimeCapabilities extends CSASN1ObjectIdentifier{

    public static final String id = "1 2 840 113549 1 9 15";

    public CSASN1id_at_smimeCapabilities(){
        super();
        try{
            nameOfIdentifier = "id_at_smimeCapabilities";
            CSASN1ObjectIdentifier oTmp= new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
            copy(oTmp);
        }
        catch( CSASN1Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL,"CSASN1id_at_smimeCapabilities()");
        }
    }

    public CSASN1id_at_smimeCapabilities(CSASN1id_at_smimeCapabilities in_copy){
        super(in_copy);
    }

    public void copy(CSASN1id_at_smimeCapabilities in_copy){
        super.copy(in_copy);
    }

    /**
     * Returns super.clone() with no extra work, so the value is duplicated or shared exactly as
     * the superclass clone does it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }
    
}
