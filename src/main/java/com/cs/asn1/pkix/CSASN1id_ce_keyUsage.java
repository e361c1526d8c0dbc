/*
 * Presets an object identifier to the arcs "2 5 29 15" under a fixed name, copied in from a
 * temporary that parsed them.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_keyUsage extends CSASN1ObjectIdentifier {
	/**
	 * Same text the constructor parses, reachable without an instance.
	 */
	public final static String id="2 5 29 15";
	public CSASN1id_ce_keyUsage()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_keyUsage()");
		try {
			nameOfIdentifier="id_ce_keyUsage";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 15");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// Any CSASN1Exception stops here with only a debug entry.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_keyUsage()");
		}
	}

	public CSASN1id_ce_keyUsage(CSASN1id_ce_keyUsage in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_keyUsage in_copy)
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
