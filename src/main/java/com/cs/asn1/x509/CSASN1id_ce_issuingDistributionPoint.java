/*
 * Builds an identifier preset to "2 5 29 28" and labelled id_ce_issuingDistributionPoint, with
 * copy and clone delegating to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_issuingDistributionPoint extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_issuingDistributionPoint(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuingDistributionPoint()");
		try{
			nameOfIdentifier = "id_ce_issuingDistributionPoint";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Parsing goes through a temporary because the value is set from text and only then
			// copied into this object.
			oTmp.setValueAsString("2 5 29 28");
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuingDistributionPoint()");
		}
		
	}
	
	public CSASN1id_ce_issuingDistributionPoint( CSASN1id_ce_issuingDistributionPoint in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_issuingDistributionPoint in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		// Returns super.clone() unchanged, and any CloneNotSupportedException it raises passes
		// through to the caller.
		return super.clone();
	}
	
}
