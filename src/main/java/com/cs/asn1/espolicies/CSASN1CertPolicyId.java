/*
 * An OBJECT IDENTIFIER type that only adds the identifier name "CertPolicyId"; copying and cloning
 * are passed straight to CSASN1ObjectIdentifier.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertPolicyId extends CSASN1ObjectIdentifier
{
	public CSASN1CertPolicyId()
	{
		super();
		nameOfIdentifier = "CertPolicyId";
	}
	
	public CSASN1CertPolicyId( CSASN1CertPolicyId in_copy)
	{
		super(in_copy);
	}
	
	public void copy( CSASN1CertPolicyId in_copy)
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
