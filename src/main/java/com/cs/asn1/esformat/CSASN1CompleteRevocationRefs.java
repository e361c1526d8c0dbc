/*
 * Holds the CompleteRevocationRefs list as a sequence of wrapped CSASN1CrlOcspRef elements. add
 * wraps an element and appends it, and makeContents encodes the elements in list order.
 * decodeContents clears the list and decodes one element per pass until the read position reaches
 * the end of the value. get(int), size and getCollectionsClass give the generic sequence-of parent
 * access to the elements and their type, while the copy constructor and copy share the source's
 * list.
 */
package com.cs.asn1.esformat;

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

/**
 * ASN.1 Type CompleteRevocationRefs
 *
 */
public class CSASN1CompleteRevocationRefs extends CSASN1SequenceOf {

    /**
     * The list order is the encoding order; an empty list produces no encoded elements.
     */
    @TagName
    public List<CSASN1Item<CSASN1CrlOcspRef>> crlocspref;

    /**
     * Starts with an empty list, so size is 0 until add or decodeContents adds elements.
     */
    public CSASN1CompleteRevocationRefs() {
        super();
        crlocspref = new ArrayList<CSASN1Item<CSASN1CrlOcspRef>>();
        nameOfIdentifier = "CompleteRevocationRefs";
    }

    /**
     * Copy Constructor
     *
     * @param in_copy the CSASN1CompleteRevocationRefs to copy
     */
    public CSASN1CompleteRevocationRefs(CSASN1CompleteRevocationRefs in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CompleteRevocationRefs()");
        try {
            nameOfIdentifier = "CompleteRevocationRefs";
            // Assigns the same list object, so elements added later through either object appear
            // in both.
            crlocspref = in_copy.crlocspref;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /*
     * Copy function.
     *
     * @param in_copy the object to copy.
     */
    public void copy(CSASN1CompleteRevocationRefs in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // The list is shared after this call, just as with the copy constructor.
        crlocspref = in_copy.crlocspref;
    }

    /**
     * Make Contents of the object
     *
     * @param in_er explicit or implicit rule
     * @return always true
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            Iterator<CSASN1Item<CSASN1CrlOcspRef>> cit;
            CSASN1Item<CSASN1CrlOcspRef> l_tmp;

            // Encodes in list order; addToContents results are not checked, so one rejected
            // element does not stop the others and the method still returns true.
            cit = crlocspref.iterator();
            while (cit.hasNext()) {
                l_tmp = cit.next();

                addToContents(l_tmp, in_er);
            }
            return (true);
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    /**
     * Decode Contents of the object
     *
     * @param in_er explicit or implicit rule
     * @return true if decoding success false otherwhise
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            CSASN1Item<CSASN1CrlOcspRef> l_tmp;

            // Returning false here leaves the current list untouched, because the clear happens
            // only after this check.
            if (contents.size() <= 0) {
                return (false);
            }
            // Clearing first makes a decode replace the list rather than append to earlier
            // elements.
            crlocspref.clear();
            // Termination depends on decodeFromContents advancing pos to value.size(); for
            // example, two encoded refs give two passes and a list of size 2.
            while ((pos < value.size())) {
                // Each pass creates its own wrapper, so decoded elements never share one object.
                l_tmp = new CSASN1Item<CSASN1CrlOcspRef>(CSASN1CrlOcspRef.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                crlocspref.add(l_tmp);
            }
            return (true);
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * Save object into the Persistency Framework
     *
     * @param oMech mechanism store object
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // Sets only the title, then hands the elements to save with the mechanism; exceptions
            // are logged and not rethrown.
            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Sets only the title; nothing is read back into the list here.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Wraps in_item and appends it, returning the list's add result; any exception is logged and
     * turned into false.
     */
    public boolean add(CSASN1CrlOcspRef in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try {
            CSASN1Item<CSASN1CrlOcspRef> l_tmp;
            l_tmp = new CSASN1Item<CSASN1CrlOcspRef>(in_item, 0, CSASN1Item.strNull);
            return (crlocspref.add(l_tmp));
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return (false);
    }

    /**
     * A wrong element type fails the cast; the exception is caught and false is returned instead.
     */
    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            return (add((CSASN1CrlOcspRef) in_item));
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return (false);
    }

    /**
     * Tells the generic parent code which element type this sequence holds.
     */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return (CSASN1CrlOcspRef.class);
    }

    /**
     * An out-of-range index is not caught here; the list's exception reaches the caller.
     */
    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        CSASN1CrlOcspRef l_tmp;
        l_tmp = crlocspref.get(index).getASN1Type();
        // Renames the stored element itself, since the unwrapped object is what is named and
        // returned.
        l_tmp.setName("crlocspref");
        return (l_tmp);
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return (crlocspref.size());
    }

    /**
     * Delegates to the parent clone with no extra handling of the list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
