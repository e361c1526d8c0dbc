/*
 * Gives the PDSParameter structure the identifier name PhysicalDeliveryOrganizationName; the
 * encoding, decoding and copying logic is inherited from CSASN1PDSParameter.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
	PhysicalDeliveryOrganizationName ::= PDSParameter
 */

public class CSASN1PhysicalDeliveryOrganizationName extends CSASN1PDSParameter
{

public CSASN1PhysicalDeliveryOrganizationName () {
	super();	
	nameOfIdentifier="PhysicalDeliveryOrganizationName";
}

/**
 * Assigns no name here; the copy gets whatever CSASN1PDSParameter's copy constructor provides.
 */
public CSASN1PhysicalDeliveryOrganizationName (CSASN1PhysicalDeliveryOrganizationName in_copy) {
	super(in_copy);
  }
  
/**
 * Logs, then delegates the copy to the superclass.
 */
public void copy(CSASN1PhysicalDeliveryOrganizationName in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
  }

 @Override
   public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
