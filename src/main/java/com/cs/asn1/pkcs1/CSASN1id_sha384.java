package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1id_sha384 extends CSASN1ObjectIdentifier
{
	/**
	 * Arcs are space-separated for setValueAsString; this id lies under the 2 16 840 1 101 3 4 2
	 * arc, not under pkcs_1.
	 */
	public static final String id = "2 16 840 1 101 3 4 2 2";
	
/**
 * returns nothing.
 * initializes the id_sha384 object identifier value.
 */
	public CSASN1id_sha384()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_sha384()");
		try
		{
			nameOfIdentifier = "id_sha384";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			oTmp .setValueAsString(CSASN1id_sha384.id);
			// oTmp's static type is CSASN1ObjectIdentifier, so the inherited copy runs, not the
			// typed overload below.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown; nameOfIdentifier stays set.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_sha384()");
		}
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public CSASN1id_sha384(CSASN1id_sha384 in_copy)
	{
		super(in_copy);
	}

/**
 * returns nothing.
 * copies the contents from in_copy to the object on which it is called.
 * @param in_copy the object to be copied.
 */
	public void copy(CSASN1id_sha384 in_copy)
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
