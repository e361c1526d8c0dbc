/*
 * Presets an object identifier to the four arcs "2 5 29 16" under a fixed name, parsing them into
 * a temporary base instance and copying it in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_privateKeyUsagePeriod extends CSASN1ObjectIdentifier {
	/**
	 * Mirrors the string passed to setValueAsString below, so the arcs can be read statically.
	 */
	public final static String id="2 5 29 16";
	public CSASN1id_ce_privateKeyUsagePeriod()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_privateKeyUsagePeriod()");
		try {
			nameOfIdentifier="id_ce_privateKeyUsagePeriod";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 16");
			// The inherited copy is used here, since oTmp is not statically of this class.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_privateKeyUsagePeriod()");
		}
	}

	public CSASN1id_ce_privateKeyUsagePeriod(CSASN1id_ce_privateKeyUsagePeriod in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_privateKeyUsagePeriod in_copy)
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
