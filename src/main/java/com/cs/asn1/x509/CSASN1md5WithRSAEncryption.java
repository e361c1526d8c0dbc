/*
 * Fixed object identifier for md5WithRSAEncryption, value 1 2 840 113549 1 1 4. This is the pkcs_1
 * arc with final component 4, assigned once in the no-argument constructor.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1md5WithRSAEncryption extends CSASN1ObjectIdentifier
{
	public CSASN1md5WithRSAEncryption()
	{
		Logger.getLogger(getClass()).
				log(Level.DEBUG,"CSASN1md5WithRSAEncryption()");
		try
		{
			nameOfIdentifier = "md5WithRSAEncryption";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp.setValueAsString("1 2 840 113549 1 1 4");
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).
					log(Level.DEBUG,"CSASN1md5WithRSAEncryption()");
		}
	}
	
	public CSASN1md5WithRSAEncryption(CSASN1md5WithRSAEncryption in_copy)
	{
		// This constructor does not assign nameOfIdentifier itself. The superclass copy
		// constructor alone decides what is taken from in_copy.
		super(in_copy);
	}
	
	public void copy(CSASN1md5WithRSAEncryption in_copy)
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
