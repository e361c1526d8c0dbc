/*
 * Builds an identifier preset to "2 5 29 16" and labelled id_ce_privateKeyUsagePeriod; copy and
 * clone pass straight to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_privateKeyUsagePeriod extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_privateKeyUsagePeriod(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_privateKeyUsagePeriod()");
		try{
			// nameOfIdentifier is an inherited field and is assigned directly, before the value is
			// parsed.
			nameOfIdentifier = "id_ce_privateKeyUsagePeriod";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 16");
			// Because oTmp's static type is the base class, this binds to the base copy overload.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_privateKeyUsagePeriod()");
		}
		
	}
	
	public CSASN1id_ce_privateKeyUsagePeriod( CSASN1id_ce_privateKeyUsagePeriod in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_privateKeyUsagePeriod in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		// Returns whatever super.clone() produces, with no fields copied or adjusted in this
		// class.
		return super.clone();
	}
	
}
