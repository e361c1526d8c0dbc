package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

/**
 * Holds the object identifier 1.3.6.1.5.5.7.10; the id_aca_* classes here add one arc to it.
 */
public class CSASN1id_aca extends CSASN1ObjectIdentifier
{

	/**
	 * Initializes a new instance of the id_aca class.
	 */
	public CSASN1id_aca()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca()");
		try
		{
			this.nameOfIdentifier = "id_aca";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are separated by spaces. On a parse failure the exception is only logged, and
			// the value left by super() stays.
			oTmp.setValueAsString("1 3 6 1 5 5 7 10");
			// oTmp is typed CSASN1ObjectIdentifier, so this calls the inherited copy rather than
			// copy(CSASN1id_aca).
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_aca class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_aca(CSASN1id_aca in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_aca in_copy)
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
} //end_CSASN1id_aca
