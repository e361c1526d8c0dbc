/*
 * Presets an object identifier to "2 5 29 14" with a fixed name, taking the value by copy from a
 * temporary that parsed the arcs.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectKeyIdentifier extends CSASN1ObjectIdentifier {
	/**
	 * Equal to the text parsed in the constructor and available without an instance.
	 */
	public final static String id="2 5 29 14";
	public CSASN1id_ce_subjectKeyIdentifier()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectKeyIdentifier()");
		try {
			nameOfIdentifier="id_ce_subjectKeyIdentifier";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 14");
			// oTmp's declared base type makes Java choose the inherited copy, not the overload
			// below.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectKeyIdentifier()");
		}
	}

	public CSASN1id_ce_subjectKeyIdentifier(CSASN1id_ce_subjectKeyIdentifier in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_subjectKeyIdentifier in_copy)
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
