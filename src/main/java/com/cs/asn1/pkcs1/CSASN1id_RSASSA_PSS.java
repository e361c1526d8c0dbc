/*
 * Builds an object identifier whose value is fixed when it is constructed. The default constructor
 * parses a set, space-separated arc string into a temporary CSASN1ObjectIdentifier and copies it
 * in, while the copy constructor and copy defer entirely to the superclass.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_RSASSA_PSS extends CSASN1ObjectIdentifier
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1id_RSASSA_PSS()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_RSASSA_PSS()");
		try
		{
			nameOfIdentifier = "id_RSASSA_PSS";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 10");
			// This resolves to the inherited copy, since oTmp is typed as CSASN1ObjectIdentifier.
			// A parse failure is swallowed after a DEBUG log, leaving the value unset.
			copy(oTmp);
		}
		catch (CSASN1Exception ex) {Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_RSASSA_PSS()"); }
	}

	public CSASN1id_RSASSA_PSS(CSASN1id_RSASSA_PSS in_copy){super(in_copy);};
	
	public void copy(CSASN1id_RSASSA_PSS in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	};
	
	@Override
	public Object clone() throws CloneNotSupportedException{return super.clone();}
	
};
