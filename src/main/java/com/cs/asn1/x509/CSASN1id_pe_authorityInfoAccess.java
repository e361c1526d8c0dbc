package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-pe-authorityInfoAccess object identifier.
 */
public class CSASN1id_pe_authorityInfoAccess extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_pe_authorityInfoAccess()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pe_authorityInfoAccess()");
		try
		{
			nameOfIdentifier = "id_pe_authorityInfoAccess";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id-pe "1 3 6 1 5 5 7 1" plus arc 1, nine arcs in total. Note that id-pe's own last
			// arc is also 1.
			oTmp.setValueAsString("1 3 6 1 5 5 7 1 1");	
			// This resolves to the superclass copy because oTmp is declared as the base type. The
			// typed overload below only accepts this class.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pe_authorityInfoAccess()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_pe_authorityInfoAccess(final CSASN1id_pe_authorityInfoAccess in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_pe_authorityInfoAccess in_copy)
	{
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
		return super.clone();
	}
}
