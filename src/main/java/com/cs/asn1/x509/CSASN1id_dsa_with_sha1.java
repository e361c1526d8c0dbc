/*
 * Builds an identifier labelled id_dsa_with_sha1 with the value "1 2 840 10040 4 3"; copy and
 * clone pass through to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_dsa_with_sha1 extends CSASN1ObjectIdentifier{

	public CSASN1id_dsa_with_sha1(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_dsa_with_sha1()");
		try{
			nameOfIdentifier = "id_dsa_with_sha1";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The text shares its first five arcs with id_dsa and differs only in the last one, 3
			// here against 1 there.
			oTmp.setValueAsString("1 2 840 10040 4 3");
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_dsa_with_sha1()");
		}
		
	}
	
	public CSASN1id_dsa_with_sha1( CSASN1id_dsa_with_sha1 in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_dsa_with_sha1 in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		// Returns super.clone() unchanged, and any CloneNotSupportedException it raises reaches
		// the caller.
		return super.clone();
	}
	
}
