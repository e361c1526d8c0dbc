/*
 * Builds an identifier labelled id_ce_policyMappings whose value is parsed from "2 5 29 33"; the
 * other members only delegate to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_policyMappings extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_policyMappings(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyMappings()");
		try{
			nameOfIdentifier = "id_ce_policyMappings";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The value is parsed into a fresh base-class identifier, and the base copy overload
			// then moves it into this object.
			oTmp.setValueAsString("2 5 29 33");
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyMappings()");
		}
		
	}
	
	public CSASN1id_ce_policyMappings( CSASN1id_ce_policyMappings in_copy){
		// No preset arcs are applied on this path, so the copy holds whatever the base copy
		// constructor takes from in_copy.
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_policyMappings in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
