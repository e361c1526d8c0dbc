/*
 * Builds an identifier labelled id_ce_issuerAltName with the value "2 5 29 18"; copying and
 * cloning are left to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_issuerAltName extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_issuerAltName(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuerAltName()");
		try{
			nameOfIdentifier = "id_ce_issuerAltName";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 18");
			copy(oTmp);
		}catch (CSASN1Exception e){
			// The exception is swallowed after a debug message, so callers get an object without
			// learning that parsing failed.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuerAltName()");
		}
		
	}
	
	public CSASN1id_ce_issuerAltName( CSASN1id_ce_issuerAltName in_copy){
		// The preset arcs are not applied here, so the result depends only on what the base copy
		// constructor takes from in_copy.
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_issuerAltName in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
