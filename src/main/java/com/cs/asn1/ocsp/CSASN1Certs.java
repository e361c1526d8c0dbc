/*
 * Models an ASN.1 SEQUENCE OF certificates as a list of CSASN1Item wrappers, each holding a
 * CSASN1Certificate. Encoding walks the list in order and passes each item to the inherited
 * addToContents. Decoding clears the list and rebuilds it from the inherited buffer, one item at a
 * time. The add, get(int) and size methods expose the list as a collection. The get and set
 * methods write this object's name as the title of an EncodedFormat.
 */
package com.cs.asn1.ocsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Certs
extends CSASN1SequenceOf
{
   // {{ 3/ SEQUENCE OF Collections ASN1Type element fields declarations
   @TagName
   public List<CSASN1Item<CSASN1Certificate>>            certificate
   = new ArrayList<CSASN1Item<CSASN1Certificate>>();

   // {{ Constructors
   public CSASN1Certs ( // constructor
   )
   {
      super ();
      // The no-arg constructor sets the name that get and set later write as the EncodedFormat
      // title.
      nameOfIdentifier = "Certs";
   }

   public CSASN1Certs ( // copy constructor
   CSASN1Certs in_copy
   )
   {
      super (in_copy);
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "CSASN1Certs()");

      // The list reference is taken from in_copy rather than duplicated, so both objects share one
      // list and an add on either shows in the other. Any exception here is logged at FATAL and
      // swallowed, and the object is still constructed.
      try {
         // Class universal tag identifiers
         nameOfIdentifier = "Certs";

         // 3/ SEQUENCE OF Collections ASN1Type elements
         certificate = in_copy.certificate;
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "constructor()", ex);
      }
   }

   // {{ Methods
   public void copy 
   (
   CSASN1Certs in_copy
   )
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "copy()");
      
      // After the superclass copy, this object adopts in_copy's list reference, so from then on
      // the two objects share one list.
      super.copy (in_copy);
      
      // Identifiers are not copied as being already set in Constructor
      // 3/ SEQUENCE OF Collections ASN1Type elements
      certificate = in_copy.certificate;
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
      // This starts false, but the normal path sets it to true after the loop, so an empty list
      // encodes as success with nothing added.
      boolean l_bSuccess = false;
      try {
         // 3/ Put all Collections of compounded element into the contents
         Iterator<CSASN1Item<CSASN1Certificate>>
            cit = certificate.iterator ();
         while (cit.hasNext ()) {
            CSASN1Item<CSASN1Certificate>
               l_tmp = cit.next ();
            
            l_bSuccess = addToContents (l_tmp, in_er);
            // Encoding stops at the first item the superclass refuses. With three certificates and
            // a failure on the second, two adds are attempted, the third is never reached and
            // false is returned.
            if (!l_bSuccess) {
               return false;
            }
         }
         l_bSuccess = true;
      }
      catch (CSASN1Exception ex) {
         // CSASN1Exception passes through unchanged; any other exception is logged and wrapped
         // with code 999.
         throw ex;
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "makeContents()", ex);
         throw (new CSASN1Exception (999L, this.getClass().getCanonicalName(),
                                     "error while making the Contents", ex));
      }
      return l_bSuccess;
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
         // An empty contents buffer returns false before the list is touched, so the current
         // certificates are kept.
         if (contents.size () <= 0) {
            return false;
         }
         // The old elements are discarded, so the decoded certificates replace the list rather
         // than being appended to it.
         certificate.clear ();
         // The loop ends only when the inherited pos reaches value.size(), so each
         // decodeFromContents call must move pos forward. A fresh CSASN1Certificate item receives
         // each element, and elements are stored in input order.
         while (pos < value.size ()) {
            CSASN1Item<CSASN1Certificate>
               l_tmp = new CSASN1Item<CSASN1Certificate>(CSASN1Certificate.class,0,CSASN1Item.strNull);
            
            decodeFromContents (l_tmp, in_er);
            certificate.add (l_tmp);
         }
         return true;
      }
      catch (CSASN1Exception ex) {
         throw ex;
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "decodeContents()", ex);
         throw (new CSASN1Exception (999L, this.getClass().getCanonicalName(),
                                     "error while decoding the Contents", ex));
      }
   }

   @Override
   public void get (EncodedFormat io_oEncoded, POMechanism oMech)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "get(oMech)");
      try {
         // Labels the output with this object's name, then delegates to save with the mechanism.
         // Failures are logged at FATAL and not rethrown.
         io_oEncoded.setTitle (getNameOfIdentifier ());
         save (oMech);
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
         // This only writes the title; no certificates are read from io_oEncoded here.
         io_oEncoded.setTitle (getNameOfIdentifier ());
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "set()", ex);
      }
   }
   
   // ArrayList methods
   public boolean add (CSASN1Certificate in_item)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "add()");
      try {
         // Wraps the certificate in a new item. Any exception is logged and reported as false
         // instead of being thrown.
         CSASN1Item<CSASN1Certificate>
            l_tmp = new CSASN1Item<CSASN1Certificate>(in_item,0,CSASN1Item.strNull);
         return certificate.add (l_tmp);
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "add() unknow exception", ex);
         return false;
      }
   }
   
   @Override
   public boolean add (Object in_item)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "boolean add(Object)");
      try {
         // An argument that is not a certificate fails the cast, which is caught and turned into
         // false.
         return add ((CSASN1Certificate)in_item);
      }
      catch (Exception ex) {
         Logger.getLogger (this.getClass ()).log (Level.FATAL, "add(Object) unknow exception", ex);
         return false;
      }
   }
   
   @Override
   public Class getCollectionsClass () 
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "getCollectionsClass()");
      return CSASN1Certificate.class;
   }

   @Override
   public Object get (int index)
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "get(index)");
      // An out-of-range index makes List.get throw, and that exception is not caught here. On
      // success, the unwrapped element is renamed certificate before it is returned.
      CSASN1Certificate
         l_tmp = certificate.get (index).getASN1Type ();
      l_tmp.setName ("certificate");
      return l_tmp;
   }
   
   @Override
   public int size () 
   {
      Logger.getLogger (getClass ())
      .log (Level.DEBUG, "get(index)");
      return certificate.size ();
   }
   
   @Override
   public Object clone ()
      throws CloneNotSupportedException
   {
      return super.clone();
   }
}
