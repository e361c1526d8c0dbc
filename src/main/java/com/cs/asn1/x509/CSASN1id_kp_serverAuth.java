package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-kp-serverAuth object identifier.
 */
public class CSASN1id_kp_serverAuth extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_kp_serverAuth()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_serverAuth()");
		try
		{
			nameOfIdentifier = "id_kp_serverAuth";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Key purpose arc 1 under id-kp "1 3 6 1 5 5 7 3".
			oTmp.setValueAsString("1 3 6 1 5 5 7 3 1");	
			// oTmp is declared as the base class, so overload resolution picks the superclass copy
			// rather than the typed overload in this class.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_serverAuth()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp_serverAuth(final CSASN1id_kp_serverAuth in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp_serverAuth in_copy)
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
		// No fields are added, so the superclass clone carries all state.
		return super.clone();
	}
}
