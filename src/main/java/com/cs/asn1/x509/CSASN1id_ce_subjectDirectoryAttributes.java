/*
 * Builds an identifier preset to "2 5 29 9" and labelled id_ce_subjectDirectoryAttributes, with
 * copy and clone delegating to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectDirectoryAttributes extends CSASN1ObjectIdentifier{

	public CSASN1id_ce_subjectDirectoryAttributes(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectDirectoryAttributes()");
		try{
			nameOfIdentifier = "id_ce_subjectDirectoryAttributes";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// This is the same four-arc form as its sibling classes, with a single-digit last arc,
			// parsed into a temporary base-class identifier.
			oTmp.setValueAsString("2 5 29 9");
			copy(oTmp);
		}catch (CSASN1Exception e){
			// A parse failure is logged at debug level only, and the constructor still returns
			// normally.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectDirectoryAttributes()");
		}
		
	}
	
	public CSASN1id_ce_subjectDirectoryAttributes( CSASN1id_ce_subjectDirectoryAttributes in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_ce_subjectDirectoryAttributes in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// Only selected when the argument's static type is this class; it logs and then runs the
		// base copy.
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
