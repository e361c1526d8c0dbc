package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-kp-clientAuth object identifier.
 */
public class CSASN1id_kp_clientAuth extends CSASN1ObjectIdentifier 
{
	/** The identifier. */
	public static final String id = "1 3 6 1 5 5 7 3 2";

	/**
	 * The default constructor.
	 */
	public CSASN1id_kp_clientAuth()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_clientAuth()");
		try
		{
			nameOfIdentifier = "id_kp_clientAuth";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// The public constant is the same text callers can compare against without building an
			// object, so editing it changes both at once.
			oTmp.setValueAsString(id);	
			// Binds to the superclass copy because oTmp's static type is the base class.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_clientAuth()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp_clientAuth(final CSASN1id_kp_clientAuth in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp_clientAuth in_copy)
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
		// No fields are declared here, so the superclass clone covers all state.
		return super.clone();
	}
}
