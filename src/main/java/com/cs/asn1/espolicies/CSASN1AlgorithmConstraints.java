/*
 * Models an ASN.1 SEQUENCE OF whose elements are CSASN1AlgAndLength values, each held in a
 * CSASN1Item wrapper in the algandlength list. makeContents encodes the list by passing each
 * element, in list order, to the inherited addToContents. decodeContents empties the list and
 * rebuilds it one element at a time from the inherited contents, value and pos state. add,
 * get(int) and size give list-style access to the same elements, so whatever is added is encoded,
 * and whatever is decoded is read back through get(int).
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * this is a general purpose ASN1 class
 *
 */
public class CSASN1AlgorithmConstraints extends CSASN1SequenceOf {


    /**
     * Elements kept in encoding order. decodeContents clears and refills this list, and the copy
     * constructor and copy make two objects share it by reference.
     */
    @TagName
    public List<CSASN1Item<CSASN1AlgAndLength>> algandlength = new ArrayList<CSASN1Item<CSASN1AlgAndLength>>();


    public CSASN1AlgorithmConstraints() {
        super();
        // get and set write nameOfIdentifier as the title of the encoded form.
        nameOfIdentifier = "AlgorithmConstraints";
    }


    public CSASN1AlgorithmConstraints(CSASN1AlgorithmConstraints in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1AlgorithmConstraints()");

        try {
            nameOfIdentifier = "AlgorithmConstraints";

            // This assigns the reference, so both objects use one list from here on, and an add on
            // either one shows in the other.
            this.algandlength = in_copy.algandlength;
        } catch (Exception ex) {
            // A failure here is only logged, and the object is still constructed.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }


    public void copy(CSASN1AlgorithmConstraints in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // The superclass state is copied first, and the list is then shared exactly as in the copy
        // constructor.
        super.copy(in_copy);
        this.algandlength = in_copy.algandlength;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // An empty list adds nothing and still returns true. A CSASN1Exception from
            // addToContents ends the loop with the earlier elements already added.
            for (CSASN1Item<CSASN1AlgAndLength> l_tmp : algandlength) {
                addToContents(l_tmp, in_er); // we add to the content the l_tmp
            }
            return true;
        } catch (CSASN1Exception ex) {
            // we catch this from addToContents()
            throw ex;
        } catch (Exception ex) {
            // Other exceptions are logged and rethrown as a CSASN1Exception with code 999, so
            // callers only ever see that one exception type.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // a different exception
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }


    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Returns false without clearing algandlength, so a list that was added or decoded
            // earlier survives a call on empty contents.
            if (contents.size() <= 0) {
                // no contents yet, will not go further
                return false;
            }
            // Without this clear, a second decode would append its elements after those from the
            // first.
            algandlength.clear();
            // while we have something in the object that needs to be parsed, we do it
            while (pos < value.size()) {

                // Each pass decodes one element starting at the inherited pos. The loop ends only
                // once decodeFromContents has moved pos up to value.size(), so three encoded
                // elements give three passes and a list of size three.
                CSASN1Item<CSASN1AlgAndLength> l_tmp = new CSASN1Item<CSASN1AlgAndLength>(CSASN1AlgAndLength.class,
                        0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                // If a later element throws, the list keeps the elements decoded before it.
                algandlength.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            // we catch this from decodeFromContents()
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            // a different exception
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }


    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());

            // Only save(oMech) runs here; the list elements are not written into io_oEncoded one
            // by one.
            save(oMech);
        } catch (Exception ex) {
            // The exception is logged and swallowed, so the caller gets no sign that the call
            // failed.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }


    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            // Only the title is written, and algandlength is left unchanged.
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }


    public boolean add(CSASN1AlgAndLength in_item) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            // The arguments 0 and CSASN1Item.strNull match the wrappers that decodeContents
            // creates, so added and decoded elements are stored the same way.
            CSASN1Item<CSASN1AlgAndLength> l_tmp = new CSASN1Item<CSASN1AlgAndLength>(in_item, 0,
                    CSASN1Item.strNull);
            // ArrayList.add returns true, so false can only come from the catch below.
            return algandlength.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }


    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            // An object of another type fails the cast; the catch turns that into false instead of
            // an exception.
            return add((CSASN1AlgAndLength) in_item);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }


    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // This is the same class that decodeContents instantiates and that add(Object) casts to.
        return CSASN1AlgAndLength.class;
    }

    /**
     * Returns the CSASN1AlgAndLength at the specified position in this list
     */
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 makes ArrayList.get throw IndexOutOfBoundsException,
        // which is not caught here.
        CSASN1AlgAndLength l_tmp = algandlength.get(index).getASN1Type();
        // The name is set on the unwrapped element every time it is fetched, replacing any name it
        // had before.
        l_tmp.setName("algandlength");
        return l_tmp;
    }


    /**
     * return the size of the list
     */
    @Override
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Counts the wrappers in algandlength, which is also the range of indexes that get(int)
        // accepts.
        return algandlength.size();
    }
}
