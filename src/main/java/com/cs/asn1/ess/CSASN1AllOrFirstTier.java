/*
 * Represents the AllOrFirstTier integer with its two named values, 0 for allReceipts and 1 for
 * firstTierRecipients, and starts every new instance at 0.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AllOrFirstTier
	extends
		CSASN1Integer
{
	public static final int allReceipts = 0;
	public static final int firstTierRecipients = 1;
	
	public CSASN1AllOrFirstTier()
	{
		super();
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AllOrFirstTier()");
		try {
			nameOfIdentifier = "AllOrFirstTier";
			// The name is assigned before the value, so it is kept even if setValueAsLong throws;
			// that exception is only logged at DEBUG.
			setValueAsLong((long) (0));
		}
		catch (CSASN1Exception ex) {
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AllOrFirstTier()");
		}
	}
	public CSASN1AllOrFirstTier(
		CSASN1AllOrFirstTier in_copy
		)
	{
		super(in_copy);
	}
	public void copy(
		CSASN1AllOrFirstTier in_copy
		)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone()
		throws
			CloneNotSupportedException
	{
		return super.clone();
	}
}
