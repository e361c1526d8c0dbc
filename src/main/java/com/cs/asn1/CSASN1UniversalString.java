/*
 * Declares universal tag 28, UniversalString, as a primitive type whose value handling comes from
 * CSASN1DType. copy discards any exception thrown by the base copy.
 */
package com.cs.asn1;

public class CSASN1UniversalString extends CSASN1DType {
	
    public CSASN1UniversalString() {	
		this.classType = 0;
		this.primitiveOrConstruct = CSEncodeMethod.PRIMITIVE;
		this.derPrimitiveOrConstruct = CSEncodeMethod.PRIMITIVE;
		this.tagNumber = 28;
		this.name = "UNIVERSALSTRING";
	}
		
	public CSASN1UniversalString(CSASN1UniversalString in_copy) {
		super(in_copy);
	}

	public void copy(CSASN1UniversalString in_copy) {
		try {
			super.copy(in_copy);
		}
		catch(Exception ex) {
			;
		}	
	}
	
}
