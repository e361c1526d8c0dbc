package com.cs.asn1.x509;

import com.cs.asn1.CSASN1GeneralizedTime;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the
 * ASN.1 invalidityDate.
 */
public class CSASN1invalidityDate extends CSASN1GeneralizedTime 
{
	/**
	 * The default constructor.
	 */
	public CSASN1invalidityDate()
	{
		// Only the name is set here. The time value is left as the superclass constructor leaves
		// it.
		nameOfIdentifier = "invalidityDate";
	}

	/**
	 * The copy constructor.
	 */
	public CSASN1invalidityDate(final CSASN1invalidityDate in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1invalidityDate in_copy)
	{
		// Overload for this type only. Calls through a CSASN1GeneralizedTime reference reach the
		// superclass copy instead.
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
		// Declares no fields, so the superclass clone covers all state.
		return super.clone();
	}
}
