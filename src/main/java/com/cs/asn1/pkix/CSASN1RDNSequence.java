/*
 * Represents an ASN.1 SEQUENCE OF relative distinguished names, held as a list of item wrappers.
 * makeContents encodes the list in order and decodeContents rebuilds it from the contents. The add
 * overloads wrap new elements, and get(index), size and getCollectionsClass expose the list
 * through the parent collection interface. get and set on an EncodedFormat do not walk the
 * elements: get sets the title and calls save with the mechanism, and set only sets the title.
 */
package com.cs.asn1.pkix;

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

public class CSASN1RDNSequence extends CSASN1SequenceOf {
    
    /**
     * Element order in this list is the encoded order; makeContents walks it front to back and
     * decodeContents appends elements as they are read.
     */
    @TagName
    public List<CSASN1Item<CSASN1RelativeDistinguishedName>> relativedistinguishedname = 
            new ArrayList<>();
    
   
    public CSASN1RDNSequence() {
        nameOfIdentifier = "RDNSequence";
    }

    /**
     * The list is shared by reference, so adding an element through this copy also adds it to
     * in_copy.
     */
    public CSASN1RDNSequence(CSASN1RDNSequence in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RDNSequence()");

        try {
            nameOfIdentifier = "RDNSequence";
            this.relativedistinguishedname = in_copy.relativedistinguishedname;
    
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1RDNSequence in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        // Shares the list with in_copy rather than copying its elements.
        this.relativedistinguishedname = in_copy.relativedistinguishedname;
    }
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
   
        try {
            
            // multiple occurrences: add every item of the collection
            Iterator<CSASN1Item<CSASN1RelativeDistinguishedName>> cit = relativedistinguishedname.iterator();
            // Encoding stops at the first element addToContents rejects and returns false; an
            // empty list adds nothing and returns true.
            while (cit.hasNext()) {
                CSASN1Item<CSASN1RelativeDistinguishedName> l_tmp = cit.next();
                if (!addToContents(l_tmp, in_er)) { return false; }
            }
            return true;    
        } catch (CSASN1Exception ex)    {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);  
        }         
    }


     @Override
     public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        
        try {
            
            // Empty contents returns false and leaves the existing list untouched.
            if (super.contents.size() <= 0) { // nothing to do
                return false;
            }
        
            // decode one item per loop until the value is consumed
             relativedistinguishedname.clear();
        
             // Clearing first keeps a second decode from appending to earlier elements; the loop
             // runs until pos reaches the size of value, so each decodeFromContents call has to
             // move pos forward for the loop to end.
             while (super.pos < super.value.size()) {
                 CSASN1Item<CSASN1RelativeDistinguishedName> l_tmp = 
                         new CSASN1Item<>(CSASN1RelativeDistinguishedName.class, 0, CSASN1Item.strNull);

                 // The decode result is not checked, so every wrapper created here is added to the
                 // list.
                 decodeFromContents(l_tmp, in_er);
                 relativedistinguishedname.add(l_tmp);
             }

             return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }
        

    @Override
    public void get(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        
        
        try {
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            // Rather than writing each element to in_oEncoded, the sequence is handed to save with
            // the mechanism.
            save(oMech);
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
        
    }
    

    @Override
    public void set(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
        try {
            
            // Only the title is set; no elements are read back from in_oEncoded here.
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        } 
        
    }
    
    
    @SuppressWarnings("UseSpecificCatch")
    public boolean add(CSASN1RelativeDistinguishedName in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        
        try {
            // Wraps the given element in a new item descriptor and appends it to the end of the
            // list, which is where it will be encoded.
            CSASN1Item<CSASN1RelativeDistinguishedName> l_tmp = new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            return relativedistinguishedname.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
        
    }
    
    
    @SuppressWarnings("UseSpecificCatch")
    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

        try {
            // A non-matching type causes a ClassCastException, which is caught, logged and
            // reported as false.
            return add((CSASN1RelativeDistinguishedName) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        } 
    }
    
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Gives the parent the element type that add(Object) expects.
        return CSASN1RelativeDistinguishedName.class;
    }
    
    @Override
    public Object get(int index) {
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
       // An index outside the list throws IndexOutOfBoundsException, which is not caught here; the
       // returned element is the stored object, renamed in place.
       CSASN1RelativeDistinguishedName l_tmp = relativedistinguishedname.get(index).getASN1Type();
       l_tmp.setName("relativedistinguishedname");
       return l_tmp;
    }
    
    @Override
    public int size() {
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
       // The count comes straight from the list, so it includes elements added but not yet
       // encoded.
       return relativedistinguishedname.size();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
}
