/*
 * Builds an identifier labelled id_ce_keyUsage whose value is parsed from "2 5 29 15"; the
 * remaining members delegate to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_keyUsage extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_keyUsage(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_keyUsage()");
		try{
			nameOfIdentifier = "id_ce_keyUsage";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 15");
			// Copying oTmp resolves to the base copy overload because oTmp is declared as the base
			// type.
			copy(oTmp);
		}catch (CSASN1Exception e){
			// On failure only a debug line is written, and construction completes normally.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_keyUsage()");
		}
		
	}
	
	public CSASN1id_ce_keyUsage( CSASN1id_ce_keyUsage in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_keyUsage in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
