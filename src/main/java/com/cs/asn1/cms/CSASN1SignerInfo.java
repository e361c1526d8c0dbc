/*
 * Holds a SignerInfo value as a sequence of seven CSASN1Item fields: version, signer identifier,
 * digest algorithm, context-tagged signed attributes, signature algorithm, signature value and
 * context-tagged unsigned attributes. The constructor sets up each item, makeContents encodes them
 * into the inherited contents in that order, and decodeContents reads them back in the same order.
 * The sid field wraps a CSASN1SignerIdentifier choice. get and set move each field to or from an
 * EncodedFormat under the field's name, and copying shares the source's item objects.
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

public class CSASN1SignerInfo extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1CMSVersion> version;

    @TagName
    public CSASN1Item<CSASN1SignerIdentifier> sid;

    @TagName
    public CSASN1Item<CSASN1DigestAlgorithmIdentifier> digestalgorithm;

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1SignedAttributes>> signedattrs;

    @TagName
    public CSASN1Item<CSASN1SignatureAlgorithmIdentifier> signaturealgorithm;

    @TagName
    public CSASN1Item<CSASN1SignatureValue> signature;

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1UnsignedAttributes>> unsignedattrs;

    public CSASN1SignerInfo() {
        super();
        version = new CSASN1Item<>(CSASN1CMSVersion.class, 0, CSASN1Item.strNull);
        sid = new CSASN1Item<>(CSASN1SignerIdentifier.class, 0, CSASN1Item.strNull);
        digestalgorithm = new CSASN1Item<>(CSASN1DigestAlgorithmIdentifier.class, 0, CSASN1Item.strNull);
        // signedattrs and unsignedattrs are built alike except for the fourth argument, 0 and 1,
        // the same pattern as the certificates and crls items in SignedData.
        signedattrs = new CSASN1Item<>(CSASN1Tagged.class
                , 128, 0, 0, true
                , CSASN1SignedAttributes.class, 1, CSASN1Item.strNull);
        signaturealgorithm = new CSASN1Item<>(CSASN1SignatureAlgorithmIdentifier.class, 0, CSASN1Item.strNull);
        signature = new CSASN1Item<>(CSASN1SignatureValue.class, 0, CSASN1Item.strNull);
        unsignedattrs = new CSASN1Item<>(CSASN1Tagged.class
                , 128, 0, 1, true
                , CSASN1UnsignedAttributes.class, 1, CSASN1Item.strNull);
        // nameOfIdentifier becomes the title that get and set place on the EncodedFormat before
        // each field.
        nameOfIdentifier = "SignerInfo";
    }

    public CSASN1SignerInfo(CSASN1SignerInfo in_copy) {
        // Every field is assigned by reference, so the copy and in_copy share all seven items. An
        // exception from the assignments is logged at FATAL and swallowed, so a failed copy can
        // leave later fields null.
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SignerInfo()");
        try {
            nameOfIdentifier = "SignerInfo";
            version = in_copy.version;
            sid = in_copy.sid;
            digestalgorithm = in_copy.digestalgorithm;
            signedattrs = in_copy.signedattrs;
            signaturealgorithm = in_copy.signaturealgorithm;
            signature = in_copy.signature;
            unsignedattrs = in_copy.unsignedattrs;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SignerInfo in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        // There is no try block here, so exceptions from super.copy or the assignments go to the
        // caller. The items are still shared by reference.
        super.copy(in_copy);
        version = in_copy.version;
        sid = in_copy.sid;
        digestalgorithm = in_copy.digestalgorithm;
        signedattrs = in_copy.signedattrs;
        signaturealgorithm = in_copy.signaturealgorithm;
        signature = in_copy.signature;
        unsignedattrs = in_copy.unsignedattrs;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The order of these calls is the order of the fields in the encoding. The first false
            // from addToContents stops the method with false, so later fields are not added.
            if (addToContents(version, in_er) == false) {
                return false;
            }
            if (addToContents(sid, in_er) == false) {
                return false;
            }
            if (addToContents(digestalgorithm, in_er) == false) {
                return false;
            }
            if (addToContents(signedattrs, in_er) == false) {
                return false;
            }
            if (addToContents(signaturealgorithm, in_er) == false) {
                return false;
            }
            if (addToContents(signature, in_er) == false) {
                return false;
            }
            if (addToContents(unsignedattrs, in_er) == false) {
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
            // Empty contents returns false without touching any item.
            if (contents.size() <= 0) {
                return false;
            }
            // Fields are decoded in the order they are encoded, and each item's result is ignored.
            // The method therefore returns true for any non-empty contents that decode without an
            // exception.
            decodeFromContents(version, in_er);
            decodeFromContents(sid, in_er);
            decodeFromContents(digestalgorithm, in_er);
            decodeFromContents(signedattrs, in_er);
            decodeFromContents(signaturealgorithm, in_er);
            decodeFromContents(signature, in_er);
            decodeFromContents(unsignedattrs, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // buildMap runs only when a mechanism is given. With a null oMech, each item's get is
            // still called with null.
            if (oMech != null) {
                super.buildMap();
            }
            // Resetting the title before each of the seven items keeps every field under this
            // object's name, even if an item's get changes the title.
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.get(io_oEncoded, oMech, "version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            sid.get(io_oEncoded, oMech, "sid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithm.get(io_oEncoded, oMech, "digestalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signedattrs.get(io_oEncoded, oMech, "signedattrs");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signature.get(io_oEncoded, oMech, "signature");
            io_oEncoded.setTitle(getNameOfIdentifier());
            unsignedattrs.get(io_oEncoded, oMech, "unsignedattrs");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        // set never calls buildMap, even with a non-null mechanism; otherwise it mirrors get field
        // for field.
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            version.set(io_oEncoded, oMech, "version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            sid.set(io_oEncoded, oMech, "sid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            digestalgorithm.set(io_oEncoded, oMech, "digestalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signedattrs.set(io_oEncoded, oMech, "signedattrs");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            signature.set(io_oEncoded, oMech, "signature");
            io_oEncoded.setTitle(getNameOfIdentifier());
            unsignedattrs.set(io_oEncoded, oMech, "unsignedattrs");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
} // END CLASS DEFINITION CSASN1SignerInfo
