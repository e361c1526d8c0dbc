package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

/**
 * Holds 2.5.1.5.55, which lies outside the id_aca arc used by most classes here. No id string
 * constant is declared.
 */
public class CSASN1id_at_clearance extends CSASN1ObjectIdentifier
{

	/**
	 * Initializes a new instance of the id_at_clearance class.
	 */
	public CSASN1id_at_clearance()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_at_clearance()");
		try
		{
			this.nameOfIdentifier = "id_at_clearance";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are space separated. A parse failure is only logged at DEBUG, leaving the value
			// from super().
			oTmp.setValueAsString("2 5 1 5 55");
			// oTmp's declared type makes this call the inherited copy overload.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_at_clearance()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_at_clearance class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_at_clearance(CSASN1id_at_clearance in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_at_clearance in_copy)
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
} //end_CSASN1id_at_clearance
