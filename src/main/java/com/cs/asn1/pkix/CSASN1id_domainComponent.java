/*
 * Presets an object identifier to the seven space-separated arcs "0 9 2342 19200300 100 1 25"
 * under a fixed name, parsing them into a temporary and copying it in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_domainComponent extends CSASN1ObjectIdentifier {
	public CSASN1id_domainComponent()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_domainComponent()");
		try {
			nameOfIdentifier="id_domainComponent";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("0 9 2342 19200300 100 1 25");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// Any CSASN1Exception is logged at debug and dropped, so the object may lack this
			// value.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_domainComponent()");
		}
	}

	public CSASN1id_domainComponent(CSASN1id_domainComponent in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_domainComponent in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Delegates to the base clone; the result is typed Object.
		return super.clone();
	}
}
