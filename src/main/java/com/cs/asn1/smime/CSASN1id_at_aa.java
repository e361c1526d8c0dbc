/*
 * Sets up an object identifier named id_at_aa from the arc string in id, with copy and clone
 * passing through to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class CSASN1id_at_aa extends CSASN1ObjectIdentifier{
    /**
     * These arcs are a prefix of CSASN1id_aa_encrypKeyPref.id, which carries one further arc.
     */
    public static final String id = "1 2 840 113549 1 9 16 2";

    public CSASN1id_at_aa(){
        super();
        try{
            nameOfIdentifier = "id_at_aa";
            CSASN1ObjectIdentifier oTmp= new CSASN1ObjectIdentifier();
            oTmp.setValueAsString(id);
            // Parse and copy share one try block, so a failed parse leaves the value untouched and
            // is only logged.
            copy(oTmp);
        }
        catch( CSASN1Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL,"CSASN1id_at_aa()");
        }
    }

    public CSASN1id_at_aa(CSASN1id_at_aa in_copy){
        super(in_copy);
    }
    
    public void copy(CSASN1id_at_aa in_copy){
        super.copy(in_copy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }
}
