/*
 * Holds a SEQUENCE OF personal documents in a list of wrapped items. makeContents encodes the list
 * in order. decodeContents clears the list and refills it by decoding items until the read
 * position reaches the end of the stored value. setContents keeps value in step with contents, and
 * that value is what the decode loop runs against. The generic add, get(int) and size members all
 * operate on this list, so callers of the base collection see its elements.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocs extends CSASN1SequenceOf {
    
    /**
     * Each element is wrapped in a CSASN1Item; get(int) unwraps it.
     */
    @TagName
    public List<CSASN1Item<CSASN1ICPPersonalDoc>> personalDoc = new ArrayList<>();

    public CSASN1ICPPersonalDocs() {
        nameOfIdentifier = "ICPPersonalDocs";
    }

    /**
     * The list is shared by reference, so adding to or clearing either object's list changes the
     * other.
     */
    public CSASN1ICPPersonalDocs(CSASN1ICPPersonalDocs in_Copy) {
        super(in_Copy);

        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocs()");
        try {
            nameOfIdentifier = "ICPPersonalDocs";
            personalDoc= in_Copy.personalDoc;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Shares in_Copy's list instead of copying its elements.
     */
    public void copy(CSASN1ICPPersonalDocs in_Copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_Copy);
        personalDoc = in_Copy.personalDoc;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            
            // Elements are encoded in list order, and every element is passed to addToContents.
            // Its boolean result is ignored, so this returns true unless an exception is thrown;
            // an empty list gives empty contents.
            for (Iterator<CSASN1Item<CSASN1ICPPersonalDoc>> cit = personalDoc.iterator(); cit.hasNext();) {
                CSASN1Item<CSASN1ICPPersonalDoc> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            
            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } catch (Exception ex) {
            // Other exceptions are logged and wrapped with code 999.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
        }            
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            // Empty contents return false before the list is cleared, so earlier elements survive.
            if (contents.size() <= 0) {
                return false;
            }
            // Clearing first means a successful decode replaces the list rather than appending to
            // it.
            personalDoc.clear();
            
            // Reads until pos reaches the size of value. Each pass builds a fresh item so that no
            // element shares an object with another.
            while (pos < value.size())
            {
                CSASN1Item<CSASN1ICPPersonalDoc> l_tmp = new CSASN1Item(CSASN1ICPPersonalDoc.class, 0, CSASN1Item.strNull);
                if (decodeFromContents(l_tmp, in_er) == true)
                {
                    // Only items whose decode reports true are kept.
                    personalDoc.add(l_tmp);
                }
            }

            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // Sets the title and then hands the whole collection to save with the mechanism. No
            // elements are written field by field here.
            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // Only sets the title; no element is read back.
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Adds a personal document.
     * The element is wrapped and added to the personalDoc list.
     * 
     * @param    in_item    The personal document to add.
     * @return   True if the item has been added else false.
     */
    public boolean add(CSASN1ICPPersonalDoc in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            // Wraps the document in a new item before storing it; the document object itself is
            // stored, not a copy.
            CSASN1Item<CSASN1ICPPersonalDoc> l_tmp = new CSASN1Item(in_item, 0, CSASN1Item.strNull);
            return personalDoc.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    /**
     * Overrides the generic add method.
     * The element is added to the personalDoc list.
     * 
     * @param    in_item    The personal document to add.
     * @return   True if the item has been added else false.
     */
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // A non-document argument throws ClassCastException, which is caught, so the method
            // returns false and nothing is added.
            return add((CSASN1ICPPersonalDoc)in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Names the element type that the collection holds.
        return CSASN1ICPPersonalDoc.class;
    }

    /**
     * Overrides the generic get method.
     * The element is retrieved from the personalDoc list.
     * 
     * @param    index    The position of the required personal document.
     * @return   personal document
     */
    @Override
    public Object get ( int index )
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Returns the unwrapped document and renames it "personalDoc" on every call, which changes
        // the stored object. An index outside 0 to size()-1 throws from the list and is not
        // caught.
        CSASN1ICPPersonalDoc l_tmp = personalDoc.get(index).getASN1Type();
        l_tmp.setName("personalDoc");
        return l_tmp;
    }
    
    /**
     * Overrides the generic size method.
     * The method returns the number of personal documents.
     * 
     * @return   int
     */
    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Counts the wrapped items in the list.
        return personalDoc.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void setContents(Buffer contents, int size) {
        // Stores the buffer both as contents and as value, because decodeContents stops at the
        // size of value.
        super.setContents(contents, size); 
        super.setValue(contents); 
    }

    
}
