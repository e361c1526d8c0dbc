/*
 * Presets an object identifier to the four arcs "2 5 29 28" and a fixed name, taking the value
 * from a temporary base instance after it parses the text.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_ce_issuingDistributionPoint extends CSASN1ObjectIdentifier {
	public CSASN1id_ce_issuingDistributionPoint()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuingDistributionPoint()");
		try {
			nameOfIdentifier="id_ce_issuingDistributionPoint";
			CSASN1ObjectIdentifier oTmp=new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("2 5 29 28");
			// Resolves to the inherited copy because oTmp is declared as the base class.
			copy(oTmp);
		} catch (CSASN1Exception ex) {
			// The exception goes no further than this debug log, so construction does not fail on
			// a CSASN1Exception.
			Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_ce_issuingDistributionPoint()");
		}
	}

	public CSASN1id_ce_issuingDistributionPoint(CSASN1id_ce_issuingDistributionPoint in_copy)
	{
		super(in_copy);
	}

	public void copy(CSASN1id_ce_issuingDistributionPoint in_copy)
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
