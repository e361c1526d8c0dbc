package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-qt-unotice object identifier.
 */
public class CSASN1id_qt_unotice extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_qt_unotice()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_unotice()");
		try
		{
			nameOfIdentifier = "id_qt_unotice";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id-qt plus arc 2, giving nine arcs that share all but the last with cps.
			oTmp.setValueAsString("1 3 6 1 5 5 7 2 2");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// A parse failure is not rethrown, so construction completes.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_unotice()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_qt_unotice(final CSASN1id_qt_unotice in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_qt_unotice in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// Reached only with this exact type; base-typed references go to the superclass copy
		// directly.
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
