/*
 * Builds an identifier preset to "2 5 29 30" and labelled id_ce_nameConstraints; copy and clone
 * pass through to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_nameConstraints extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_nameConstraints(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_nameConstraints()");
		try{
			nameOfIdentifier = "id_ce_nameConstraints";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The four space-separated arcs are parsed into a temporary base-class identifier that
			// is then copied into this one.
			oTmp.setValueAsString("2 5 29 30");
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_nameConstraints()");
		}
		
	}
	
	public CSASN1id_ce_nameConstraints( CSASN1id_ce_nameConstraints in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_nameConstraints in_copy){
		// Reached only when the argument is statically typed as this class; it logs and then runs
		// the base copy.
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
