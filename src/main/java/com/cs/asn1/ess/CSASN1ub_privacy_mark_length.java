package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * CSASN1ub_privacy_mark_length by the ASN.1 syntax:
 * </p> <br>
 * <p>
 * 
 * <pre>
 * ub-privacy-mark-length             INTEGER ::= 128
 * </pre>
 * 
 * </p> <br>
 */
public class CSASN1ub_privacy_mark_length extends CSASN1Integer {

	/**
	 * <p>
	 * public constructor
	 * </p><br>
	 */
	public CSASN1ub_privacy_mark_length() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_privacy_mark_length()");
		try {
			this.nameOfIdentifier = "ub_privacy_mark_length";
			// The value is fixed at 128, the ub-privacy-mark-length bound in the class comment.
			// This is the only place the number appears.
			setValueAsLong(128L);
		} catch (CSASN1Exception ex) {
			// If setting the value throws, it is logged only at DEBUG level and construction still
			// completes.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_privacy_mark_length()");
		}

	}// public CSASN1ub_privacy_mark_length()

	/**
	 * <p>
	 * copy-constructor
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_privacy_mark_length</I> which must be copied
	 */
	public CSASN1ub_privacy_mark_length(CSASN1ub_privacy_mark_length in_copy) {
		// The class adds no fields, so the superclass copy carries all state.
		super(in_copy);

	}// public CSASN1ub_privacy_mark_length(CSASN1ub_privacy_mark_length)

	/**
	 * <p>
	 * copy one value stored in <i>in_copy</i> to <i>this<i> object.
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_privacy_mark_length</I> which must be copied
	 */
	public void copy(CSASN1ub_privacy_mark_length in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}// public void copy(CSASN1ub_privacy_mark_length)

	/**
	 * <p>
	 * clone this object.
	 * </p><br>
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}// public Object clone()

}// public class CSASN1ub_privacy_mark_length extends CSASN1Integer
