package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

/**
 * The OID 1.3.6.1.5.5.7.0.12 identifies the ASN.1 module containing the Attribute
 * Certificate.
 */
public class CSASN1id_mod_attribute_cert extends CSASN1ObjectIdentifier
{

	/**
	 * Initializes a new instance of the id_mod_attribute_cert class.
	 */
	public CSASN1id_mod_attribute_cert()
	{
		super();
		org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_mod_attribute_cert()");
		try
		{
			this.nameOfIdentifier = "id_mod_attribute_cert";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Space-separated form of 1.3.6.1.5.5.7.0.12. Note the 0 arc here, where the id_aca
			// classes use 10. No id constant is declared.
			oTmp.setValueAsString("1 3 6 1 5 5 7 0 12");
			// The declared type of oTmp selects the inherited copy. A parse failure above is only
			// logged, and the value from super() is kept.
			this.copy(oTmp);
		}
		catch (CSASN1Exception ex)
		{
			org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_mod_attribute_cert()");
		}
	} //end_constructor

	/**
	 * Initializes a new instance of the id_mod_attribute_cert class.
	 *
	 * @param in_copy the target copy.
	 */
	public CSASN1id_mod_attribute_cert(CSASN1id_mod_attribute_cert in_copy)
	{
		super(in_copy);
	} //end_constructor

	/**
	 * Copy the source data.
	 *
	 * @param in_copy the target copy.
	 */
	public void copy(CSASN1id_mod_attribute_cert in_copy)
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
} //end_CSASN1id_mod_attribute_cert
