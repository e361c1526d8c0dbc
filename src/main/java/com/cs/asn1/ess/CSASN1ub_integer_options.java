package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * CSASN1ub_integer_options by the ASN.1 syntax:
 * </p> <br>
 * <p>
 * 
 * <pre>
 * ub-integer-options                 INTEGER ::= 256
 * </pre>
 * 
 * </p> <br>
 */
public class CSASN1ub_integer_options extends CSASN1Integer {

	/**
	 * <p>
	 * public constructor
	 * </p><br>
	 */
	public CSASN1ub_integer_options() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_integer_options()");
		try {
			this.nameOfIdentifier = "ub_integer_options";
			// The value is fixed at 256, the ub-integer-options bound in the class comment. This
			// is the only place the number appears.
			setValueAsLong(256L);
		} catch (CSASN1Exception ex) {
			// If setting the value throws, it is logged only at DEBUG level and construction still
			// completes.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_integer_options()");
		}

	}// public CSASN1ub_integer_options()

	/**
	 * <p>
	 * copy-constructor
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_integer_options</I> which must be copied
	 */
	public CSASN1ub_integer_options(CSASN1ub_integer_options in_copy) {
		// The class adds no fields, so the superclass copy carries all state.
		super(in_copy);

	}// public CSASN1ub_integer_options(CSASN1ub_integer_options)

	/**
	 * <p>
	 * copy one value stored in <i>in_copy</i> to <i>this<i> object.
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_integer_options</I> which must be copied
	 */
	public void copy(CSASN1ub_integer_options in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}// public void copy(CSASN1ub_integer_options)

	/**
	 * <p>
	 * clone this object.
	 * </p><br>
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}// public Object clone()

}// public class CSASN1ub_integer_options extends CSASN1Integer
