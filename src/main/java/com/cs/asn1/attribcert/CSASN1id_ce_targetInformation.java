package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1id_ce_targetInformation extends CSASN1ObjectIdentifier
{
	/**
	 * Must equal the string given to setValueAsString below, the space-separated form of
	 * 2.5.29.55.
	 */
	static public final String id = "2 5 29 55";

	/**
	 * Initializes a new instance of the id_ce_targetInformation class.
	 */
	public CSASN1id_ce_targetInformation()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ce_targetInformation()");
		try
		{
			this.nameOfIdentifier = "id_ce_targetInformation";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are space separated. A parse failure is only logged at DEBUG, and the value
			// from super() remains.
			oTmp.setValueAsString("2 5 29 55");
			// oTmp is declared as CSASN1ObjectIdentifier, so this calls the inherited copy, not
			// copy(CSASN1id_ce_targetInformation).
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_ce_targetInformation()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_ce_targetInformation class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_ce_targetInformation(CSASN1id_ce_targetInformation in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_ce_targetInformation in_copy)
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
} //end_CSASN1id_ce_targetInformation
