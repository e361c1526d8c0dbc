package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-holdinstruction-reject object identifier.
 */
public class CSASN1id_holdinstruction_reject extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_holdinstruction_reject()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_reject()");
		try
		{
			nameOfIdentifier = "id_holdinstruction_reject";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Last arc 3 of the hold instruction prefix; setting it to 1 or 2 would make this
			// class hold the same value as a sibling.
			oTmp.setValueAsString("1 2 840 10040 2 3");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A parse failure is not rethrown; construction still completes and only this debug
			// line records it.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_reject()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_holdinstruction_reject(final CSASN1id_holdinstruction_reject in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_holdinstruction_reject in_copy)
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
