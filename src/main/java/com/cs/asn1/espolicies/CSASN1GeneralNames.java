/*
 * Holds a SEQUENCE OF GeneralName as a list of CSASN1Item wrappers. add wraps a name and appends
 * it, makeContents encodes the list in order, and decodeContents rebuilds the list from scratch by
 * decoding wrappers until the read position reaches the end of value. get(int), size and
 * getCollectionsClass expose the list as a generic collection of CSASN1GeneralName, while
 * get(EncodedFormat, POMechanism) hands persistence to save.
 */
package com.cs.asn1.espolicies;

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

/*
 * GeneralNames ::= SEQUENCE OF GeneralName
 */
public class CSASN1GeneralNames extends CSASN1SequenceOf {
    /**
     * Each element wraps one CSASN1GeneralName; the list order is the encoding order.
     */
    @TagName
    public List<CSASN1Item<CSASN1GeneralName>> generalname = new ArrayList<>();

    public CSASN1GeneralNames() {
        super();

        nameOfIdentifier = "GeneralNames";
    }

    public CSASN1GeneralNames(CSASN1GeneralNames in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralNames()");
        try {
            nameOfIdentifier = "GeneralNames";

            // The list reference is shared with in_copy, so adding to or clearing the list through
            // either object changes both.
            generalname = in_copy.generalname;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1GeneralNames in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        // As in the copy constructor, this object takes in_copy's list itself, not a copy of it.
        generalname = in_copy.generalname;
    }

    /**
     * Adds every wrapper in list order; an empty list adds nothing and still returns true.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1GeneralName>> cit = generalname.iterator();
            while (cit.hasNext()) {
                CSASN1Item<CSASN1GeneralName> l_tmp = cit.next();
                this.addToContents(l_tmp, in_er);
            }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            // Errors other than CSASN1Exception are logged at FATAL and wrapped as a
            // CSASN1Exception with code 999.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "error while making the Contents", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false and leave generalname untouched, because the clear below
            // has not run yet.
            if (contents.size() <= 0)
                return false;
            // Clearing first means a repeated decode replaces earlier results instead of appending
            // to them.
            generalname.clear();
            // The loop stops once pos reaches value.size(), so it depends on decodeFromContents
            // advancing pos past each decoded element. Each pass decodes one fresh wrapper and
            // appends it.
            while (pos < value.size()) {
                CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<>(CSASN1GeneralName.class, 0,
                        CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, in_er);
                generalname.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "error while decoding the Contents", ex);
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // Sets the title and then hands the whole object to save(oMech); the elements are not
            // walked one by one here.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Wraps in_item in a new CSASN1Item and appends it. Returns the list's add result, or false if
     * building the wrapper throws.
     */
    public boolean add(CSASN1GeneralName in_item) {
        boolean ris;
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            CSASN1Item<CSASN1GeneralName> l_tmp = new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            ris = generalname.add(l_tmp);
        } catch (Exception ex) {
            ris = false;
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return ris;
    }

    @Override
    public boolean add(Object in_item) {
        boolean ris;
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An argument that is not a CSASN1GeneralName fails this cast; the exception is
            // caught, logged at FATAL and reported as false.
            ris = add((CSASN1GeneralName) in_item);
        } catch (Exception ex) {
            ris = false;
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return ris;
    }

    /**
     * Tells generic collection code that every element is a CSASN1GeneralName.
     */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");

        return CSASN1GeneralName.class;
    }

    /**
     * Unwraps the element at index and sets its name to generalname before returning it. An index
     * outside 0 to size() minus 1 throws IndexOutOfBoundsException from the list, and that
     * exception is not caught.
     */
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1GeneralName l_tmp = generalname.get(index).getASN1Type();
        l_tmp.setName("generalname");
        return l_tmp;
    }

    /**
     * Counts the wrappers in generalname, which fixes the range of indexes that get(int) accepts.
     */
    @Override
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return generalname.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
