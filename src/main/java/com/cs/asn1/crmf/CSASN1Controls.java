/*
 * Holds a list of CSASN1AttributeTypeAndValue entries, each wrapped in a CSASN1Item, and turns
 * that list into a sequence-of encoding and back. makeContents appends each listed entry to the
 * contents through addToContents. decodeContents rebuilds the list from the decoded value by
 * creating and decoding fresh items until the read position reaches the end. The add, get(index)
 * and size methods give list-style access, and getCollectionsClass reports the element type. The
 * copy constructor and copy assign the other object's list reference, so both objects then share
 * one list and edits through either are seen by both.
 */
package com.cs.asn1.crmf;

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

public class CSASN1Controls extends CSASN1SequenceOf {

    //------------------------------------------------------------------------------------------
    //------------------------------------ Data Members ----------------------------------------
    //------------------------------------------------------------------------------------------
    @TagName
    public List < CSASN1Item < CSASN1AttributeTypeAndValue > > attributetypeandvalue = new ArrayList < CSASN1Item < CSASN1AttributeTypeAndValue > >();


    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1Controls() {
        nameOfIdentifier = "Controls";
    }

    public CSASN1Controls(CSASN1Controls in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Controls()");
        try {
            nameOfIdentifier = "Controls";
            attributetypeandvalue = in_copy.attributetypeandvalue;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1Controls in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        attributetypeandvalue = in_copy.attributetypeandvalue;
    }

    /**
     * Encodes the entries in list order. The result of each addToContents call is not checked, so
     * true comes back whenever the loop finishes without an exception, including for an empty
     * list, which adds nothing. CSASN1Exception passes through unchanged, while any other
     * exception is logged and rewrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            {
                Iterator < CSASN1Item < CSASN1AttributeTypeAndValue > > cit = attributetypeandvalue.iterator();
                while (cit.hasNext()) {
                    CSASN1Item < CSASN1AttributeTypeAndValue > l_tmp = cit.next();
                    addToContents(l_tmp, in_er);
                }
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "error while making the Contents", ex);
        }
    }

    /**
     * Returns false without touching the list when contents is empty. Otherwise the old entries
     * are cleared first, so a repeated decode does not append to stale ones. Each pass builds a
     * new empty item of the element class and lets decodeFromContents fill it. The loop never
     * moves pos itself, so it depends on that call advancing pos toward value.size() to end.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() > 0) {
                attributetypeandvalue.clear();
                while (this.pos < this.value.size()) {
                    CSASN1Item < CSASN1AttributeTypeAndValue > l_tmp = new CSASN1Item < CSASN1AttributeTypeAndValue >(
                            CSASN1AttributeTypeAndValue.class, 0, CSASN1Item.strNull);
                    decodeFromContents(l_tmp, in_er);
                    attributetypeandvalue.add(l_tmp);
                }
            } else {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "error while decoding the Contents", ex);
        }
    }

    /**
     * Only the title is written and save(oMech) is called; unlike the field-by-field get of the
     * other types here, the entries are not passed to io_oEncoded. Any exception is logged and
     * swallowed, so callers see no failure.
     */
    public void get(EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Sets only the title and reads nothing from io_oEncoded, so the list stays as it was.
     */
    public void set(final EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Wraps the entry in a new CSASN1Item and returns the list's add result, which for ArrayList
     * is true. An exception from the wrapping is logged and reported as false instead of thrown.
     */
    public boolean add(CSASN1AttributeTypeAndValue in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            CSASN1Item < CSASN1AttributeTypeAndValue > l_tmp = new CSASN1Item < CSASN1AttributeTypeAndValue >(in_item, 0,
                    CSASN1Item.strNull);
            return attributetypeandvalue.add(l_tmp);

        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    /**
     * An object of any other type raises ClassCastException at the cast, which is caught, so the
     * call returns false and the list is unchanged.
     */
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            return add((CSASN1AttributeTypeAndValue) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1AttributeTypeAndValue.class;
    }

    /**
     * Nothing here catches an index outside 0 to size()-1, so it throws IndexOutOfBoundsException.
     * The name is set on the object getASN1Type returns before that object is handed out.
     */
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        CSASN1AttributeTypeAndValue l_tmp = attributetypeandvalue.get(index).getASN1Type();
        l_tmp.setName("attributetypeandvalue");
        return l_tmp;
    }

    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return attributetypeandvalue.size();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
