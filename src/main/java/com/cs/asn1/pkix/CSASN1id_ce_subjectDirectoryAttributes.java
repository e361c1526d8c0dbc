/*
 * Presets an object identifier to the arcs "2 5 29 9" under a fixed name, parsing them into a
 * temporary base instance and copying that in.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_subjectDirectoryAttributes extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_subjectDirectoryAttributes()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectDirectoryAttributes()");
		try {
			nameOfIdentifier="id_ce_subjectDirectoryAttributes";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 9");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// A CSASN1Exception from parsing or copying ends here with a debug log, and
			// construction finishes without it.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_subjectDirectoryAttributes()");
		}
	}

	/**
	 * Bypasses the setup above and depends only on the base copy constructor.
	 */
	public CSASN1id_ce_subjectDirectoryAttributes(CSASN1id_ce_subjectDirectoryAttributes in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_subjectDirectoryAttributes in_copy)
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
