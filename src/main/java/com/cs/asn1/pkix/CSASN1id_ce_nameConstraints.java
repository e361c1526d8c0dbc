/*
 * Sets a fixed name, then parses the arcs "2 5 29 30", separated by spaces, into a temporary and
 * copies that value into this object identifier.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_nameConstraints extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_nameConstraints()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_nameConstraints()");
		try {
			nameOfIdentifier="id_ce_nameConstraints";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 30");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_nameConstraints()");
		}
	}

	/**
	 * Relies on the base copy constructor alone; the name and arc setup above are not run.
	 */
	public CSASN1id_ce_nameConstraints(CSASN1id_ce_nameConstraints in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_nameConstraints in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// The argument is passed up as the base type.
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
