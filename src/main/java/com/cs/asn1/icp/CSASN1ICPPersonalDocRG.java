/*
 * Holds an RG document record as an ASN.1 SEQUENCE of four fields: an untagged document number,
 * then issuer, issuerUf and issue date, each in its own tag, [0], [1] and [2]. makeContents writes
 * the fields in that order and decodeContents reads them back in the same order; reordering one
 * without the other breaks round trips. get and set expose each field through an EncodedFormat
 * under this type's title, keyed by the field's name. Copies share their source's item objects
 * rather than holding their own.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralString;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocRG extends CSASN1Sequence {
    /**
     * Document number, the only untagged element, encoded first as a UTF8String.
     */
    @TagName
    public CSASN1Item<CSASN1UTF8String> docnumber = new CSASN1Item(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
    /**
     * Issuer as a GeneralString inside tag [0]. The fourth constructor argument is 0 here, 1 for
     * issuerUf and 2 for issueDate, the same order as the tags in the definition.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>> issuer = new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 0, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
    /**
     * issuerUf as a GeneralString inside tag [1].
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralString>> issuerUf = new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 1, true, CSASN1GeneralString.class, 1, CSASN1Item.strNull);
    /**
     * Issue date as a GeneralizedTime inside tag [2], the last element of the sequence.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> issueDate = new CSASN1Item(CSASN1Tagged.class, 0x80, 0, 2, true, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull); 
    
    public CSASN1ICPPersonalDocRG() {
        nameOfIdentifier = "ICPPersonalDocRG";
    }

    /**
     * All four fields are assigned by reference, so this object and in_Copy end up sharing the
     * same item objects.
     */
    public CSASN1ICPPersonalDocRG(CSASN1ICPPersonalDocRG in_Copy) {
        super(in_Copy);

        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocRG()");
        try {
            nameOfIdentifier = "ICPPersonalDocRG";
            docnumber = in_Copy.docnumber;
            issuer = in_Copy.issuer;
            issuerUf = in_Copy.issuerUf;
            issueDate = in_Copy.issueDate;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Rebinds the four fields to in_Copy's items after the parent's copy; nothing is duplicated,
     * and in_Copy must be non-null.
     */
    public void copy(CSASN1ICPPersonalDocRG in_Copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_Copy);
        docnumber = in_Copy.docnumber;
        issuer = in_Copy.issuer;
        issuerUf = in_Copy.issuerUf;
        issueDate = in_Copy.issueDate;
    }

    /**
     *  CSASN1ICPPersonalDocRG ::= SEQUENCE {
     *      docnumber UTF8String,
     *      issuer [0] GeneralString,
     *      issuerUf [1] GeneralString,
     *      issuedate [2] GeneralizedTime
     * }
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Each field is appended in definition order. A false from any step returns false at
            // once, and the fields after it are not added.
            if (!addToContents(docnumber, in_er)) {
                return false;
            }
            if (!addToContents(issuer, in_er)) {
                return false;
            }
            if (!addToContents(issuerUf, in_er)) {
                return false;
            }
            if (addToContents(issueDate, in_er) == false) {
                return false;
            }
            
            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged and rethrown as a CSASN1Exception
            // with code 999.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }            
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With nothing to decode, the method returns false and leaves all four fields
            // untouched.
            if (contents.size() <= 0) {
                return false;
            }
            // Decode order must match makeContents. Results are ignored, so the method returns
            // true whenever contents are non-empty and no CSASN1Exception is thrown.
            decodeFromContents(docnumber, in_er);
            decodeFromContents(issuer, in_er);
            decodeFromContents(issuerUf, in_er);
            decodeFromContents(issueDate, in_er);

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
            // The map is built only when a mechanism is given.
            if (oMech != null) {
                super.buildMap();
            }
            
            // The title is reset before each field so each call starts from this type's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.get(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuer.get(io_oEncoded, oMech, "issuer");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerUf.get(io_oEncoded, oMech, "issuerUf");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issueDate.get(io_oEncoded, oMech, "issueDate");
        } catch (Exception ex) {
            // Failures are logged only, so a partial result is left with no signal to the caller.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Mirrors get's order and keys, but never builds the map.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.set(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuer.set(io_oEncoded, oMech, "issuer");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerUf.set(io_oEncoded, oMech, "issuerUf");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issueDate.set(io_oEncoded, oMech, "issueDate");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the parent's clone.
        return super.clone();
    }

}
