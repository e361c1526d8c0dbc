package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-holdinstruction-callissuer object identifier.
 */
public class CSASN1id_holdinstruction_callissuer extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_holdinstruction_callissuer()
	{
		// Log category comes from getClass(), so a subclass of this class logs under its own name.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_callissuer()");
		try
		{
			nameOfIdentifier = "id_holdinstruction_callissuer";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Arcs are decimal and space separated; the three hold instruction classes share "1 2
			// 840 10040 2" and differ only in the last arc, 2 here.
			oTmp.setValueAsString("1 2 840 10040 2 2");	
			// oTmp is declared as the base class, so Java binds this call to the superclass copy
			// and not to the typed overload below.
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_holdinstruction_callissuer()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_holdinstruction_callissuer(final CSASN1id_holdinstruction_callissuer in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_holdinstruction_callissuer in_copy)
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
