package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-pe object identifier.
 */
public class CSASN1id_pe extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_pe()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pe()");
		try
		{
			nameOfIdentifier = "id_pe";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id-pkix plus arc 1. authorityInfoAccess extends this string by one more arc.
			oTmp.setValueAsString("1 3 6 1 5 5 7 1");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A parse failure is caught here, so construction completes without the arc value
			// being copied in.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pe()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_pe(final CSASN1id_pe in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_pe in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	/**
	 * Creates an exact copy of this.
	 * @exception CloneNotSupportedException The object does not support cloning.
	 * @return Object The created copy.
	 */
    public Object clone() throws CloneNotSupportedException 
	{
		// No fields are declared, so superclass cloning covers everything.
		return super.clone();
	}
}
