package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements the ASN.1
 * id-kp-codeSigning object identifier.
 */
public class CSASN1id_kp_codeSigning extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_kp_codeSigning()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_codeSigning()");
		try
		{
			nameOfIdentifier = "id_kp_codeSigning";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// Key purpose arc 3 under "1 3 6 1 5 5 7 3". There is no public constant here, so this
			// string is the only place the value is written.
			oTmp.setValueAsString("1 3 6 1 5 5 7 3 3");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp_codeSigning()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp_codeSigning(final CSASN1id_kp_codeSigning in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp_codeSigning in_copy)
	{
		// Log category comes from getClass(), so a subclass logs under its own name.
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
