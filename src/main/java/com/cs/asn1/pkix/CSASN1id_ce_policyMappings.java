/*
 * Presets an object identifier to "2 5 29 33" and a fixed name, the value coming from a parsed
 * temporary copied into this instance.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_policyMappings extends CSASN1ObjectIdentifier {
	/**
	 * Same arcs as the constructor parses, readable without an instance.
	 */
	public final static String id="2 5 29 33";
	public CSASN1id_ce_policyMappings()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyMappings()");
		try {
			nameOfIdentifier="id_ce_policyMappings";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 33");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// A failure here leaves only a debug log; no exception reaches the caller.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_policyMappings()");
		}
	}

	public CSASN1id_ce_policyMappings(CSASN1id_ce_policyMappings in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_policyMappings in_copy)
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
