package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

/**
 * Holds id_aca, 1.3.6.1.5.5.7.10, extended with arc 6. No id string constant is declared here.
 */
public class CSASN1id_aca_encAttrs extends CSASN1ObjectIdentifier
{

	/**
	 * Initializes a new instance of the id_aca_encAttrs class.
	 */
	public CSASN1id_aca_encAttrs()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_encAttrs()");
		try
		{
			this.nameOfIdentifier = "id_aca_encAttrs";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are separated by spaces. A parse failure is logged at DEBUG and the value from
			// super() remains.
			oTmp.setValueAsString("1 3 6 1 5 5 7 10 6");
			// The declared type of oTmp selects the inherited copy overload.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_encAttrs()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_aca_encAttrs class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_aca_encAttrs(CSASN1id_aca_encAttrs in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_aca_encAttrs in_copy)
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
} //end_CSASN1id_aca_encAttrs
