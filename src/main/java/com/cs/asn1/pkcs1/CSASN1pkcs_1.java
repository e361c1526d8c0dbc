package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1pkcs_1 extends CSASN1ObjectIdentifier
{
/**
 * returns nothing.
 * initializes the pkcs_1 object identifier value.
 */
	public CSASN1pkcs_1()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pkcs_1()");
		try
		{
			nameOfIdentifier = "pkcs_1";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Parent arc of the other RSA ids in this package, which each add one arc. No id
			// constant holds it.
			oTmp .setValueAsString("1 2 840 113549 1 1");
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs, not the
			// typed overload.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown; nameOfIdentifier stays set.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1pkcs_1()");
		}
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public CSASN1pkcs_1(CSASN1pkcs_1 in_copy)
	{
		super(in_copy);
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public void copy(CSASN1pkcs_1 in_copy)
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
