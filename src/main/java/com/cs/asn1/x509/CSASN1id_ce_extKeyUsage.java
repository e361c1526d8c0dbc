/*
 * Builds an object identifier preset to "2 5 29 37" and labelled id_ce_extKeyUsage; the copy and
 * clone members only delegate to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_extKeyUsage extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_extKeyUsage(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_extKeyUsage()");
		try{
			nameOfIdentifier = "id_ce_extKeyUsage";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 37");
			copy(oTmp);
		}catch (CSASN1Exception e){
			// A parse failure is only logged at debug level, so the constructor still returns
			// normally with whatever value the base constructor left.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_extKeyUsage()");
		}
		
	}
	
	public CSASN1id_ce_extKeyUsage( CSASN1id_ce_extKeyUsage in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_extKeyUsage in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
