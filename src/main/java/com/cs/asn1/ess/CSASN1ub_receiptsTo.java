package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * CSASN1ub_receiptsTo by the ASN.1 syntax:
 * </p> <br>
 * <p>
 * 
 * <pre>
 * ub-receiptsTo                      INTEGER ::= 16
 * </pre>
 * 
 * </p> <br>
 */
public class CSASN1ub_receiptsTo extends CSASN1Integer {

	/**
	 * <p>
	 * public constructor
	 * </p><br>
	 */
	public CSASN1ub_receiptsTo() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_receiptsTo()");
		try {
			this.nameOfIdentifier = "ub_receiptsTo";
			// The value is fixed at 16, the ub-receiptsTo bound in the class comment. This is the
			// only place the number appears.
			setValueAsLong(16L);
		} catch (CSASN1Exception ex) {
			// A failure here is logged only at DEBUG level and the object is still built.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_receiptsTo()");
		}

	}// public CSASN1ub_receiptsTo()

	/**
	 * <p>
	 * copy-constructor
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_receiptsTo</I> which must be copied
	 */
	public CSASN1ub_receiptsTo(CSASN1ub_receiptsTo in_copy) {
		// No fields are declared here, so the superclass copy carries all state.
		super(in_copy);

	}// public CSASN1ub_receiptsTo(CSASN1ub_receiptsTo)

	/**
	 * <p>
	 * copy one value stored in <i>in_copy</i> to <i>this<i> object.
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_receiptsTo</I> which must be copied
	 */
	public void copy(CSASN1ub_receiptsTo in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}// public void copy(CSASN1ub_receiptsTo)

	/**
	 * <p>
	 * clone this object.
	 * </p><br>
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}// public Object clone()

}// public class CSASN1ub_receiptsTo extends CSASN1Integer
