/*
 * Specializes the enumerated type for the OCSPResponseStatus value shown in the ASN.1 comment and
 * adds only its identifier name; all value handling comes from CSASN1Enumerated.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Enumerated;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
OCSPResponseStatus      ::=     ENUMERATED
*/
public class CSASN1OCSPResponseStatus 
   extends CSASN1Enumerated
{
   // {{ Constructors
   public CSASN1OCSPResponseStatus ( // constructor
   )
   {
      super ();
      nameOfIdentifier = "OCSPResponseStatus";
   }

   public CSASN1OCSPResponseStatus ( // copy constructor
   CSASN1OCSPResponseStatus in_copy
   )
   {
      // Unlike the no-arg constructor, this assigns no name, so the copy keeps the identifier that
      // super(in_copy) leaves.
      super (in_copy);
   }

   // {{ Methods
   public void copy 
   (
   CSASN1OCSPResponseStatus in_copy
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
