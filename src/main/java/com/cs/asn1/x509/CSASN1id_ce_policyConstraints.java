/*
 * Builds an identifier preset to "2 5 29 36" and labelled id_ce_policyConstraints, with copying
 * and cloning delegated to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_policyConstraints extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_policyConstraints(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyConstraints()");
		try{
			nameOfIdentifier = "id_ce_policyConstraints";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 36");
			// The value is given as text and parsed into a temporary, and it reaches this object
			// only through the copy that follows.
			copy(oTmp);
		}catch (CSASN1Exception e){
			// A parse failure ends in a debug message, and the constructor returns with the value
			// the base constructor set.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyConstraints()");
		}
		
	}
	
	public CSASN1id_ce_policyConstraints( CSASN1id_ce_policyConstraints in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_policyConstraints in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
