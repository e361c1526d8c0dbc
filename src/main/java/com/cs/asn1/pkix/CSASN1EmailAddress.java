package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1IA5String;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <!-- Begin-User-Doc -->
 * ASN 1 class "EmailAddress"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1EmailAddress extends CSASN1IA5String {
	/**
     * Constructor
     * @generated
     */
	public CSASN1EmailAddress() {
		super();


		nameOfIdentifier = "EmailAddress";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1EmailAddress(CSASN1EmailAddress in_copy) {
		super(in_copy);
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1EmailAddress in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

	}


	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
