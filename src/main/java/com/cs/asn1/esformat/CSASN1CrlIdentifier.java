/*
 * Represents the CrlIdentifier sequence of a CRL issuer name, an issue time and a CRL number.
 * makeContents encodes the three items in that fixed order and stops at the first one that is
 * rejected, while decodeContents reads them back in the same order. get and set pass each item
 * under its field name to the encoded form and the persistence mechanism, resetting this type's
 * title before each one. The copy constructor and copy reuse the source's item wrappers instead of
 * copying them.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1UTCTime;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 type CrlIdentifier
 */
public class CSASN1CrlIdentifier extends CSASN1Sequence {

    /**
     * The issuer name is the first element in both the encode order and the decode order.
     */
    @TagName
    public CSASN1Item<CSASN1Name> crlissuer;
    /**
     * The issue time is the second element, between the issuer and the number.
     */
    @TagName
    public CSASN1Item<CSASN1UTCTime> crlissuedtime;
    /**
     * The CRL number is the last element in both directions.
     */
    @TagName
    public CSASN1Item<CSASN1Integer> crlnumber;

    /**
     * Creates an empty wrapper for each field, so encode and decode have non-null targets on a
     * fresh object.
     */
    public CSASN1CrlIdentifier() {
        super();
        crlissuer = new CSASN1Item<CSASN1Name>(CSASN1Name.class, 0, CSASN1Item.strNull);
        crlissuedtime = new CSASN1Item<CSASN1UTCTime>(CSASN1UTCTime.class, 0, CSASN1Item.strNull);
        crlnumber = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 1, CSASN1Item.strNull);
        nameOfIdentifier = "CrlIdentifier";
    }

    /**
     * Copy Constructor
     *
     * @param in_copy the CSASN1CrlIdentifier to copy
     */
    public CSASN1CrlIdentifier(CSASN1CrlIdentifier in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CrlIdentifier()");
        try {
            nameOfIdentifier = "CrlIdentifier";
            // The wrappers are shared with in_copy rather than duplicated, so a change through one
            // object shows in the other.
            crlissuer = in_copy.crlissuer;
            crlissuedtime = in_copy.crlissuedtime;
            crlnumber = in_copy.crlnumber;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /*
     * Copy function.
     *
     * @param in_copy the object to copy.
     */
    public void copy(CSASN1CrlIdentifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // The same sharing as in the copy constructor applies: all three wrappers are reused.
        crlissuer = in_copy.crlissuer;
        crlissuedtime = in_copy.crlissuedtime;
        crlnumber = in_copy.crlnumber;
    }

    /**
     * Make Contents of the object
     *
     * @param in_er explicit or implicit rule
     * @return true if making success false otherwhise
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The checks run in field order; a rejected issuer means the time and number are never
            // added, and false is returned.
            if (addToContents(crlissuer, in_er) == false) {
                return false;
            }
            if (addToContents(crlissuedtime, in_er) == false) {
                return false;
            }
            if (addToContents(crlnumber, in_er) == false) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            // Encoding errors pass through unchanged; other exceptions are logged and wrapped as a
            // CSASN1Exception.
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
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
            // Empty contents are reported as false, not as an exception.
            if (contents.size() <= 0) {
                return (false);
            }
            // The read order must match makeContents: issuer, then time, then number.
            decodeFromContents(crlissuer, in_er);
            decodeFromContents(crlissuedtime, in_er);
            decodeFromContents(crlnumber, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return (true);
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
            // The map is built only when a mechanism is given; with null, the fields still go to
            // io_oEncoded.
            if (oMech != null) {
                super.buildMap();
            }
            // The title is reset before each field, so every field call starts under this type's
            // name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlissuer.get(io_oEncoded, oMech, "crlissuer");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlissuedtime.get(io_oEncoded, oMech, "crlissuedtime");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlnumber.get(io_oEncoded, oMech, "crlnumber");
        } catch (Exception ex) {
            // Exceptions are logged and not rethrown, so a failure skips the remaining fields
            // without telling the caller.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Passes each field to its set with the same names and order as get, but never calls buildMap.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlissuer.set(io_oEncoded, oMech, "crlissuer");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlissuedtime.set(io_oEncoded, oMech, "crlissuedtime");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlnumber.set(io_oEncoded, oMech, "crlnumber");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * make a clone of this object
     *
     * @return a clone of the object
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Relies on the parent clone; the three item fields get no extra handling here.
        return super.clone();
    }
}
