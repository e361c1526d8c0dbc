/*
 * Provides the OCSP Version integer, named "Version" and set to 0 on construction; TBSRequest
 * carries it inside its tagged version item.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Version  extends CSASN1Integer {
	
	public CSASN1Version()  {
		super();
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Version()");
		// A CSASN1Exception from setValueAsLong is logged at DEBUG and swallowed, so a failed set
		// does not stop construction.
		try {
			nameOfIdentifier = "Version";
			setValueAsLong(0);
		} catch(CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Version()");
		}
	}
	
	public CSASN1Version(CSASN1Version in_copy) {
		super(in_copy);
	}
	public void copy(CSASN1Version in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
