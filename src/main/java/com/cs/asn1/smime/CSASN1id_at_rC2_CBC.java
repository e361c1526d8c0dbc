/*
 * Makes an object identifier named id_at_rC2_CBC whose value is parsed from id in the no-argument
 * constructor. The other members only forward to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class CSASN1id_at_rC2_CBC extends CSASN1ObjectIdentifier{
    public static final String id = "1 2 840 113549 3 2";

    public CSASN1id_at_rC2_CBC(){
        super();
        try{
            nameOfIdentifier = "id_at_rC2_CBC";
            CSASN1ObjectIdentifier oTmp= new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
            copy(oTmp);
        }
        catch( CSASN1Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL,"CSASN1id_at_rC2_CBC()");
        }
    }

    /**
     * Does not parse id again; what is taken from in_copy is decided by the superclass copy
     * constructor.
     */
    public CSASN1id_at_rC2_CBC(CSASN1id_at_rC2_CBC in_copy){
        super(in_copy);
    }

    public void copy(CSASN1id_at_rC2_CBC in_copy){
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }
}
