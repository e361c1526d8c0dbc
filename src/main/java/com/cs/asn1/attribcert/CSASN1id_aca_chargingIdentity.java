package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

/**
 * Holds id_aca, 1.3.6.1.5.5.7.10, extended with arc 3. Unlike some sibling classes it has no id
 * string constant.
 */
public class CSASN1id_aca_chargingIdentity extends CSASN1ObjectIdentifier
{

	/**
	 * Initializes a new instance of the id_aca_chargingIdentity class.
	 */
	public CSASN1id_aca_chargingIdentity()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_chargingIdentity()");
		try
		{
			this.nameOfIdentifier = "id_aca_chargingIdentity";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are space separated. A parse failure is only logged, and the value from super()
			// is kept.
			oTmp.setValueAsString("1 3 6 1 5 5 7 10 3");
			// The inherited copy is called because oTmp's declared type is CSASN1ObjectIdentifier.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_chargingIdentity()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_aca_chargingIdentity class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_aca_chargingIdentity(CSASN1id_aca_chargingIdentity in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_aca_chargingIdentity in_copy)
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
} //end_CSASN1id_aca_chargingIdentity
