/*
 * Fixed object identifier for sha_1WithRSAEncryption, 1 2 840 113549 1 1 5, the pkcs_1 arc with
 * final component 5. It sits under pkcs_1, not under the sha_1 identifier 1 3 14 3 2 26.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1sha_1WithRSAEncryption extends CSASN1ObjectIdentifier
{
	public CSASN1sha_1WithRSAEncryption()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1sha_1WithRSAEncryption()");
		try
		{
			nameOfIdentifier = "sha_1WithRSAEncryption";
			// The value is parsed into a temporary identifier first, so copy runs, and this object
			// takes a value, only after the parse succeeds.
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 5");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1sha_1WithRSAEncryption()");
		}
	}
	
	public CSASN1sha_1WithRSAEncryption(CSASN1sha_1WithRSAEncryption in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1sha_1WithRSAEncryption in_copy)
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
