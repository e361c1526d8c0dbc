/*
 * Builds an identifier labelled id_ce_holdInstructionCode whose value is parsed from "2 5 29 23";
 * the other members pass straight through to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_holdInstructionCode extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_holdInstructionCode(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_holdInstructionCode()");
		try{
			nameOfIdentifier = "id_ce_holdInstructionCode";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 23");
			// The value is parsed into a fresh base-class identifier and then copied in; since
			// oTmp is typed as the base class, the base copy overload runs here.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_holdInstructionCode()");
		}
		
	}
	
	public CSASN1id_ce_holdInstructionCode( CSASN1id_ce_holdInstructionCode in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_holdInstructionCode in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
