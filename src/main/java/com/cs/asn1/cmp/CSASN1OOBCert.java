/*
 * Gives a certificate the name OOBCert and inherits its structure, encoding and decoding from
 * CSASN1Certificate. Besides the name, it adds only copy and clone methods that call the
 * superclass.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.pkix.CSASN1Certificate;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/***************************************************************************** 
 * OOBCert is a CSASN1Certificate.
 *****************************************************************************/
public class CSASN1OOBCert
  extends CSASN1Certificate
{
  //CONSTRUCT///////////////////////////////////////////////////////////////////    
    /**
      * Constructor
      *
      */
    public CSASN1OOBCert()
    {
        super();
        nameOfIdentifier = "OOBCert";
    }
    
    public CSASN1OOBCert(CSASN1OOBCert in_copy)
    {
        // No name is set here, so the copy keeps whatever name the CSASN1Certificate copy
        // constructor assigns.
        super(in_copy);
    }

    public void copy(CSASN1OOBCert in_copy)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
        super.copy(in_copy);
    }

    public java.lang.Object clone() 
      throws java.lang.CloneNotSupportedException
    {
      return super.clone();
    }
}
