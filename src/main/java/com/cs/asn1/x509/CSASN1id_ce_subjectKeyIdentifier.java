/*
 * Builds an identifier labelled id_ce_subjectKeyIdentifier whose value is parsed from "2 5 29 14";
 * the remaining members delegate to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectKeyIdentifier extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_subjectKeyIdentifier(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectKeyIdentifier()");
		try{
			nameOfIdentifier = "id_ce_subjectKeyIdentifier";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 14");
			// The value is parsed into a temporary, which the base copy overload then copies in,
			// because oTmp is typed as the base class.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectKeyIdentifier()");
		}
		
	}
	
	public CSASN1id_ce_subjectKeyIdentifier( CSASN1id_ce_subjectKeyIdentifier in_copy){
		// This path skips the preset arcs entirely and relies on the base copy constructor to take
		// the value from in_copy.
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_subjectKeyIdentifier in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
