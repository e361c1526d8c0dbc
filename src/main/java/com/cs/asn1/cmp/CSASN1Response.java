/*
 * As a CSASN1SequenceOf subclass named "Response", this class holds a list of CSASN1CertResponse
 * elements, each wrapped in a CSASN1Item. makeContents encodes the list into the contents in list
 * order. decodeContents rebuilds the list from the inherited value buffer, reading one element per
 * pass until pos reaches the end. add wraps and appends an element, and size, get(int) and
 * getCollectionsClass expose the list by index and element type. The copy constructor and copy
 * share one list object with their source instead of duplicating it.
 */
package com.cs.asn1.cmp;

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

public class CSASN1Response extends CSASN1SequenceOf {

    /**
     * The order of this list is the order makeContents writes, and the order decodeContents
     * restores.
     */
    @TagName
    public List<CSASN1Item<CSASN1CertResponse>> certresponse = new ArrayList<CSASN1Item<CSASN1CertResponse>>();

    /**
     * nameOfIdentifier is the title that get and set later write into the EncodedFormat.
     */
    public CSASN1Response() {
        super();
        this.nameOfIdentifier = "Response";
    }

    /**
     * Assigning the reference makes both objects share and mutate one list. Any exception in the
     * body is logged at FATAL and swallowed, so construction still completes.
     */
    public CSASN1Response(CSASN1Response in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Response()");
        try {
            this.nameOfIdentifier = "Response";
            this.certresponse = in_copy.certresponse;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * The list is shared the same way as in the copy constructor, but here exceptions are not
     * caught and reach the caller.
     */
    public void copy(CSASN1Response in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.certresponse = in_copy.certresponse;
    }

    /**
     * The boolean returned by addToContents is ignored, so this returns true once the loop ends;
     * an empty list adds nothing and still returns true. CSASN1Exception passes through unchanged,
     * and any other exception is logged and wrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            CSASN1Item<CSASN1CertResponse> l_tmp;
            Iterator<CSASN1Item<CSASN1CertResponse>> cit = this.certresponse.iterator();
            while (cit.hasNext()) {
                l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }

    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // If contents is empty, this returns false and the list is left untouched.
            if (this.contents.size() <= 0) {
                return false;
            }
            // Clearing first makes a decode replace, rather than extend, elements left by an
            // earlier decode or by add.
            this.certresponse.clear();
            CSASN1Item<CSASN1CertResponse> l_tmp;
            // Each pass decodes into a fresh item, and the loop ends only as decodeFromContents
            // moves pos forward; three encoded elements give three passes and three list entries.
            while (this.pos < this.value.size()) {
                l_tmp = new CSASN1Item<CSASN1CertResponse>(CSASN1CertResponse.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                this.certresponse.add(l_tmp);
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * The title is set before the mechanism is handed to save. Exceptions are logged and
     * swallowed, so the caller sees no failure.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            save(oMech);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * This only sets the title, and any exception is logged and swallowed.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * Returns the list's add result, or false if wrapping the item throws.
     */
    public boolean add(CSASN1CertResponse in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try {
            CSASN1Item<CSASN1CertResponse> l_tmp = new CSASN1Item<CSASN1CertResponse>(in_item, 0, CSASN1Item.strNull);
            return this.certresponse.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }

    /**
     * An object of any other type causes a ClassCastException, which is logged and turns into
     * false.
     */
    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try {
            return add((CSASN1CertResponse) in_item);
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }

    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1CertResponse.class;
    }

    /**
     * The element is unwrapped and renamed "certresponse" before it is returned. An index outside
     * 0..size()-1 throws IndexOutOfBoundsException from List.get, which is not caught here.
     */
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1CertResponse l_tmp = this.certresponse.get(index).getASN1Type();
        l_tmp.setName("certresponse");
        return l_tmp;
    }

    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return this.certresponse.size();
    }

    /**
     * This delegates to the superclass clone and does nothing specific to certresponse.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
