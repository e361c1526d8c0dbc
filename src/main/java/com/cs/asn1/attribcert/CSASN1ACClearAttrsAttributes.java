/*
 * Holds a variable-length list of CSASN1Attribute values as a sequence-of, with each value wrapped
 * in a CSASN1Item. makeContents adds every wrapped item in list order. decodeContents rebuilds the
 * list from scratch, decoding items while pos is below the size of value. The add methods,
 * get(int), size and getCollectionsClass let the persistence layer treat the object as a
 * collection of CSASN1Attribute, and get(EncodedFormat, POMechanism) saves the object through the
 * mechanism. Copying shares the same list instance with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Attribute;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ACClearAttrsAttributes extends CSASN1SequenceOf {

   /**
    * Each element is wrapped with the arguments 0 and CSASN1Item.strNull, both when it is decoded
    * and when it is added.
    */
   @TagName
    public List<CSASN1Item<CSASN1Attribute>> attribute = new ArrayList<CSASN1Item<CSASN1Attribute>>();

    /**
     * Constructor for CSASN1ACClearAttrsAttributes.
     */
    public CSASN1ACClearAttrsAttributes() {
        this.nameOfIdentifier = "ACClearAttrsAttributes";

    }

    /**
     * Constructor for CSASN1ACClearAttrsAttributes.
     * 
     * @param in_copy source
     */
    public CSASN1ACClearAttrsAttributes(CSASN1ACClearAttrsAttributes in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ACClearAttrsAttributes()");
        try {
            this.nameOfIdentifier = "ACClearAttrsAttributes";
            // Assigns the source's list itself, so a later add or decode on either object changes
            // both.
            this.attribute = in_copy.attribute;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Copies the source into this object.
     * The target object has to exist
     * 
     * @param in_copy source to be copied
     */
    public void copy(CSASN1ACClearAttrsAttributes in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, the list instance becomes shared.
        attribute = in_copy.attribute;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1Attribute>> cit = attribute.iterator();
            // The boolean from addToContents is not checked, so a rejected item does not stop the
            // loop and the method still returns true; an empty list also returns true.
            while (cit.hasNext()) {
                CSASN1Item<CSASN1Attribute> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
             
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while making the Contents", ex);
            
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (contents.size() <= 0) {
                return false;
            }
            // Clearing first makes decoding replace, rather than extend, any attributes added
            // earlier.
            attribute.clear();
            // The loop body never changes pos or value directly, so the loop ends only through
            // what decodeFromContents does to them or through an exception.
            while (pos < value.size()) {
                CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(CSASN1Attribute.class,0,CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                attribute.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            // After setting the title, the whole object goes to save(oMech) instead of each item
            // being written into io_oEncoded.
            save(oMech);
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);

        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {

            io_oEncoded.setTitle(getNameOfIdentifier());
            
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public boolean add(CSASN1Attribute in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
           // Wraps the attribute the same way decodeContents does; any exception is logged and
           // reported as false.
           CSASN1Item<CSASN1Attribute> l_tmp = new CSASN1Item<CSASN1Attribute>(in_item,0,CSASN1Item.strNull);
            return attribute.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // A value that is not a CSASN1Attribute raises a ClassCastException, which is caught
            // so that the call returns false.
            return add((CSASN1Attribute) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Fixed to CSASN1Attribute, even when the list is empty.
        return CSASN1Attribute.class;
    }

    @Override
        public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // Unwraps the stored item and renames its value to "attribute" before returning it; an
        // index outside 0 to size()-1 throws IndexOutOfBoundsException from the list.
        CSASN1Attribute l_tmp = attribute.get(index).getASN1Type();
        l_tmp.setName("attribute");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return attribute.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
