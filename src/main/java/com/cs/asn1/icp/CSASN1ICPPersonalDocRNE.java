/*
 * Holds an RNE document record as an ASN.1 SEQUENCE of two untagged fields, a document number
 * followed by a country. makeContents adds the fields and decodeContents reads them in that same
 * order. get and set pass both fields through an EncodedFormat under this type's title, keyed by
 * field name. Copies share their source's item objects rather than holding their own.
 */
package com.cs.asn1.icp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralString;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ICPPersonalDocRNE extends CSASN1Sequence {
    /**
     * Document number, first in the sequence, encoded as a UTF8String.
     */
    @TagName
    public CSASN1Item<CSASN1UTF8String> docnumber = new CSASN1Item(CSASN1UTF8String.class, 0, CSASN1Item.strNull);
    /**
     * Country, second and last in the sequence, encoded as a GeneralString.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralString> country = new CSASN1Item(CSASN1GeneralString.class, 0, CSASN1Item.strNull);
    
    public CSASN1ICPPersonalDocRNE() {
        nameOfIdentifier = "ICPPersonalDocRG";
    }

    /**
     * Both fields are taken by reference from in_Copy, so the two objects share the same items.
     */
    public CSASN1ICPPersonalDocRNE(CSASN1ICPPersonalDocRNE in_Copy) {
        super(in_Copy);

        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ICPPersonalDocRG()");
        try {
            nameOfIdentifier = "ICPPersonalDocRG";
            docnumber = in_Copy.docnumber;
            country = in_Copy.country;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Rebinds both fields to in_Copy's items after the parent's copy; in_Copy must be non-null.
     */
    public void copy(CSASN1ICPPersonalDocRNE in_Copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_Copy);
        docnumber = in_Copy.docnumber;
        country = in_Copy.country;
    }

    /**
     *  CSASN1ICPPersonalDocRNE ::= SEQUENCE {
     *      docnumber UTF8String,
     *      country GeneralString
     * }
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The document number goes first. If it reports failure, the method returns false
            // without adding the country.
            if (!addToContents(docnumber, in_er)) {
                return false;
            }
            if (addToContents(country, in_er) == false) {
                return false;
            }
            
            return true;
        } catch (CSASN1Exception ex) {
            // exception exceute at the same level
            throw ex;
        } catch (Exception ex) {
            // Other exceptions are logged and wrapped in a CSASN1Exception with code 999.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }            
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false, and both fields keep their previous values.
            if (contents.size() <= 0) {
                return false;
            }
            // Decode results are not checked, so any non-empty contents give true unless a
            // CSASN1Exception is thrown.
            decodeFromContents(docnumber, in_er);
            decodeFromContents(country, in_er);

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
            // The map is built only when a mechanism is supplied.
            if (oMech != null) {
                super.buildMap();
            }
            
            // The title is set before each field so both calls start from this type's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.get(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            country.get(io_oEncoded, oMech, "country");
        } catch (Exception ex) {
            // Exceptions are logged and swallowed.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Same order and keys as get, without building the map.
            io_oEncoded.setTitle(getNameOfIdentifier());
            docnumber.set(io_oEncoded, oMech, "docnumber");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            country.set(io_oEncoded, oMech, "country");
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
