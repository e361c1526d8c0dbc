/*
 * Builds an identifier preset to "2 5 29 24" and labelled id_ce_invalidityDate; copy and clone add
 * nothing beyond delegation.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_invalidityDate extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_invalidityDate(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_invalidityDate()");
		try{
			nameOfIdentifier = "id_ce_invalidityDate";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 24");
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_invalidityDate()");
		}
		
	}
	
	public CSASN1id_ce_invalidityDate( CSASN1id_ce_invalidityDate in_copy){
		super(in_copy);
	}
	
	/**
	 * This overloads rather than overrides the base copy: Java picks it only when the argument's
	 * static type is this class, and it just logs and delegates.
	 */
	public void copy(CSASN1id_ce_invalidityDate in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
