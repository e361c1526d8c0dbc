/*
 * Holds a SignerIdentifier choice with two alternatives: an issuer-and-serial-number item and a
 * tagged subject key identifier item. decodeContents picks one alternative by comparing this
 * object's inherited classType and tagNumber with each item's. makeContents, get and set visit
 * both items in turn. The copy constructor and copy() share the source's item objects.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignerIdentifier extends CSASN1Choice {

    @TagName
    public CSASN1Item<CSASN1IssuerAndSerialNumber> issuerandserialnumber;

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CMSSubjectKeyIdentifier>> subjectkeyidentifier;

    public CSASN1SignerIdentifier() {
        super();
        issuerandserialnumber = new CSASN1Item<>(CSASN1IssuerAndSerialNumber.class, 0, CSASN1Item.strNull);
        // Unlike the tagged items in SignedData and SignerInfo, this one passes false and a
        // trailing 0 to the constructor.
        subjectkeyidentifier = new CSASN1Item<>(CSASN1Tagged.class
                , 128, 0, 0, false
                , CSASN1CMSSubjectKeyIdentifier.class
                , 0, CSASN1Item.strNull);
        nameOfIdentifier = "SignerIdentifier";
    }

    public CSASN1SignerIdentifier(CSASN1SignerIdentifier in_copy) {
        // Both fields are assigned by reference, so the two objects share the same items. An
        // exception from the assignments is logged and swallowed.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SignerIdentifier()");
        try {
            nameOfIdentifier = "SignerIdentifier";
            issuerandserialnumber = in_copy.issuerandserialnumber;
            subjectkeyidentifier = in_copy.subjectkeyidentifier;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SignerIdentifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        issuerandserialnumber = in_copy.issuerandserialnumber;
        subjectkeyidentifier = in_copy.subjectkeyidentifier;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // Both alternatives are passed to addToContents in order, and a false from either ends
            // the method with false.
            if (addToContents(issuerandserialnumber, in_er) == false) {
                return false;
            }
            if (addToContents(subjectkeyidentifier, in_er) == false) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (contents.size() <= 0) {
                return false;
            }
            // issuerandserialnumber is tested first, so it wins if both items report the same
            // class and tag number pair. Only the matching item is decoded, and its result is
            // returned, unlike the sequence classes, which ignore each item's result.
            if (classType == issuerandserialnumber.getClassType()
                    && tagNumber == issuerandserialnumber.getTagNumber()) {
                return super.decodeFromContents(issuerandserialnumber, in_er);
            }
            if (classType == subjectkeyidentifier.getClassType()
                    && tagNumber == subjectkeyidentifier.getTagNumber()) {
                return super.decodeFromContents(subjectkeyidentifier, in_er);
            }
            // If neither alternative matches, nothing is decoded and false is returned.
            return false;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // As in the sequence classes, the map is built only for a non-null mechanism, and the
            // title is reset before each of the two items.
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerandserialnumber.get(io_oEncoded, oMech, "issuerandserialnumber");
            io_oEncoded.setTitle(getNameOfIdentifier());
            subjectkeyidentifier.get(io_oEncoded, oMech, "subjectkeyidentifier");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        // set does not build the map; otherwise it follows get item for item.
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerandserialnumber.set(io_oEncoded, oMech, "issuerandserialnumber");
            io_oEncoded.setTitle(getNameOfIdentifier());
            subjectkeyidentifier.set(io_oEncoded, oMech, "subjectkeyidentifier");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
} // END CLASS DEFINITION CSASN1SignerIdentifier
