/*
 * Presets an object identifier to "2 5 29 56" and a fixed name by copying from a temporary base
 * instance that parsed the arcs.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_noRevAvailable extends CSASN1ObjectIdentifier {
	/**
	 * Identical to the text parsed below and available without constructing.
	 */
	public final static String id="2 5 29 56";
	public CSASN1id_ce_noRevAvailable()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_noRevAvailable()");
		try {
			nameOfIdentifier="id_ce_noRevAvailable";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 56");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// On a CSASN1Exception the constructor logs at debug and returns normally, possibly
			// without the preset value.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_noRevAvailable()");
		}
	}

	public CSASN1id_ce_noRevAvailable(CSASN1id_ce_noRevAvailable in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_noRevAvailable in_copy)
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
