/*
 * Represents the CommitmentTypeQualifier sequence as two items: a commitment type identifier
 * followed by an arbitrary ASN.1 qualifier value. makeContents writes both items into the contents
 * in that order, and decodeContents reads them back in the same order, so the two methods must
 * stay in step. get and set hand each item, under its field name, to the encoded form and the
 * persistence mechanism, restating this type's title before each one. The copy constructor and
 * copy share the source's item wrappers instead of duplicating them.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 type CommitmentTypeQualifier
 */
public class CSASN1CommitmentTypeQualifier extends CSASN1Sequence {

    /**
     * Wrapper for the commitment type identifier; it is the first element both when encoding and
     * when decoding.
     */
    @TagName
    public CSASN1Item<CSASN1CommitmentTypeIdentifier> commitmenttypeidentifier;
    /**
     * Wrapper for an arbitrary ASN.1 value; it always follows the identifier in both directions.
     */
    @TagName
    public CSASN1Item<CSASN1Any> qualifier;

    /**
     * Starts with empty item wrappers for both fields, so makeContents and decodeContents find
     * non-null targets on a fresh object.
     */
    public CSASN1CommitmentTypeQualifier() {
        super();
        commitmenttypeidentifier = new CSASN1Item<CSASN1CommitmentTypeIdentifier>(CSASN1CommitmentTypeIdentifier.class, 0, CSASN1Item.strNull);
        qualifier = new CSASN1Item<CSASN1Any>(CSASN1Any.class, 0, CSASN1Item.strNull);
        nameOfIdentifier = "CommitmentTypeQualifier";
    }

    /**
     * Copy Constructor
     *
     * @param in_copy the CSASN1CommitmentTypeQualifier to copy
     */
    public CSASN1CommitmentTypeQualifier(CSASN1CommitmentTypeQualifier in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CommitmentTypeQualifier()");
        try {
            nameOfIdentifier = "CommitmentTypeQualifier";
            // References are assigned directly, so this object and in_copy share the same item
            // wrappers, and a later change made through one shows in the other.
            commitmenttypeidentifier = in_copy.commitmenttypeidentifier;
            qualifier = in_copy.qualifier;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /*
     * Copy function.
     *
     * @param in_copy the object to copy.
     */
    public void copy(CSASN1CommitmentTypeQualifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // The same sharing rule as the copy constructor applies here: the item wrappers are
        // reused, not duplicated.
        commitmenttypeidentifier = in_copy.commitmenttypeidentifier;
        qualifier = in_copy.qualifier;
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
            // Each addToContents result is checked at once, so when the identifier is rejected the
            // qualifier is never added and the method returns false.
            if (addToContents(commitmenttypeidentifier, in_er) == false) {
                return false;
            }
            if (addToContents(qualifier, in_er) == false) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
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
            // Empty contents mean there is nothing to decode, and this is reported as false rather
            // than as an exception.
            if (contents.size() <= 0) {
                return (false);
            }
            // The read order must match makeContents: the identifier is read before the qualifier.
            decodeFromContents(commitmenttypeidentifier, in_er);
            decodeFromContents(qualifier, in_er);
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
            // The map is built only when a persistence mechanism is supplied; with null, the
            // fields are still passed to io_oEncoded.
            if (oMech != null) {
                super.buildMap();
            }
            // The title is set again before each field, so every field call starts with this
            // type's name as the title.
            io_oEncoded.setTitle(getNameOfIdentifier());
            commitmenttypeidentifier.get(io_oEncoded, oMech, "commitmenttypeidentifier");
            io_oEncoded.setTitle(getNameOfIdentifier());
            qualifier.get(io_oEncoded, oMech, "qualifier");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Passes each field to its set under the same names and in the same order that get uses;
     * unlike get, it never calls buildMap.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            commitmenttypeidentifier.set(io_oEncoded, oMech, "commitmenttypeidentifier");
            io_oEncoded.setTitle(getNameOfIdentifier());
            qualifier.set(io_oEncoded, oMech, "qualifier");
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
        // Relies entirely on the parent clone; nothing extra is done here for the two item fields.
        return super.clone();
    }
}
