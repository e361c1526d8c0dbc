package com.cs.asn1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 The ENUMERATED type allows one to define a type by in extension list all the
 permissible values. These values may be identified by an identifier or by a
 non-negative whole (positive or zero) number. For example:

 SequenceType ::= ENUMERATED {unstructured (0), constrained (1),
 independent (2), ..., unsophisticated (6)}

 Such a type can have any of the values listed identifiers. The non-negative
 whole numbers can be explicit or implicit. If explicit, they are indicated
 between parentheses as shown above. If a number is not explicitly mentioned it
 is automatically ascribed by the system applying the rules given below. After
 any elements with explicit numbers are processed, the elements without explicit
 numbers are considered to be numbered, consecutively, starting after the
 highest preceding number. When a number is used explicitly, it cannot be used
 again later in the same type.

 As from the ASN.1 systems error detection, all non-negative integers need to
 be mentioned explicitly unless elements are consecutive. In the second case
 they may be omitted but an explicit statement can be added if desired. In the
 example above, indepentent (2) may be written as indepentent.

 Extensibility is defined above by means of the symbol ..., as for SEQUENCE.

 An enumerated type value consists of an identifier or a (positive or zero)
 whole number like 0, 1, 2.
 */
public class CSASN1Enumerated extends CSASN1Integer {

	// -----------------------------------
	/**
	 * Default constructor
	 */
	public CSASN1Enumerated() {
		// The parent INTEGER constructor runs first; its identifier fields are then overwritten so
		// that the universal tag becomes 10, ENUMERATED.
		super();

		classType = CSASN1ClassType.UNIVERSAL;
		// primitive
		primitiveOrConstruct = 0;
		derPrimitiveOrConstruct = 0;

		// ENUMERATED tag
		tagNumber = 10;
		name = "ENUMERATED";
	}

	// -----------------------------------
	/**
	 * Copy constructor
	 *
	 * @param in_copy
	 */
	public CSASN1Enumerated(CSASN1Enumerated in_copy) {
		// The copied fields come from in_copy, including its tag number, so no ENUMERATED fields
		// are set here.
		super(in_copy);
	}

	// -----------------------------------
	/**
	 * Copies the given object into this one.
	 *
	 * @param in_copy Object to copy from.
	 */
	public void copy(CSASN1Enumerated in_copy) {
		Logger.getLogger(CSASN1Enumerated.class).log(Level.DEBUG, "copy");

		// This overload takes a CSASN1Enumerated; any exception from the parent copy is discarded.
		try {
			// call parent's copy
			super.copy(in_copy);
		} catch (Exception ex) {
		}
	}
}
