package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1md2WithRSAEncryption extends CSASN1ObjectIdentifier
{
	/**
	 * The pkcs_1 arc 1 2 840 113549 1 1 with a last arc of 2. The arcs are space-separated, the
	 * form setValueAsString takes.
	 */
	public static final String id = "1 2 840 113549 1 1 2";
	
/**
 * returns nothing.
 * initializes the md2WithRSAEncryption object identifier value.
 */
	public CSASN1md2WithRSAEncryption()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1md2WithRSAEncryption()");
		try
		{
			nameOfIdentifier = "md2WithRSAEncryption";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp .setValueAsString(CSASN1md2WithRSAEncryption.id);
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs, not the
			// typed overload below.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown; nameOfIdentifier stays set and only a debug line is
			// logged.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1md2WithRSAEncryption()");
		}
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public CSASN1md2WithRSAEncryption(CSASN1md2WithRSAEncryption in_copy)
	{
		super(in_copy);
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public void copy(CSASN1md2WithRSAEncryption in_copy)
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
