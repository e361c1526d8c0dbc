/*
 * Presets an object identifier to the arcs "2 5 29 24" and a fixed name, the value arriving by
 * copy from a parsed temporary.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_invalidityDate extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_invalidityDate()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_invalidityDate()");
		try {
			nameOfIdentifier="id_ce_invalidityDate";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 24");
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// A thrown CSASN1Exception ends here with only a debug log, so callers never see it
			// and may get an object without that value.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_invalidityDate()");
		}
	}

	public CSASN1id_ce_invalidityDate(CSASN1id_ce_invalidityDate in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_invalidityDate in_copy)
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
