/*
 * Builds an object identifier named id_aes192_CBC whose value is parsed from the arc string in id.
 * The copy members and clone only defer to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class CSASN1id_aes192_CBC extends CSASN1ObjectIdentifier{
    public static final String id = "2 16 840 1 101 3 4 1 22";

    public CSASN1id_aes192_CBC(){
        super();
        try{
            nameOfIdentifier = "id_aes192_CBC";
            CSASN1ObjectIdentifier oTmp= new CSASN1ObjectIdentifier();
            // If this parse throws, the copy is skipped and only a FATAL log entry records it, so
            // the object is still constructed.
            oTmp.setValueAsString(id);
            copy(oTmp);
        }
        catch( CSASN1Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL,"CSASN1id_aes192_CBC()");
        }
    }

    public CSASN1id_aes192_CBC(CSASN1id_aes192_CBC in_copy){
        super(in_copy);
    }

    public void copy(CSASN1id_aes192_CBC in_copy){
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }
}
