package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1sha512WithRSAEncryption extends CSASN1ObjectIdentifier
{
	/**
	 * The pkcs_1 arc 1 2 840 113549 1 1 with a last arc of 13, one after sha384's 12. The arcs are
	 * space-separated.
	 */
	public static final String id = "1 2 840 113549 1 1 13";
	
/**
 * returns nothing.
 * initializes the sha512WithRSAEncryption object identifier value.
 */
	public CSASN1sha512WithRSAEncryption()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1sha512WithRSAEncryption()");
		try
		{
			nameOfIdentifier = "sha512WithRSAEncryption";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp .setValueAsString(CSASN1sha512WithRSAEncryption.id);
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs, not the
			// typed overload below.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown; nameOfIdentifier stays set and only a debug line is
			// logged.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1sha512WithRSAEncryption()");
		}
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public CSASN1sha512WithRSAEncryption(CSASN1sha512WithRSAEncryption in_copy)
	{
		super(in_copy);
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public void copy(CSASN1sha512WithRSAEncryption in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

/**
 * clones the object value
 * @return the generated object
 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
