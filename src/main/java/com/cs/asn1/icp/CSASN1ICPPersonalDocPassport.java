/*
 * Holds a passport record as an ASN.1 SEQUENCE of a document number, a country and a tagged
 * validity period. It converts the record to and from its encoded contents, and to and from an
 * EncodedFormat. makeContents and decodeContents walk the three fields in one fixed order, so the
 * add calls and the decode calls must be kept in step. get and set pass each field under this
 * type's title, keyed by the field's name. Copies share the field objects of their source rather
 * than holding their own.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralString;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Validity;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocPassport extends CSASN1Sequence {
    /**
     * Document number, the first element of the sequence, encoded as a UTF8String.
     */
    @TagName
    public CSASN1Item<CSASN1UTF8String> docnumber = new CSASN1Item(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
    /**
     * Country, the second element, encoded as a GeneralString.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralString> country = new CSASN1Item(CSASN1GeneralString.class, 0, CSASN1Item.strNull);
    /**
     * Validity period carried inside a tag wrapper, the [0] of the definition above makeContents;
     * the wrapped type is CSASN1Validity.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Validity>> validity = new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 0, true, CSASN1Validity.class, 1, CSASN1Item.strNull); 
    
    public CSASN1ICPPersonalDocPassport() {
        nameOfIdentifier = "ICPPersonalDocPassport";
    }

    /**
     * Fields are assigned by reference, so this object and in_Copy share the same item objects,
     * and a change made through one shows in the other.
     */
    public CSASN1ICPPersonalDocPassport(CSASN1ICPPersonalDocPassport in_Copy) {
        super(in_Copy);

        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocPassport()");
        try {
            nameOfIdentifier = "ICPPersonalDocPassport";
            docnumber = in_Copy.docnumber;
            country = in_Copy.country;
            validity = in_Copy.validity;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Like the copy constructor, this takes in_Copy's items instead of duplicating them; in_Copy
     * must not be null, or its first use throws.
     */
    public void copy(CSASN1ICPPersonalDocPassport in_Copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_Copy);
        docnumber = in_Copy.docnumber;
        country = in_Copy.country;
        validity = in_Copy.validity;
    }

    /**
     * CSASN1ICPPersonalDocPassport ::= SEQUENCE {
     *      docNumber UTF8String,
     *      country GeneralString,
     *      validity [0] Validity
     * }
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Fields are appended in definition order. The first one that reports failure ends the
            // build with false, and the fields after it are not added.
            if (!addToContents(docnumber, in_er)) {
                return false;
            }
            if (!addToContents(country, in_er)) {
                return false;
            }
            if (addToContents(validity, in_er) == false) {
                return false;
            }
            
            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } catch (Exception ex) {
            // Any exception other than CSASN1Exception is logged and wrapped in a CSASN1Exception
            // with code 999, so callers handle a single exception type.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }            
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents yield false, and every field keeps its previous value.
            if (contents.size() <= 0) {
                return false;
            }
            // The result of each decode is not checked, so with non-empty contents this returns
            // true unless a CSASN1Exception is thrown.
            decodeFromContents(docnumber, in_er);
            decodeFromContents(country, in_er);
            decodeFromContents(validity, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } 
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // The map is built only when a mechanism is given; with a null oMech the fields are
            // passed on without it.
            if (oMech != null) {
                super.buildMap();
            }
            
            // The title is set again before each field, so every field call starts from this
            // type's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.get(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            country.get(io_oEncoded, oMech, "country");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            validity.get(io_oEncoded, oMech, "validity");
        } catch (Exception ex) {
            // Errors are logged and not rethrown, so the caller is left with whatever fields were
            // written before the failure.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Uses the same order and keys as get, but builds no map first, even when oMech is
            // non-null.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.set(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            country.set(io_oEncoded, oMech, "country");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            validity.set(io_oEncoded, oMech, "validity");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates entirely to the parent's clone.
        return super.clone();
    }

}
