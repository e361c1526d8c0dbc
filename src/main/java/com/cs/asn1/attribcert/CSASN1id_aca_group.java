package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1id_aca_group extends CSASN1ObjectIdentifier
{
    /**
     * Must equal the string given to setValueAsString below. It is id_aca, 1 3 6 1 5 5 7 10,
     * extended with arc 4.
     */
    static public final String id = "1 3 6 1 5 5 7 10 4";

	/**
	 * Initializes a new instance of the id_aca_group class.
	 */
	public CSASN1id_aca_group()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_group()");
		try
		{
			this.nameOfIdentifier = "id_aca_group";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are space separated. If parsing throws, the exception is only logged and the
			// value from super() stays.
			oTmp.setValueAsString("1 3 6 1 5 5 7 10 4");
			// Resolves to the inherited copy, since oTmp is declared as CSASN1ObjectIdentifier.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_group()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_aca_group class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_aca_group(CSASN1id_aca_group in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_aca_group in_copy)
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
} //end_CSASN1id_aca_group
