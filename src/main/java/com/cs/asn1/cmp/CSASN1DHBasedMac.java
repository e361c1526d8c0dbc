package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Object identifier type that adds only the identifier name "DHBasedMac"; all encoding comes from
 * CSASN1ObjectIdentifier.
 */
public class CSASN1DHBasedMac extends CSASN1ObjectIdentifier
{

	public CSASN1DHBasedMac(){
		super();
		nameOfIdentifier = "DHBasedMac";
	}

	public CSASN1DHBasedMac(CSASN1DHBasedMac in_copy) 
	{
		super(in_copy);
	}

	public void copy(CSASN1DHBasedMac in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();	// Attention : this clone maybe not correctly ! must also clone all object in the class.
	}
}
