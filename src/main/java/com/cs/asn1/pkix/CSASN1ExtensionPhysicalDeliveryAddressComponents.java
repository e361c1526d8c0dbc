/*
 * Gives the ASN.1 type ExtensionPhysicalDeliveryAddressComponents, defined as PDSParameter, its
 * own identifier name while reusing the whole CSASN1PDSParameter structure for encoding and
 * decoding.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtensionPhysicalDeliveryAddressComponents extends CSASN1PDSParameter {
	/*
  ExtensionPhysicalDeliveryAddressComponents ::=  PDSParameter
	*/

	public CSASN1ExtensionPhysicalDeliveryAddressComponents(){
		super();
		nameOfIdentifier="ExtensionPhysicalDeliveryAddressComponents";}

	/**
	 * Only the superclass copy constructor runs here; nameOfIdentifier is not assigned in this
	 * class.
	 */
	public CSASN1ExtensionPhysicalDeliveryAddressComponents(CSASN1ExtensionPhysicalDeliveryAddressComponents in_copy) {
		super(in_copy);}

	public void copy(CSASN1ExtensionPhysicalDeliveryAddressComponents in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	}
	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}
}
