/*
 * Builds an identifier labelled id_ce_subjectAltName with the value "2 5 29 17"; copying and
 * cloning are left to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectAltName extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_subjectAltName(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectAltName()");
		try{
			nameOfIdentifier = "id_ce_subjectAltName";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 17");
			// The space-separated text is parsed into a temporary identifier and copied in on the
			// next line.
			copy(oTmp);
		}catch (CSASN1Exception e){
			// The exception stops here with only a debug message, so construction looks successful
			// to the caller.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectAltName()");
		}
		
	}
	
	public CSASN1id_ce_subjectAltName( CSASN1id_ce_subjectAltName in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_subjectAltName in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
