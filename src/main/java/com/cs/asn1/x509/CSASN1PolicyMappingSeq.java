/*
 * Models one policy mapping: a pair of certificate policy identifiers, issuer domain first and
 * subject domain second, both of type CSASN1CertPolicyId. makeContents writes the pair in that
 * order and decodeContents reads it back in the same order, using the inherited content helpers.
 * get and set exchange both identifiers with an EncodedFormat under the name PolicyMappingSeq.
 * CSASN1PolicyMappings keeps a list of these pairs as its elements. Copying shares the source's
 * two items instead of creating new ones.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyMappingSeq extends CSASN1Sequence {

   /**
    * Issuer-side policy: the first element written and read.
    */
   @TagName
   public CSASN1Item<CSASN1CertPolicyId> issuerdomainpolicy = new CSASN1Item<>(CSASN1CertPolicyId.class, 0,
           CSASN1Item.strNull);

   /**
    * Subject-side policy: always handled after the issuer-side one.
    */
   @TagName
   public CSASN1Item<CSASN1CertPolicyId> subjectdomainpolicy = new CSASN1Item<>(CSASN1CertPolicyId.class, 0,
           CSASN1Item.strNull);

   public CSASN1PolicyMappingSeq() {
       nameOfIdentifier = "PolicyMappingSeq";
   }

   /**
    * The name is set and the two item references are taken from in_copy, so both objects point at
    * the same items. An exception in this block is only logged at FATAL.
    */
   public CSASN1PolicyMappingSeq (CSASN1PolicyMappingSeq in_copy) {
       super(in_copy);
       Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyMappingSeq()");

       try {
           nameOfIdentifier = "PolicyMappingSeq";
           issuerdomainpolicy = in_copy.issuerdomainpolicy;
           subjectdomainpolicy = in_copy.subjectdomainpolicy;
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
       }
   }

   public void copy(CSASN1PolicyMappingSeq in_copy) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
       super.copy(in_copy);

       issuerdomainpolicy = in_copy.issuerdomainpolicy;
       subjectdomainpolicy = in_copy.subjectdomainpolicy;
   }

   /**
    * Returns false if the issuer policy cannot be added and skips the subject policy in that case;
    * otherwise it returns whatever adding the subject policy reports. Non-CSASN1Exception failures
    * become a CSASN1Exception with code 999.
    */
   public boolean makeContents(byte in_er) throws CSASN1Exception {
       Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

       try {
           if (!addToContents(issuerdomainpolicy, in_er))
               return false;
           if (addToContents(subjectdomainpolicy, in_er))
               return true;
           return false;
       } catch (CSASN1Exception ex) {
           throw ex;
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
           throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                                                   "unknow exception", ex);
       }
   }

   /**
    * Empty contents yield false with nothing decoded. Otherwise the issuer policy is decoded
    * before the subject policy, matching the write order. Only CSASN1Exception is caught and
    * rethrown.
    */
   public boolean decodeContents(byte in_er) throws CSASN1Exception {
       Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

       try {
           if (contents.size() <= 0)
               return false;

           decodeFromContents(issuerdomainpolicy, in_er);
           decodeFromContents(subjectdomainpolicy, in_er);

           return true;
       } catch (CSASN1Exception ex) {
           throw ex;
       }
   }

   public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

       try {
           // The map is built only when a mechanism is supplied.
           if (oMech != null)
               super.buildMap();

           // Each identifier is written under this sequence's title, reset before every item.
           io_oEncoded.setTitle(getNameOfIdentifier());
           issuerdomainpolicy.get(io_oEncoded, oMech, "issuerdomainpolicy");

           io_oEncoded.setTitle(getNameOfIdentifier());
           subjectdomainpolicy.get(io_oEncoded, oMech, "subjectdomainpolicy");
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
       }
   }

   /**
    * Same title handling as get, with no map step. Errors are logged and swallowed.
    */
   public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

       try {
           io_oEncoded.setTitle(getNameOfIdentifier());
           issuerdomainpolicy.set(io_oEncoded, oMech, "issuerdomainpolicy");

           io_oEncoded.setTitle(getNameOfIdentifier());
           subjectdomainpolicy.set(io_oEncoded, oMech, "subjectdomainpolicy");

       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
       }
   }

   public Object clone() throws CloneNotSupportedException {
       return super.clone();
   }
}
