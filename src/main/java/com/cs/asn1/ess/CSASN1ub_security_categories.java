package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <p>
 * CSASN1ub_security_categories by the ASN.1 syntax:
 * </p> <br>
 * <p>
 * 
 * <pre>
 * ub-security-categories             INTEGER ::= 64
 * </pre>
 * 
 * </p> <br>
 */
public class CSASN1ub_security_categories extends CSASN1Integer {

	/**
	 * <p>
	 * public constructor
	 * </p><br>
	 */
	public CSASN1ub_security_categories() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_security_categories()");
		try {
			this.nameOfIdentifier = "ub_security_categories";
			// The value is fixed at 64, the ub-security-categories bound in the class comment. It
			// matches ub-ml-expansion-history, but the two are set independently.
			setValueAsLong(64L);
		} catch (CSASN1Exception ex) {
			// If setting the value throws, it is logged only at DEBUG level and construction still
			// completes.
			Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ub_security_categories()");
		}

	}// public CSASN1ub_security_categories()

	/**
	 * <p>
	 * copy-constructor
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_security_categories</I> which must be copied
	 */
	public CSASN1ub_security_categories(CSASN1ub_security_categories in_copy) {
		// The class adds no fields, so the superclass copy carries all state.
		super(in_copy);

	}// public CSASN1ub_security_categories(CSASN1ub_security_categories)

	/**
	 * <p>
	 * copy one value stored in <i>in_copy</i> to <i>this<i> object.
	 * </p><br>
	 * 
	 * @param in_copy
	 *            the <I>CSASN1ub_security_categories</I> which must be copied
	 */
	public void copy(CSASN1ub_security_categories in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}// public void copy(CSASN1ub_security_categories)

	/**
	 * <p>
	 * clone this object.
	 * </p><br>
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}// public Object clone()

}// public class CSASN1ub_security_categories extends CSASN1Integer
