package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN1 <B>AttCertVersionV1 INTEGER</B> definition<BR>
 * Here is the defnintion of this ASN1 object<BR>
 * 
 * AttCertVersionV1 :: = INTEGER { v1(0) }<BR>
 * 
 * @see CSASN1Integer
 */
public class CSASN1AttCertVersionV1 extends CSASN1Integer {

	/**
	 * Default constructor. Just initialize some member objects<BR>
	 */
	public CSASN1AttCertVersionV1() {
		super();

		// Set after super() so this name replaces whatever the base constructor left in
		// nameOfIdentifier.
		nameOfIdentifier = "AttCertVersionV1";
	}

	/**
	 * Copy constructor</BR>
	 * 
	 * @param in_copy
	 *            CSASN1AttCertVersionV1 to be copied
	 */
	public CSASN1AttCertVersionV1(CSASN1AttCertVersionV1 in_copy) {
		// Only super(in_copy) runs here; unlike the default constructor, this class does not
		// assign nameOfIdentifier.
		super(in_copy);
	}

	/**
	 * Copying in_copy into current object.
	 * 
	 * @param in_copy
	 *            the object to copy
	 */
	public void copy(CSASN1AttCertVersionV1 in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
	}

	/**
	 * Returns a clone of this object
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
