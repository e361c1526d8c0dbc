package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-qt object identifier.
 */
public class CSASN1id_qt extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_qt()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt()");
		try
		{
			nameOfIdentifier = "id_qt";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id-pkix "1 3 6 1 5 5 7" plus arc 2. cps and unotice append 1 and 2 to this.
			oTmp.setValueAsString("1 3 6 1 5 5 7 2");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// Parsing errors end here, so the caller gets an object without the arc value and no
			// exception.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_qt(final CSASN1id_qt in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_qt in_copy)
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
		// No fields are added, so the superclass clone covers all state.
		return super.clone();
	}
}
