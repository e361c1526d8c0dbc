/*
 * Holds a SEQUENCE OF policy mapping pairs as a list of CSASN1Item wrappers around
 * CSASN1PolicyMappingSeq. makeContents appends each wrapped pair in list order. decodeContents
 * rebuilds the list from scratch, decoding pairs until the inherited read position reaches the end
 * of the value. Callers fill the list through either add overload and read it back through size
 * and get(int), which unwraps each element. getCollectionsClass reports CSASN1PolicyMappingSeq as
 * the element type. Copying shares the source's list object instead of duplicating it.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyMappings extends CSASN1SequenceOf {

   /**
    * Element order here is the encoding order.
    */
   @TagName
   public List<CSASN1Item<CSASN1PolicyMappingSeq>> policymappingseq = new ArrayList<>();

   public CSASN1PolicyMappings() {
       nameOfIdentifier = "PolicyMappings";
   }

   /**
    * The list reference is taken from in_copy, so adding to one object's list also changes the
    * other's.
    */
   public CSASN1PolicyMappings (CSASN1PolicyMappings in_copy) {
       super(in_copy);
       Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyMappings()");

       try {
           nameOfIdentifier = "PolicyMappings";
           policymappingseq = in_copy.policymappingseq;
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
       }
   }

   public void copy(CSASN1PolicyMappings in_copy) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
       super.copy(in_copy);

       policymappingseq = in_copy.policymappingseq;
   }

   /**
    * Appends every wrapped pair in list order. The result of addToContents is not checked, so the
    * method returns true unless an exception is thrown, including for an empty list. Exceptions
    * other than CSASN1Exception are wrapped with code 999.
    */
   public boolean makeContents(byte in_er) throws CSASN1Exception {
       Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

       try {
           Iterator<CSASN1Item<CSASN1PolicyMappingSeq>> cit = policymappingseq.iterator();

           while (cit.hasNext()) {
               CSASN1Item<CSASN1PolicyMappingSeq> l_tmp = cit.next();
               addToContents(l_tmp, in_er);
           }

           return true;
       } catch (CSASN1Exception ex) {
           throw ex;
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
           throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                              "error while making the Contents", ex);
       }
   }

   /**
    * Returns false when there are no contents.
    */
   public boolean decodeContents(byte in_er) throws CSASN1Exception {
       Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

       try {
           if (contents.size() <= 0)
               return false;

           // Clearing first keeps a repeated decode from appending to pairs left by an earlier
           // call.
           policymappingseq.clear();

           // Each pass decodes one pair into a fresh item. The loop ends only when
           // decodeFromContents has moved pos up to value.size(); a value holding three pairs
           // yields three list entries.
           while (pos < value.size()) {
               CSASN1Item<CSASN1PolicyMappingSeq> l_tmp = new CSASN1Item<>(CSASN1PolicyMappingSeq.class, 0,
                       CSASN1Item.strNull);
               decodeFromContents(l_tmp, in_er);
               policymappingseq.add(l_tmp);
           }

           return true;
       } catch (CSASN1Exception ex) {
           throw ex;
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
           throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                              "error while decoding the Contents", ex);
       }
   }

   public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

       try {
           io_oEncoded.setTitle(getNameOfIdentifier());
           // The whole collection is handed to the inherited save instead of writing each pair
           // through its own get.
           save(oMech);
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
       }
   }

   public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

       try {
           io_oEncoded.setTitle(getNameOfIdentifier());
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
       }
   }

   /**
    * Wraps the pair in a new CSASN1Item and appends it. The result is the list's add result, or
    * false if wrapping throws.
    */
   public boolean add(CSASN1PolicyMappingSeq in_item) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

       try {
           CSASN1Item<CSASN1PolicyMappingSeq> l_tmp = new CSASN1Item<CSASN1PolicyMappingSeq>(in_item, 0,
                   CSASN1Item.strNull);
           return policymappingseq.add(l_tmp);
       } catch (Exception ex) {
           Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
           return false;
       }
   }

    /**
     * A non-CSASN1PolicyMappingSeq argument fails the cast; the ClassCastException is logged and
     * the method returns false.
     */
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

        try {
            return add((CSASN1PolicyMappingSeq) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1PolicyMappingSeq.class;

    }

    /**
     * Unwraps the item at index. An out-of-range index throws IndexOutOfBoundsException, which is
     * not caught here.
     */
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

        CSASN1PolicyMappingSeq l_tmp = policymappingseq.get(index).getASN1Type();
        // The returned element is named after the list field before it is handed out.
        l_tmp.setName("policymappingseq");
        return l_tmp;
    }

    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return policymappingseq.size();
    }

   public Object clone() throws CloneNotSupportedException {
       return super.clone();
   }
}
