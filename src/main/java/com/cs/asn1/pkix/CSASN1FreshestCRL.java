/*
 * Gives the ASN.1 type FreshestCRL, defined as CRLDistributionPoints, its own identifier name and
 * inherits all encoding and decoding from CSASN1CRLDistributionPoints.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1FreshestCRL extends CSASN1CRLDistributionPoints {
	/*
	  FreshestCRL ::= CRLDistributionPoints
	*/

	public CSASN1FreshestCRL(){
		super();
		nameOfIdentifier="FreshestCRL";}

	/**
	 * nameOfIdentifier is not set here, unlike in the no-argument constructor.
	 */
	public CSASN1FreshestCRL(CSASN1FreshestCRL in_copy) {
		super(in_copy);}

	public void copy(CSASN1FreshestCRL in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}
}
