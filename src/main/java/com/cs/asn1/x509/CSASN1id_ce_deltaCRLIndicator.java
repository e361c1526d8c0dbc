/*
 * Builds an object identifier preset to the arcs "2 5 29 27" and labelled id_ce_deltaCRLIndicator;
 * copying and cloning go straight to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_deltaCRLIndicator extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_deltaCRLIndicator(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_deltaCRLIndicator()");
		try{
			nameOfIdentifier = "id_ce_deltaCRLIndicator";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The value is written as space-separated arcs and parsed into a temporary base-class
			// identifier first.
			oTmp.setValueAsString("2 5 29 27");
			// Because oTmp's static type is the base class, Java binds this call to the base copy
			// overload, not the one declared in this class.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_deltaCRLIndicator()");
		}
		
	}
	
	public CSASN1id_ce_deltaCRLIndicator( CSASN1id_ce_deltaCRLIndicator in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_deltaCRLIndicator in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
