/*
 * Presets an object identifier to the arcs "2 5 29 23" with a fixed name, by copying from a
 * temporary that parsed the arc text.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_holdInstructionCode extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_holdInstructionCode()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_holdInstructionCode()");
		try {
			nameOfIdentifier="id_ce_holdInstructionCode";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 23");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_holdInstructionCode()");
		}
	}

	/**
	 * Bypasses the name assignment and parsing above; the new object's state comes from the base
	 * copy constructor.
	 */
	public CSASN1id_ce_holdInstructionCode(CSASN1id_ce_holdInstructionCode in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_holdInstructionCode in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// The argument widens to the base type here, so the base copy does the work.
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
