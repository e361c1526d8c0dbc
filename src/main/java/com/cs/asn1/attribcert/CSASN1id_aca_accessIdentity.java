package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1id_aca_accessIdentity extends CSASN1ObjectIdentifier
{
    /**
     * Must equal the string given to setValueAsString below. It is id_aca, 1 3 6 1 5 5 7 10, with
     * arc 2 added.
     */
    static public final String id = "1 3 6 1 5 5 7 10 2";

	/**
	 * Initializes a new instance of the id_aca_accessIdentity class.
	 */
	public CSASN1id_aca_accessIdentity()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_accessIdentity()");
		try
		{
			this.nameOfIdentifier = "id_aca_accessIdentity";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// On a parse failure the exception is only logged at DEBUG, and the value left by
			// super() remains.
			oTmp.setValueAsString("1 3 6 1 5 5 7 10 2");
			// The argument type is CSASN1ObjectIdentifier, so the inherited copy is the overload
			// called.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_accessIdentity()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_aca_accessIdentity class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_aca_accessIdentity(CSASN1id_aca_accessIdentity in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_aca_accessIdentity in_copy)
	{
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	} //end_copy


	/**
	 * force the standard method clone to public.
	 *
	 * @return copy as Clone.
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	} //end_clone
} //end_CSASN1id_aca_accessIdentity
