package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-kp-timeStamping object identifier.
 */
public class CSASN1id_kp_timeStamping extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_kp_timeStamping()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_timeStamping()");
		try
		{
			nameOfIdentifier = "id_kp_timeStamping";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Nine arcs: id-kp's "1 3 6 1 5 5 7 3" plus 8.
			oTmp.setValueAsString("1 3 6 1 5 5 7 3 8");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A failed parse leaves copy unrun, and no exception reaches the caller.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_timeStamping()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp_timeStamping(final CSASN1id_kp_timeStamping in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp_timeStamping in_copy)
	{
		// This is an overload, not an override. It accepts only this type, so base-typed calls
		// bypass this logging.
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
