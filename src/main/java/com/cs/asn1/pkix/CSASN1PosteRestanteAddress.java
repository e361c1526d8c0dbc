/*
 * Gives the PDS parameter type the identifier PosteRestanteAddress. All encoding, decoding and
 * field handling come from CSASN1PDSParameter, and this class only names itself and forwards
 * copying and cloning to the superclass.
 */
package com.cs.asn1.pkix;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/************************************************************************

        CSASN1PosteRestanteAddress. 

*************************************************************************/

public class CSASN1PosteRestanteAddress extends CSASN1PDSParameter 
{

  
/*************************************************************************

        CSASN1PosteRestanteAddress.

*************************************************************************/

  public CSASN1PosteRestanteAddress()
  {
    super();

    // Set after super(), so it replaces any identifier the superclass constructor assigned.
    nameOfIdentifier = "PosteRestanteAddress";
  }

/*************************************************************************

        CSASN1PosteRestanteAddress.

*************************************************************************/

  public CSASN1PosteRestanteAddress(CSASN1PosteRestanteAddress in_copy)
  {
    // No identifier is set here; the copy keeps whatever nameOfIdentifier super(in_copy) leaves in
    // place.
    super(in_copy);
  }

  
/*************************************************************************

        copy()

*************************************************************************/

  public void copy(CSASN1PosteRestanteAddress in_copy)
  {
    Logger.getLogger(this.getClass()).log(Level.DEBUG,"copy()");
    super.copy(in_copy);
  }
  
/*************************************************************************

        clone()

*************************************************************************/

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
  
}
