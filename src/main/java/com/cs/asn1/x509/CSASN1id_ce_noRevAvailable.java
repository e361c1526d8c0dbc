/*
 * Builds an identifier labelled id_ce_noRevAvailable with the value "2 5 29 56" and also publishes
 * that value as a constant string.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_noRevAvailable extends CSASN1ObjectIdentifier{

	/**
	 * The constructor parses its own literal rather than this field, so the field and the
	 * constructed value are independent of each other.
	 */
	public static final String id = "2 5 29 56";

	public CSASN1id_ce_noRevAvailable(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_noRevAvailable()");
		try{
			nameOfIdentifier = "id_ce_noRevAvailable";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 56");
			// oTmp is typed as the base class, so this call uses the base copy overload rather
			// than the one declared below.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_noRevAvailable()");
		}
		
	}
	
	public CSASN1id_ce_noRevAvailable( CSASN1id_ce_noRevAvailable in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_noRevAvailable in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
