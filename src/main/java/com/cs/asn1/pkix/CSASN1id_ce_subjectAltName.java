/*
 * Presets an object identifier to "2 5 29 17" with a fixed name, copying the value from a
 * temporary that parsed the space-separated arcs.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectAltName extends CSASN1ObjectIdentifier {
	/**
	 * Same arc text as the constructor uses, reachable without an instance.
	 */
	public final static String id="2 5 29 17";
	public CSASN1id_ce_subjectAltName()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectAltName()");
		try {
			nameOfIdentifier="id_ce_subjectAltName";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 17");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectAltName()");
		}
	}

	/**
	 * Skips the logging, naming and parsing of the no-argument constructor and takes all state
	 * from the base copy constructor.
	 */
	public CSASN1id_ce_subjectAltName(CSASN1id_ce_subjectAltName in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_subjectAltName in_copy)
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
