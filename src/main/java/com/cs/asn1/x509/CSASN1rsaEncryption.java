/*
 * Fixed object identifier for rsaEncryption, 1 2 840 113549 1 1 1, the first component under the
 * pkcs_1 arc. The no-argument constructor sets both the name and the value.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1rsaEncryption extends CSASN1ObjectIdentifier
{
	public CSASN1rsaEncryption()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1rsaEncryption()");
		try
		{
			nameOfIdentifier = "rsaEncryption";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 1");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A parse failure is logged at debug level only and not rethrown, so the object is
			// still built but without the value copied in.
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1rsaEncryption()");
		}
	}
	
	public CSASN1rsaEncryption(CSASN1rsaEncryption in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1rsaEncryption in_copy)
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
