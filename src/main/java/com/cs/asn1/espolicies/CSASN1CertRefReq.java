/*
 * An ENUMERATED type that adds only the identifier name "CertRefReq"; unlike CertInfoReq, it sets
 * no start value of its own.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertRefReq extends CSASN1Enumerated
{
	public CSASN1CertRefReq()
	{
		super();
		this.nameOfIdentifier = "CertRefReq";
	}

	public CSASN1CertRefReq(CSASN1CertRefReq in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1CertRefReq in_copy)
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
