/*
 * Builds an identifier labelled id_dsa with the six-arc value "1 2 840 10040 4 1"; copying and
 * cloning delegate to the base class.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_dsa extends CSASN1ObjectIdentifier{

	public CSASN1id_dsa(){
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_dsa()");
		try{
			nameOfIdentifier = "id_dsa";
			
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Unlike the four-arc values of its sibling classes, this text has six space-separated
			// arcs, and all of them go through the same parse.
			oTmp.setValueAsString("1 2 840 10040 4 1");
			// oTmp is typed as the base class, so this uses the base copy overload.
			copy(oTmp);
		}catch (CSASN1Exception e){
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_dsa()");
		}
		
	}
	
	public CSASN1id_dsa( CSASN1id_dsa in_copy){
		super(in_copy);
	}
	
	public void copy(CSASN1id_dsa in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
}
