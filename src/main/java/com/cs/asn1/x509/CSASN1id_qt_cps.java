package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-qt-cps object identifier.
 */
public class CSASN1id_qt_cps extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_qt_cps()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_cps()");
		try
		{
			nameOfIdentifier = "id_qt_cps";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// id-qt "1 3 6 1 5 5 7 2" plus arc 1. unotice differs from it only in the last arc.
			oTmp.setValueAsString("1 3 6 1 5 5 7 2 1");	
			// oTmp is typed as the base class, so this binds to the superclass copy and not to the
			// typed overload in this class.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_cps()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_qt_cps(final CSASN1id_qt_cps in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_qt_cps in_copy)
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
