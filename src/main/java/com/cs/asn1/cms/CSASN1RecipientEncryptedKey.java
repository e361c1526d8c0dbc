/*
 * Models a two-field ASN.1 sequence that pairs a key-agreement recipient identifier with an
 * encrypted key, and converts it to and from encoded contents and an EncodedFormat. makeContents
 * appends rid and then encryptedkey, and decodeContents reads them back in the same order. get and
 * set apply the same two fields to an EncodedFormat under this sequence's name. Instances are
 * collected as elements of CSASN1RecipientEncryptedKeys.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RecipientEncryptedKey extends CSASN1Sequence {

    /**
     * Recipient identifier, always the first field encoded and decoded.
     */
    @TagName
    public CSASN1Item<CSASN1KeyAgreeRecipientIdentifier> rid =
    		new CSASN1Item<CSASN1KeyAgreeRecipientIdentifier>(
                CSASN1KeyAgreeRecipientIdentifier.class,
                0,
                CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1CMSEncryptedKey> encryptedkey =
    		new CSASN1Item<CSASN1CMSEncryptedKey>(
                CSASN1CMSEncryptedKey.class,
                0,
                CSASN1Item.strNull);

    public CSASN1RecipientEncryptedKey() {

        super();

        nameOfIdentifier = "RecipientEncryptedKey";
    }

    /**
     * The fields refer to in_copy's item objects, so the two instances share them; exceptions are
     * logged, not thrown.
     */
    public CSASN1RecipientEncryptedKey(CSASN1RecipientEncryptedKey in_copy) {

        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RecipientEncryptedKey()");

        try {

            nameOfIdentifier = "RecipientEncryptedKey";

            rid = in_copy.rid;
            encryptedkey = in_copy.encryptedkey;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1RecipientEncryptedKey in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);

        rid = in_copy.rid;
        encryptedkey = in_copy.encryptedkey;
    }

    /**
     * The result is true only when both rid and encryptedkey were added, and it stops after rid if
     * that fails. Exceptions other than CSASN1Exception become a CSASN1Exception with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            if (!addToContents(rid, in_er)) {

                return false;
            }

            if (addToContents(encryptedkey, in_er)) {

                return true;
            }

            return false;

        } catch (CSASN1Exception ex) {

            throw ex;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);

            throw new CSASN1Exception(
                    999L,
                    this.getClass().getCanonicalName(),
                    "unknow exception",
                    ex);
        }
    }

    /**
     * Empty contents yields false with both fields untouched. Otherwise rid is decoded before
     * encryptedkey to match the encoding order.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            if (contents.size() <= 0) {

                return false;
            }

            decodeFromContents(rid, in_er);
            decodeFromContents(encryptedkey, in_er);

            return true;

        } catch (CSASN1Exception ex) {

            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // With a null oMech the map is not built, but both fields are still written.
            if (oMech != null) {

                super.buildMap();
            }

            io_oEncoded.setTitle(getNameOfIdentifier());
            rid.get(io_oEncoded, oMech, "rid");

            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedkey.get(io_oEncoded, oMech, "encryptedkey");

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Each field is read under this sequence's title; a failure is logged and ends the method
     * without signalling the caller.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            io_oEncoded.setTitle(getNameOfIdentifier());
            rid.set(io_oEncoded, oMech, "rid");

            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedkey.set(io_oEncoded, oMech, "encryptedkey");

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }
    }

    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
