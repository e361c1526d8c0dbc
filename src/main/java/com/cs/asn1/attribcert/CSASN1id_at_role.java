package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1id_at_role extends CSASN1ObjectIdentifier
{
    /**
     * Must match the string passed to setValueAsString below, the space-separated form of
     * 2.5.4.72.
     */
    static public final String id = "2 5 4 72";

	/**
	 * Initializes a new instance of the id_at_role class.
	 */
	public CSASN1id_at_role()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_at_role()");
		try
		{
			this.nameOfIdentifier = "id_at_role";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are separated by spaces. If parsing fails, the exception is logged only and the
			// value from super() is kept.
			oTmp.setValueAsString("2 5 4 72");
			// The inherited copy overload is selected by the declared type of oTmp.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_at_role()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_at_role class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_at_role(CSASN1id_at_role in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_at_role in_copy)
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
} //end_CSASN1id_at_role
