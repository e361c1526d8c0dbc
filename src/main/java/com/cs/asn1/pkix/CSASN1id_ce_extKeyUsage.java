/*
 * Presets an object identifier to the arcs "2 5 29 37" by parsing them into a temporary base-class
 * instance and copying that value in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_extKeyUsage extends CSASN1ObjectIdentifier {
	/**
	 * Matches the text parsed in the constructor, so the arcs can be read without an instance.
	 */
	public final static String id="2 5 29 37";
	public CSASN1id_ce_extKeyUsage()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_extKeyUsage()");
		try {
			nameOfIdentifier="id_ce_extKeyUsage";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 37");
			// Because oTmp is typed as the base class, the inherited copy is chosen, not the
			// subclass overload below.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_extKeyUsage()");
		}
	}

	public CSASN1id_ce_extKeyUsage(CSASN1id_ce_extKeyUsage in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_extKeyUsage in_copy)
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
