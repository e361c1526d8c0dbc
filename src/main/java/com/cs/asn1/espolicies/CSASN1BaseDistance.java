/*
 * An INTEGER type that only sets its identifier name to "BaseDistance"; copying and cloning are
 * passed straight to CSASN1Integer.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BaseDistance extends CSASN1Integer
{
	public CSASN1BaseDistance()
	{
		super();
		nameOfIdentifier="BaseDistance";
	}
	
	public CSASN1BaseDistance(CSASN1BaseDistance in_copy)
	{
		super(in_copy);
	}
	
	public void copy(CSASN1BaseDistance in_copy)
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
