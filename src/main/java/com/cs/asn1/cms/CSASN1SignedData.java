/*
 * Holds a SignedData value as a sequence of six CSASN1Item fields: version, digest algorithms,
 * encapsulated content, two context-tagged items for certificates and revocation data, and signer
 * infos. The constructor builds each item with its type and tagging. makeContents encodes the
 * items into the inherited contents in this fixed order, and decodeContents reads them back in the
 * same order. get and set move each field to or from an EncodedFormat under the field's name, and
 * both copy paths share the source's item objects.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SignedData extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1CMSVersion> version;

    @TagName
    public CSASN1Item<CSASN1DigestAlgorithmIdentifiers> digestalgorithms;

    @TagName
    public CSASN1Item<CSASN1EncapsulatedContentInfo> encapcontentinfo;

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CertificateSet>> certificates;

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1RevocationInfoChoices>> crls;

    @TagName
    public CSASN1Item<CSASN1SignerInfos> signerinfos;

    public CSASN1SignedData() {
        super();
        version = new CSASN1Item<>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
        digestalgorithms = new CSASN1Item<>(CSASN1DigestAlgorithmIdentifiers.class, 0, CSASN1Item.strNull);
        encapcontentinfo = new CSASN1Item<>(CSASN1EncapsulatedContentInfo.class, 0, CSASN1Item.strNull);
        // The two tagged items are built the same way except for the fourth argument, 0 here and 1
        // for crls. Both end with 1, where the untagged items end with 0.
        certificates = new CSASN1Item<>(CSASN1Tagged.class
                , 128, 0, 0, true
                , CSASN1CertificateSet.class
                , 1, CSASN1Item.strNull);
        crls = new CSASN1Item<>(CSASN1Tagged.class
                , 128, 0, 1, true
                , CSASN1RevocationInfoChoices.class
                , 1, CSASN1Item.strNull);
        signerinfos = new CSASN1Item<>(CSASN1SignerInfos.class, 0, CSASN1Item.strNull);
        // nameOfIdentifier is the title that get and set place on the EncodedFormat before each
        // field.
        nameOfIdentifier = "SignedData";
    }

    public CSASN1SignedData(CSASN1SignedData in_copy) {
        // Fields are assigned by reference, so this object and in_copy share the same CSASN1Item
        // instances, and a change made through either shows in both. An exception from these
        // assignments is logged at FATAL and swallowed, so construction still completes.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SignedData()");
        try {
            nameOfIdentifier = "SignedData";
            version = in_copy.version;
            digestalgorithms = in_copy.digestalgorithms;
            encapcontentinfo = in_copy.encapcontentinfo;
            certificates = in_copy.certificates;
            crls = in_copy.crls;
            signerinfos = in_copy.signerinfos;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SignedData in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // Shares the items by reference as the copy constructor does, but without a try block, so
        // exceptions reach the caller.
        super.copy(in_copy);
        version = in_copy.version;
        digestalgorithms = in_copy.digestalgorithms;
        encapcontentinfo = in_copy.encapcontentinfo;
        certificates = in_copy.certificates;
        crls = in_copy.crls;
        signerinfos = in_copy.signerinfos;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The order of these calls fixes the order of the fields in the encoding. The first
            // item for which addToContents returns false ends the method with false, and no later
            // item is added.
            if (addToContents(version, in_er) == false) {
                return false;
            }
            if (addToContents(digestalgorithms, in_er) == false) {
                return false;
            }
            if (addToContents(encapcontentinfo, in_er) == false) {
                return false;
            }
            if (addToContents(certificates, in_er) == false) {
                return false;
            }
            if (addToContents(crls, in_er) == false) {
                return false;
            }
            if (addToContents(signerinfos, in_er) == false) {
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
            // With empty contents nothing is decoded and false is returned, leaving every item as
            // it was.
            if (contents.size() <= 0) {
                return false;
            }
            // Items are read in the order makeContents writes them. The result of each
            // decodeFromContents call is not checked, so any non-empty contents yields true unless
            // an exception is thrown.
            decodeFromContents(version, in_er);
            decodeFromContents(digestalgorithms, in_er);
            decodeFromContents(encapcontentinfo, in_er);
            decodeFromContents(certificates, in_er);
            decodeFromContents(crls, in_er);
            decodeFromContents(signerinfos, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // The map is built only when a mechanism is given. With a null oMech, each item's get
            // still runs and receives null.
            if (oMech != null) {
                super.buildMap();
            }
            // The title is reset to this object's name before every item, so a title changed by
            // one item's get does not carry over to the next field.
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.get(io_oEncoded, oMech, "version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithms.get(io_oEncoded, oMech, "digestalgorithms");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encapcontentinfo.get(io_oEncoded, oMech, "encapcontentinfo");
            io_oEncoded.setTitle(getNameOfIdentifier());
            certificates.get(io_oEncoded, oMech, "certificates");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crls.get(io_oEncoded, oMech, "crls");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signerinfos.get(io_oEncoded, oMech, "signerinfos");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Unlike get, set never builds the map. It resets the title before each item in the
            // same way.
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.set(io_oEncoded, oMech, "version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithms.set(io_oEncoded, oMech, "digestalgorithms");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encapcontentinfo.set(io_oEncoded, oMech, "encapcontentinfo");
            io_oEncoded.setTitle(getNameOfIdentifier());
            certificates.set(io_oEncoded, oMech, "certificates");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crls.set(io_oEncoded, oMech, "crls");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signerinfos.set(io_oEncoded, oMech, "signerinfos");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
} // END CLASS DEFINITION CSASN1SignedData
