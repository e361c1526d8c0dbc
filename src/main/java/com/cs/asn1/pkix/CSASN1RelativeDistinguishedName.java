/*
 * Represents an ASN.1 SET OF attribute type and value pairs, held as a list of item wrappers.
 * makeContents encodes the list in order and decodeContents rebuilds it from the contents. The add
 * overloads wrap new elements, and get(index), size and getCollectionsClass expose the list
 * through the parent collection interface. As in the name sequence, get calls save with the
 * mechanism and set only sets the title.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RelativeDistinguishedName extends CSASN1SetOf {

    /**
     * Elements are encoded in list order and appended in the order they are decoded.
     */
    @TagName
    public List<CSASN1Item<CSASN1AttributeTypeAndValue>> attributetypeandvalue = new ArrayList<>();

    
    
    public CSASN1RelativeDistinguishedName() {
        nameOfIdentifier = "RelativeDistinguishedName";
    }
    
    /**
     * The list is shared by reference with in_copy, so changes to one list appear in the other.
     */
    public CSASN1RelativeDistinguishedName(CSASN1RelativeDistinguishedName in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RelativeDistinguishedName()");

        try {
            nameOfIdentifier = "RelativeDistinguishedName";
            this.attributetypeandvalue = in_copy.attributetypeandvalue;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    public void copy(CSASN1RelativeDistinguishedName in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        // Shares the list object with in_copy instead of copying its elements.
        this.attributetypeandvalue = in_copy.attributetypeandvalue;
    }
    
    
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
         
        try {
            
            // multiple occurrences: add every item of the collection
            
            Iterator<CSASN1Item<CSASN1AttributeTypeAndValue>> cit = attributetypeandvalue.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = cit.next();
                // The result of addToContents is ignored here, so the method returns true even
                // when an element is not added; only an exception ends encoding early.
                addToContents(l_tmp, in_er);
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
            
            // With empty contents, false is returned and the current list is kept.
            if (super.contents.size() <= 0) { // nothing to do
                return false;
            }
        
            // decode one item per loop until the value is consumed
             attributetypeandvalue.clear();
             // The list is cleared first so that decoding twice does not duplicate elements; the
             // loop ends only when pos reaches the size of value, so each decode step has to move
             // pos forward.
             while (super.pos < super.value.size()) {
                
                 CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = 
                         new CSASN1Item<>(CSASN1AttributeTypeAndValue.class, 0, CSASN1Item.strNull);

                 // Each wrapper is added whether or not its decode reports success.
                 decodeFromContents(l_tmp, in_er);
                 attributetypeandvalue.add(l_tmp);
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
            // Elements are not written one by one; the set is passed to save with the mechanism.
            save(oMech);
      } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    

    @Override
    public void set(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        
                try {
            
            // Sets the title only; no elements are read from in_oEncoded.
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        } 
        
    }
    
    
    @SuppressWarnings("UseSpecificCatch")
    
    public boolean add(CSASN1AttributeTypeAndValue in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        
        try {
            // Wraps the element in a fresh descriptor and appends it at the end of the list.
            CSASN1Item<CSASN1AttributeTypeAndValue> l_tmp = 
                    new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            return attributetypeandvalue.add(l_tmp);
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
            // Passing any other type throws a ClassCastException, which is caught and turned into
            // a false result.
            return add((CSASN1AttributeTypeAndValue) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        } 
    }
    
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1AttributeTypeAndValue.class;
    }
        
    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
         
        // Out-of-range indexes throw without being caught; the stored element is renamed in place
        // and returned, not a copy.
        CSASN1AttributeTypeAndValue l_tmp = attributetypeandvalue.get(index).getASN1Type();
        l_tmp.setName("attributetypeandvalue");
        return l_tmp;
     
    }
    
    
    @Override
    public int size() {
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
       // Returns the current list length, including elements added since the last encode.
       return attributetypeandvalue.size();
    }
    
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
