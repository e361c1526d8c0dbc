/*
 * An ENUMERATED type named "CertInfoReq" whose no-argument constructor starts at the ordinal of
 * CertInfoReqValues.none.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Enumerated;
import com.cs.asn1.CSASN1Exception;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertInfoReq extends CSASN1Enumerated
{
	/**
	 * Values are written by ordinal, so reordering or inserting constants changes the numbers that
	 * are encoded.
	 */
	public static enum CertInfoReqValues
	{
		none, //0
		signeronly, //1
		fullpath //2
	}
	
	public CSASN1CertInfoReq()
	{
		super();
		this.nameOfIdentifier = "CertInfoReq";
		try
		{	
			this.setValueAsLong(CertInfoReqValues.none.ordinal());
		}
		catch(CSASN1Exception ex)
		{
			// If setting the start value fails, the error is logged and the object keeps whatever
			// value CSASN1Enumerated gave it.
			Logger.getLogger(CSASN1CertInfoReq.class.getName()).log(Level.FATAL, null, ex);
		}
	}

	public CSASN1CertInfoReq(CSASN1CertInfoReq in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1CertInfoReq in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
    public Object clone() throws CloneNotSupportedException 
    {
    	return super.clone();
    }
}
