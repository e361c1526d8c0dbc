/*
 * Models a four-field ASN.1 sequence made of a version, a tagged key-derivation algorithm, a
 * key-encryption algorithm and an encrypted key, and converts it to and from encoded contents and
 * an EncodedFormat. makeContents appends the fields in declaration order and stops at the first
 * one that cannot be added. decodeContents reads them in that same order, so any change to one
 * field list must be made in both. get and set walk the same four fields, setting the
 * EncodedFormat title to this sequence's name before each field.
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

public class CSASN1PasswordRecipientInfo extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1CMSVersion> version =
    		new CSASN1Item<CSASN1CMSVersion>(
                CSASN1CMSVersion.class,
                0,
                CSASN1Item.strNull);
    
    /**
     * This is the only field wrapped in CSASN1Tagged, built with In_Id 0, In_Implicit false and
     * CSASN1KeyDerivationAlgorithmIdentifier as the inner type. Changing any of these arguments
     * changes the tagging applied when the field is encoded and decoded.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1KeyDerivationAlgorithmIdentifier>> keyderivationalgorithm =
            new CSASN1Item<CSASN1Tagged<CSASN1KeyDerivationAlgorithmIdentifier>>(
            	    CSASN1Tagged.class, // In_Class,
            	    128, // In_ClassType,
            	    0, // In_Id,
            	    0, // In_Der,
            	    false, // In_Implicit,
            	    CSASN1KeyDerivationAlgorithmIdentifier.class, // In_ClassType2,
            	    1, //In_ArraySize,
           		    CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier> keyencryptionalgorithm =
            new CSASN1Item<CSASN1KeyEncryptionAlgorithmIdentifier>(
            	    CSASN1KeyEncryptionAlgorithmIdentifier.class,
           		    0,
           		    CSASN1Item.strNull);
    
    @TagName
    public CSASN1Item<CSASN1CMSEncryptedKey> encryptedkey =
            new CSASN1Item<CSASN1CMSEncryptedKey>(
            	    CSASN1CMSEncryptedKey.class,
           		    0,
           		    CSASN1Item.strNull);
    
    public CSASN1PasswordRecipientInfo() {

        super();

        nameOfIdentifier = "PasswordRecipientInfo";
    }

    /**
     * The four fields end up referring to in_copy's item objects rather than new ones, so both
     * instances share them. Any exception is logged at FATAL and swallowed.
     */
    public CSASN1PasswordRecipientInfo(CSASN1PasswordRecipientInfo in_copy) {

        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PasswordRecipientInfo()");

        try {

            nameOfIdentifier = "PasswordRecipientInfo";;

            version = in_copy.version;
            keyderivationalgorithm = in_copy.keyderivationalgorithm;
            keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
            encryptedkey = in_copy.encryptedkey;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * super.copy runs first, then every field is pointed at in_copy's items, so afterward the two
     * objects share field state.
     */
    public void copy(CSASN1PasswordRecipientInfo in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);

        version = in_copy.version;
        keyderivationalgorithm = in_copy.keyderivationalgorithm;
        keyencryptionalgorithm = in_copy.keyencryptionalgorithm;
        encryptedkey = in_copy.encryptedkey;
    }

    /**
     * The checks run in encoding order and return at the first failure. For example, if
     * keyderivationalgorithm cannot be added, neither keyencryptionalgorithm nor encryptedkey is
     * tried and the result is false. Non-ASN.1 exceptions are wrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            if (!addToContents(version, in_er)) {

                return false;
            }

            if (!addToContents(keyderivationalgorithm, in_er)) {
                
            	return false;
            }
            
            if (!addToContents(keyencryptionalgorithm, in_er)) {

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
     * Returns false for empty contents without touching any field; otherwise it decodes all four
     * fields and returns true. Only CSASN1Exception is caught and rethrown, so other runtime
     * exceptions escape unwrapped.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            if (contents.size() <= 0) {

                return false;
            }

            decodeFromContents(version, in_er);
            // The tagged item is read second, the same position it takes in makeContents; moving
            // it would misalign every later field.
            decodeFromContents(keyderivationalgorithm, in_er);
            decodeFromContents(keyencryptionalgorithm, in_er);
            decodeFromContents(encryptedkey, in_er);

            return true;

        } catch (CSASN1Exception ex) {

            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // buildMap runs only when a mechanism is given.
            if (oMech != null) {

                super.buildMap();
            }

            io_oEncoded.setTitle(getNameOfIdentifier());
            version.get(io_oEncoded, oMech, "version");

            // The title is set again before each field, so each field call starts with this
            // sequence's name as the title, whatever the previous call left behind.
            io_oEncoded.setTitle(getNameOfIdentifier());
            keyderivationalgorithm.get(io_oEncoded, oMech, "keyderivationalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());
            keyencryptionalgorithm.get(io_oEncoded, oMech, "keyencryptionalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedkey.get(io_oEncoded, oMech, "encryptedkey");

        } catch (Exception ex) {

            // Errors in any field are logged and swallowed, and fields after the failing one are
            // skipped.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            io_oEncoded.setTitle(getNameOfIdentifier());
            version.set(io_oEncoded, oMech, "version");

            io_oEncoded.setTitle(getNameOfIdentifier());
            keyderivationalgorithm.set(io_oEncoded, oMech, "keyderivationalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());
            keyencryptionalgorithm.set(io_oEncoded, oMech, "keyencryptionalgorithm");

            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedkey.set(io_oEncoded, oMech, "encryptedkey");

        } catch (Exception ex) {

            // As in get, a failure stops the remaining fields and is only logged.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }
    }

    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
