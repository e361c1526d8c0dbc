/*
 * Presets an object identifier to the space-separated arcs "2 5 29 46", taking the value from a
 * parsed temporary and the name from a fixed string.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_freshestCRL extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_freshestCRL()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_freshestCRL()");
		try {
			nameOfIdentifier="id_ce_freshestCRL";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 46");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// If parsing or copying throws, it is only logged at debug level and construction
			// still completes, possibly without the preset value.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_freshestCRL()");
		}
	}

	public CSASN1id_ce_freshestCRL(CSASN1id_ce_freshestCRL in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_freshestCRL in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
