/*
 * Represents an ASN.1 sequence made of two tagged GeneralizedTime items, notbefore and notafter.
 * Both are built from the same descriptor arguments except the fourth, 0 for notbefore and 1 for
 * notafter. makeContents encodes them into the sequence contents and decodeContents reads them
 * back, both in the order notbefore then notafter. get and set move each item to or from an
 * EncodedFormat under its field name, with the sequence identifier as the title.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PrivateKeyUsagePeriod extends CSASN1Sequence {

    /**
     * Descriptor for the first element; the parent's addToContents and decodeFromContents work on
     * it, so its declaration order matches the encode and decode order.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> notbefore =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> notafter =
            new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);


    /**
     * The identifier set here is the title that get and set write before each field.
     */
    public CSASN1PrivateKeyUsagePeriod() {
        nameOfIdentifier = "PrivateKeyUsagePeriod";
    }

    /**
     * The fields are assigned by reference, so this object and in_copy share the same item
     * instances and a change through either one shows in both.
     */
    public CSASN1PrivateKeyUsagePeriod(CSASN1PrivateKeyUsagePeriod in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PrivateKeyUsagePeriod()");

        try {
            nameOfIdentifier = "PrivateKeyUsagePeriod";
            this.notbefore = in_copy.notbefore;
            this.notafter = in_copy.notafter;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Like the copy constructor, this shares the item objects with in_copy rather than duplicating
     * them, after the parent state is copied.
     */
    public void copy(CSASN1PrivateKeyUsagePeriod in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);
        this.notbefore = in_copy.notbefore;
        this.notafter = in_copy.notafter;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {

            // If notbefore cannot be added, the method returns false at once and notafter is never
            // appended, so no contents with only the second element are produced.
            if (!addToContents(notbefore, in_er)) {
                return false;
            }

            if (addToContents(notafter, in_er)) {
                return true;
            } else {
                return false;                             // fatal error
            }
        } catch (CSASN1Exception ex) {
            // Codec errors are rethrown unchanged; any other exception is logged and wrapped with
            // code 999, so callers only ever see CSASN1Exception.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            // An empty contents list returns false without touching either field, so their
            // previous values remain.
            if (super.contents.size() <= 0) { // nothing to do
                return false;
            }

            // The return values of both decode calls are ignored, so the method reports true
            // whenever contents is non-empty.
            decodeFromContents(notbefore, in_er);

            decodeFromContents(notafter, in_er);


            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // The map is built only when a mechanism is supplied; with a null oMech the fields are
            // still written to the EncodedFormat.
            if (oMech != null) {
                super.buildMap();
            }

            // The title is set again before each field so that each one is written under the
            // sequence identifier.
            in_oEncoded.setTitle(super.getNameOfIdentifier());
            notbefore.get(in_oEncoded, oMech, "notbefore");

            in_oEncoded.setTitle(super.getNameOfIdentifier());
            notafter.get(in_oEncoded, oMech, "notafter");

        } catch (Exception ex) {
            // Failures are logged and swallowed, so a caller cannot tell whether both fields were
            // written.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Unlike get, this does not call buildMap before reading the fields back from the
     * EncodedFormat.
     */
    @Override
    public void set(EncodedFormat in_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {

            in_oEncoded.setTitle(super.getNameOfIdentifier());
            notbefore.set(in_oEncoded, oMech, "notbefore");

            in_oEncoded.setTitle(super.getNameOfIdentifier());
            notafter.set(in_oEncoded, oMech, "notafter");

        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
