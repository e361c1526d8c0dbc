/*
 * Gives the PDSParameter structure the identifier name PhysicalDeliveryPersonalName; all other
 * behaviour is inherited from CSASN1PDSParameter.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
	PhysicalDeliveryPersonalName ::= PDSParameter
 */

public class CSASN1PhysicalDeliveryPersonalName extends CSASN1PDSParameter
{

public CSASN1PhysicalDeliveryPersonalName () {
	super();	
	nameOfIdentifier="PhysicalDeliveryPersonalName";
}
  
/**
 * Sets no name itself, so the copy relies on CSASN1PDSParameter's copy constructor for it.
 */
public CSASN1PhysicalDeliveryPersonalName (CSASN1PhysicalDeliveryPersonalName in_copy) {
	super(in_copy);
  }
  
/**
 * Logs, then leaves all copying to the superclass.
 */
public void copy(CSASN1PhysicalDeliveryPersonalName in_copy) {
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
    super.copy(in_copy);
  }

 @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
