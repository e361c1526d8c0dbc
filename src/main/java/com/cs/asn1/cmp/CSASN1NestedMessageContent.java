/*
 * Gives a PKI message the name NestedMessageContent and inherits all encoding, decoding and field
 * handling from CSASN1PKIMessage. Besides the name, it adds only copy and clone methods that call
 * the superclass.
 */
package com.cs.asn1.cmp;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*****************************************************************************
 *
 * NestedMessageContent is a PKIMessage.
 *
 ****************************************************************************/
public class CSASN1NestedMessageContent
  extends CSASN1PKIMessage
{
  //CONSTRUCT///////////////////////////////////////////////////////////////////    
    /**
      * Constructor for decoding
      *
      */
    public CSASN1NestedMessageContent()
    {
        super();
        nameOfIdentifier = "NestedMessageContent";
    }
    
    public CSASN1NestedMessageContent(CSASN1NestedMessageContent in_copy)
    {
        // No name is set here, so the copy keeps whatever name the CSASN1PKIMessage copy
        // constructor assigns.
        super(in_copy);
    }

    public void copy(CSASN1NestedMessageContent in_copy)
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
