/*
 * Fixed object identifier for sha_1, 1 3 14 3 2 26. Unlike the RSA identifiers beside it, it does
 * not sit under the pkcs_1 arc 1 2 840 113549 1 1.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1sha_1 extends CSASN1ObjectIdentifier
{
	public CSASN1sha_1()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1sha_1()");
		try
		{
			nameOfIdentifier = "sha_1";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 3 14 3 2 26");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1sha_1()");
		}
	}
	
	public CSASN1sha_1(CSASN1sha_1 in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1sha_1 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Delegates to the superclass clone. This class declares no fields of its own beyond the
		// inherited name and value.
		return super.clone();
	}
}
