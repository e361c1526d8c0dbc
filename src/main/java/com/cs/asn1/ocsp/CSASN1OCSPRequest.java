/*
 * Models the OCSPRequest SEQUENCE from the ASN.1 comment as two CSASN1Item members: the request
 * body and an optional tagged signature. makeContents and decodeContents visit the members in
 * declaration order through the inherited addToContents and decodeFromContents. get and set hand
 * an EncodedFormat to each member under its field name, resetting the title before each one.
 * Copying shares the member items with the source instead of duplicating them.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
OCSPRequest     ::=     SEQUENCE {
      tbsRequest                  TBSRequest,
      optionalSignature   [0]     EXPLICIT Signature OPTIONAL }
*/
public class CSASN1OCSPRequest 
   extends CSASN1Sequence
{
   // {{ 1/ SEQUENCE ASN1Type element fields declarations
   @TagName
   public CSASN1Item<CSASN1TBSRequest>
                                          tbsrequest            
                                          = new CSASN1Item<CSASN1TBSRequest>(CSASN1TBSRequest.class,0,CSASN1Item.strNull);
   /**
    * Holds the optionalSignature member as a CSASN1Tagged item whose inner type is
    * CSASN1Signature; the constructor arguments given here decide how that item is tagged.
    */
   @TagName
   public CSASN1Item<CSASN1Tagged<CSASN1Signature>>
                                          optionalsignature     
                                          = new CSASN1Item<CSASN1Tagged<CSASN1Signature>>(CSASN1Tagged.class, 
                                                                                           128, 
                                                                                           0,
                                                                                           0, 
                                                                                           false, 
                                                                                           CSASN1Signature.class, 
                                                                                           1,
                                                                                           CSASN1Item.strNull);

   // {{ Constructors
   public CSASN1OCSPRequest ( // constructor
   )
   {
      super ();
      nameOfIdentifier = "OCSPRequest";
   }

   public CSASN1OCSPRequest ( // copy constructor
   CSASN1OCSPRequest in_copy
   )
   {
      super (in_copy);
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "CSASN1OCSPRequest()");

      // Both items are taken by reference, so the copy and in_copy share the same member objects.
      // An exception here is only logged, which can leave the object only partly copied.
      try {
         // Class universal tag identifiers
         nameOfIdentifier = "OCSPRequest";

         // 1/ SEQUENCE ASN1Type elements
         tbsrequest = in_copy.tbsrequest;
         optionalsignature = in_copy.optionalsignature;
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "constructor()", ex);
      }
   }

   // {{ Methods
   public void copy 
   (
   CSASN1OCSPRequest in_copy
   )
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "copy()");
      
      // After the superclass copy, the member items of in_copy are adopted by reference, so a
      // change made through either object reaches both.
      super.copy (in_copy);
      
      // Identifiers are not copied as being already set in Constructor
      // 1/ SEQUENCE ASN1Type elements
      tbsrequest = in_copy.tbsrequest;
      optionalsignature = in_copy.optionalsignature;
   }

   @Override
   public boolean makeContents
   (
   byte in_er
   )
   throws CSASN1Exception 
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "makeContents()");
      try {
         // 1/ Put all ASN1Type elements into the contents.
         if (!addToContents (tbsrequest, in_er)) return false;
         // The signature is added only after the body succeeds, which keeps the SEQUENCE order. If
         // the body is refused, false is returned and the signature is never added.
         if (!addToContents (optionalsignature, in_er)) return false;
         return true;
      }
      catch (CSASN1Exception ex) {
         throw ex;
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "makeContents()", ex);
         throw (new CSASN1Exception (999L, this.getClass().getCanonicalName(),
                                     "unknow exception", ex));
      }
   }

   @Override
   public boolean decodeContents
   ( // Here the contents is a collection of TLV data
   byte in_er
   )
   throws CSASN1Exception
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "decodeContents()");
      try {
         // Empty contents give false and leave both members as they were.
         if (contents.size () <= 0) {
            return false;
         }
         // 1/ SEQUENCE elements
         decodeFromContents (tbsrequest, in_er);
         // Members are decoded in the same order that makeContents writes them, and that order
         // must stay the same in both methods.
         decodeFromContents (optionalsignature, in_er);
         return true;
      }
      catch (CSASN1Exception ex) {
         // Unlike makeContents, there is no general catch here, so other exceptions propagate
         // without the 999 wrapper.
         throw ex;
      }
   }

   @Override
   public void get (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "get(oMech)");
      try {
         if (oMech != null) {
            // The superclass map is rebuilt only when a mechanism is supplied; with a null
            // mechanism the members are still written.
            super.buildMap ();
         }
         io_oEncoded.setTitle (getNameOfIdentifier ());
         tbsrequest.get (io_oEncoded, oMech, "tbsrequest");
         // The title is set again so that the signature starts from this sequence's name, whatever
         // the body's get left there. Any exception is logged and swallowed, so a failure in the
         // body skips the signature.
         io_oEncoded.setTitle (getNameOfIdentifier ());
         optionalsignature.get (io_oEncoded, oMech, "optionalsignature");
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "get()", ex);
      }
   }

   @Override
   public void set (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "set()");
      try {
         io_oEncoded.setTitle (getNameOfIdentifier ());
         // Mirrors get without the map rebuild: each member reads from io_oEncoded under its own
         // field name, in the same order.
         tbsrequest.set (io_oEncoded, oMech, "tbsrequest");
         io_oEncoded.setTitle (getNameOfIdentifier ());
         optionalsignature.set (io_oEncoded, oMech, "optionalsignature");
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "set()", ex);
      }
   }

   @Override
   public Object clone ()
      throws CloneNotSupportedException
   {
      return super.clone();
   }
}
