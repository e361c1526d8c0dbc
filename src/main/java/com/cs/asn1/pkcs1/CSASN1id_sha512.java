package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_sha512 extends CSASN1ObjectIdentifier
{
	/**
	 * Arcs are space-separated for setValueAsString; this id is the sibling of id_sha384 (last arc
	 * 3 versus 2), not under pkcs_1.
	 */
	public static final String id = "2 16 840 1 101 3 4 2 3";
	
/**
 * returns nothing.
 * initializes the id_sha512 object identifier value.
 */
	public CSASN1id_sha512()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_sha512()");
		try
		{
			nameOfIdentifier = "id_sha512";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp .setValueAsString(CSASN1id_sha512.id);
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs, not the
			// typed overload below.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown; nameOfIdentifier stays set.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_sha512()");
		}
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public CSASN1id_sha512(CSASN1id_sha512 in_copy)
	{
		super(in_copy);
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public void copy(CSASN1id_sha512 in_copy)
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
