/*
 * Fixed object identifier for md2WithRSAEncryption. Its value 1 2 840 113549 1 1 2 extends the
 * pkcs_1 arc 1 2 840 113549 1 1 by one final component, 2.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1md2WithRSAEncryption extends CSASN1ObjectIdentifier
{
	public CSASN1md2WithRSAEncryption()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1md2WithRSAEncryption()");
		try
		{
			nameOfIdentifier = "md2WithRSAEncryption";
			// The space-separated string is parsed into a temporary identifier and then copied
			// into this one. If parsing throws, the error is logged at debug level only and copy
			// is skipped.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 2");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1md2WithRSAEncryption()");
		}
	}
	
	public CSASN1md2WithRSAEncryption(CSASN1md2WithRSAEncryption in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1md2WithRSAEncryption in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}
	
	@Override
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}
}
