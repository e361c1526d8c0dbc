package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-holdinstruction-none object identifier.
 */
public class CSASN1id_holdinstruction_none extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_holdinstruction_none()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_none()");
		try
		{
			nameOfIdentifier = "id_holdinstruction_none";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Last arc 1 under the shared hold instruction prefix "1 2 840 10040 2"; callissuer
			// uses 2 and reject uses 3.
			oTmp.setValueAsString("1 2 840 10040 2 1");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_none()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_holdinstruction_none(final CSASN1id_holdinstruction_none in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_holdinstruction_none in_copy)
	{
		// This overload takes the subclass type, so it does not override the superclass copy; a
		// call made through a CSASN1ObjectIdentifier reference still reaches the superclass
		// version.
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
