/*
 * Specializes the octet-string type for the KeyHash value and adds only its identifier name;
 * encoding and decoding come from CSASN1OctetString.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1OctetString;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1KeyHash
extends CSASN1OctetString
{
   // {{ Constructors
   public CSASN1KeyHash ( // constructor
   )
   {
      super ();
      nameOfIdentifier = "KeyHash";
   }

   public CSASN1KeyHash ( // copy constructor
   CSASN1KeyHash in_copy
   )
   {
      // Unlike the no-arg constructor, this does not set nameOfIdentifier, so the copy keeps
      // whatever super(in_copy) leaves.
      super (in_copy);
   }

   // {{ Methods
   public void copy 
   (
   CSASN1KeyHash in_copy
   )
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "copy()");
      super.copy (in_copy);
   }

   @Override
   public Object clone ()
      throws CloneNotSupportedException
   {
      return super.clone();
   }
}
