/*
 * Gives the ASN.1 type ExtensionORAddressComponents, defined as PDSParameter, its own identifier
 * name and inherits all encoding and decoding from CSASN1PDSParameter.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionORAddressComponents extends CSASN1PDSParameter {
	/*
	  		ExtensionORAddressComponents ::=  PDSParameter
	*/

	public CSASN1ExtensionORAddressComponents(){
		super();
		nameOfIdentifier="ExtensionORAddressComponents";}

	/**
	 * Unlike the no-argument constructor, this one does not assign nameOfIdentifier itself.
	 */
	public CSASN1ExtensionORAddressComponents(CSASN1ExtensionORAddressComponents in_copy) {
		super(in_copy);}

	public void copy(CSASN1ExtensionORAddressComponents in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}
}
