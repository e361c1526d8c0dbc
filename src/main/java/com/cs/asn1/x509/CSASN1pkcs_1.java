/*
 * Fixed object identifier for the pkcs_1 arc 1 2 840 113549 1 1. It is the prefix shared by the
 * rsaEncryption, md2-, md5- and sha_1WithRSAEncryption identifiers defined alongside it.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1pkcs_1 extends CSASN1ObjectIdentifier
{
	public CSASN1pkcs_1()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1pkcs_1()");
		try
		{
			nameOfIdentifier = "pkcs_1";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1pkcs_1()");
		}
	}
	
	public CSASN1pkcs_1(CSASN1pkcs_1 in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1pkcs_1 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		// The typed overload only narrows the parameter type. All the copying is done by the
		// superclass copy.
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
