package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Extended key purpose OIDs.
 */
public class CSASN1id_kp extends CSASN1ObjectIdentifier 
{
	/**
	 * The default constructor.
	 */
	public CSASN1id_kp()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp()");
		try
		{
			nameOfIdentifier = "id_kp";
			CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
			// This is id-pkix "1 3 6 1 5 5 7" plus arc 3. Each key purpose class appends one more
			// arc to these eight, so serverAuth ends in 1.
			oTmp.setValueAsString("1 3 6 1 5 5 7 3");	
			copy(oTmp);
		}
		catch(CSASN1Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_kp()");
		}
	}
	/**
	 * The copy constructor.
	 */
	public CSASN1id_kp(final CSASN1id_kp in_copy)
	{
		super(in_copy);
	}
	/**
	 * Copies any data from in_copy into *this.
	 * @param in_copy To be copied.
	 */
	public void copy(final CSASN1id_kp in_copy)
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
		// No fields are declared here, so the superclass clone covers all state.
		return super.clone();
	}
}
