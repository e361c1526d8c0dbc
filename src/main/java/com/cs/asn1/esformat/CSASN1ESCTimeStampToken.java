/*
 * Reuses the tsp time-stamp token structure unchanged and gives it the identifier name
 * ESCTimeStampToken in its default constructor.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.tsp.CSASN1TimeStampToken;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ESCTimeStampToken extends CSASN1TimeStampToken {

	public CSASN1ESCTimeStampToken() {
		super();
		nameOfIdentifier = "ESCTimeStampToken";
	}

	/**
	 * Sets no identifier name itself and relies entirely on the superclass copy constructor.
	 */
	public CSASN1ESCTimeStampToken(CSASN1ESCTimeStampToken in_copy) 
	{
		super(in_copy);
	}

	public void copy(CSASN1ESCTimeStampToken in_copy) 
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy(in_copy);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
