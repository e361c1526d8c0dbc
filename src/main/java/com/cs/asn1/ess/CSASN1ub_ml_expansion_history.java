package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * CSASN1ub_ml_expansion_history by the ASN.1 syntax:
 * </p> <br>
 * <p>
 * 
 * <pre>
 * ub-ml-expansion-history            INTEGER ::= 64
 * </pre>
 * 
 * </p> <br>
 */
public class CSASN1ub_ml_expansion_history extends CSASN1Integer {

	/**
	 * <p>
	 * public constructor
	 * </p><br>
	 */
	public CSASN1ub_ml_expansion_history() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_ml_expansion_history()");
		try {
			this.nameOfIdentifier = "ub_ml_expansion_history";
			// The value is fixed at 64, the ub-ml-expansion-history bound in the class comment.
			// The same number is used for ub-security-categories, but the two are set separately.
			setValueAsLong(64L);
		} catch (CSASN1Exception ex) {
			// If setting the value throws, it is logged only at DEBUG level and the object is
			// still built.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_ml_expansion_history()");
		}

	}// public CSASN1ub_ml_expansion_history()

	/**
	 * <p>
	 * copy-constructor
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_ml_expansion_history</I> which must be copied
	 */
	public CSASN1ub_ml_expansion_history(CSASN1ub_ml_expansion_history in_copy) {
		// No fields are declared here, so the superclass copy carries all state.
		super(in_copy);

	}// public CSASN1ub_ml_expansion_history(CSASN1ub_ml_expansion_history)

	/**
	 * <p>
	 * copy one value stored in <i>in_copy</i> to <i>this<i> object.
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_ml_expansion_history</I> which must be copied
	 */
	public void copy(CSASN1ub_ml_expansion_history in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}// public void copy(CSASN1ub_ml_expansion_history)

	/**
	 * <p>
	 * clone this object.
	 * </p><br>
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}// public Object clone()

}// public class CSASN1ub_ml_expansion_history extends CSASN1Integer
