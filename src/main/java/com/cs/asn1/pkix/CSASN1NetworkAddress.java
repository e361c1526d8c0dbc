/*
 * Models NetworkAddress as another name for X121Address: all encoding and decoding are inherited,
 * and only the no-argument constructor sets nameOfIdentifier to NetworkAddress.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
     
   NetworkAddress ::= X121Address
   
*/

public class CSASN1NetworkAddress extends CSASN1X121Address
{
	
  public CSASN1NetworkAddress()
  {
    super();

    this.nameOfIdentifier="NetworkAddress";
  }
  
  public CSASN1NetworkAddress(CSASN1NetworkAddress in_copy)
  {
    super(in_copy);
  }

  public void copy(CSASN1NetworkAddress in_copy)
  {
    Logger.getLogger(getClass()).log( Level.DEBUG, "copy()");
    super.copy(in_copy);
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
        return super.clone();
  }
  
}
