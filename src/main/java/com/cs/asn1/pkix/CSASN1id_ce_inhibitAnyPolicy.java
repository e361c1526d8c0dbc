/*
 * Presets an object identifier to "2 5 29 54", four space-separated arcs, parsing them into a
 * temporary base instance and copying its value in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_inhibitAnyPolicy extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_inhibitAnyPolicy()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_inhibitAnyPolicy()");
		try {
			nameOfIdentifier="id_ce_inhibitAnyPolicy";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 54");
			// Only the base-class copy applies to oTmp; the overload taking this subclass needs an
			// argument statically of this type.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_inhibitAnyPolicy()");
		}
	}

	public CSASN1id_ce_inhibitAnyPolicy(CSASN1id_ce_inhibitAnyPolicy in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_inhibitAnyPolicy in_copy)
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
