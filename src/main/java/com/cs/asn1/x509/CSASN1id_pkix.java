package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-pkix object identifier.
 */
public class CSASN1id_pkix extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_pkix()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix()");
		try
		{
			nameOfIdentifier = "id_pkix";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Seven arcs. id-pe, id-qt and id-kp repeat this prefix and add arcs 1, 2 and 3, so a
			// change here must be mirrored in each of them.
			oTmp.setValueAsString("1 3 6 1 5 5 7");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			// The exception is not rethrown, so construction completes anyway.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_pkix()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_pkix(final CSASN1id_pkix in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_pkix in_copy)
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
