package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-kp-emailProtection object identifier.
 */
public class CSASN1id_kp_emailProtection extends CSASN1ObjectIdentifier 
{
	/** The identifier. */
	public static final String id = "1 3 6 1 5 5 7 3 4";
	/**
	 * The default constructor.
	 */
	public CSASN1id_kp_emailProtection()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_emailProtection()");
		try
		{
			nameOfIdentifier = "id_kp_emailProtection";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Uses the public id constant "1 3 6 1 5 5 7 3 4", which has nine arcs: id-kp's eight
			// plus 4.
			oTmp.setValueAsString(id);	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A parse error stops here. copy is skipped and the constructor still returns
			// normally.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_emailProtection()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp_emailProtection(final CSASN1id_kp_emailProtection in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp_emailProtection in_copy)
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
		return super.clone();
	}
}
