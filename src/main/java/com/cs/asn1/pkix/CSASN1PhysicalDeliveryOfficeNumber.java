/*
 * Gives the PDSParameter structure the identifier name PhysicalDeliveryOfficeNumber; every other
 * behaviour is inherited from CSASN1PDSParameter.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
	PhysicalDeliveryOfficeNumber ::= PDSParameter
 */

public class CSASN1PhysicalDeliveryOfficeNumber extends CSASN1PDSParameter
{

  public CSASN1PhysicalDeliveryOfficeNumber () {
	super();	
	nameOfIdentifier="PhysicalDeliveryOfficeNumber";
}
  /**
   * Unlike the default constructor, it assigns no name, relying on CSASN1PDSParameter's copy
   * constructor.
   */
  public CSASN1PhysicalDeliveryOfficeNumber (CSASN1PhysicalDeliveryOfficeNumber in_copy) {
  super (in_copy);
  }

  /**
   * Only logs, then leaves the copying to CSASN1PDSParameter.
   */
  public void copy(CSASN1PhysicalDeliveryOfficeNumber in_copy) {
	  Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
      super.copy(in_copy);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
