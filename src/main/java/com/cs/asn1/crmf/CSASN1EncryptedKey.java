/*
 * Models a choice between two alternatives: a plain encryptedvalue item and an envelopeddata item
 * wrapped in a tagged type. Decoding keeps only the alternative whose class type and tag number
 * match this object's own. makeContents, get and set visit both fields in a fixed order,
 * encryptedvalue before envelopeddata. The copy constructor and copy assign the other object's
 * item references, so the two objects then share those items.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1EnvelopedData;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EncryptedKey extends CSASN1Choice {

    //------------------------------------------------------------------------------------------
    //------------------------------------ Data Members ----------------------------------------
    //------------------------------------------------------------------------------------------
    @TagName
    public CSASN1Item < CSASN1EncryptedValue > encryptedvalue = new CSASN1Item <
        CSASN1EncryptedValue >(CSASN1EncryptedValue.class, 0, CSASN1Item.strNull);

    /**
     * decodeContents compares the class type and tag number of this tagged item with this object's
     * own to tell this alternative apart from encryptedvalue.
     */
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1EnvelopedData > > envelopeddata = new CSASN1Item <
        CSASN1Tagged < CSASN1EnvelopedData > >(CSASN1Tagged.class, 128, 0,
    0, false, CSASN1EnvelopedData.class, 0, CSASN1Item.strNull);


    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1EncryptedKey() {
        nameOfIdentifier = "EncryptedKey";
    }

    public CSASN1EncryptedKey(CSASN1EncryptedKey in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EncryptedKey()");
        try {
            nameOfIdentifier = "EncryptedKey";
            encryptedvalue = in_copy.encryptedvalue;
            envelopeddata = in_copy.envelopeddata;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1EncryptedKey in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        encryptedvalue = in_copy.encryptedvalue;
        envelopeddata = in_copy.envelopeddata;
    }

    /**
     * Adds encryptedvalue and then envelopeddata, returning false at the first one whose
     * addToContents reports failure, so the second is not attempted after the first fails.
     * CSASN1Exception passes through, and any other exception is logged and rewrapped with code
     * 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(encryptedvalue, in_er)) {
                return false;
            }
            if (!addToContents(envelopeddata, in_er)) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "unknow exception", ex);
        }
    }

    /**
     * With non-empty contents, encryptedvalue is tested first, so if both alternatives had the
     * same class type and tag number it would always be chosen. Only CSASN1Exception is caught and
     * rethrown, so other runtime exceptions leave this method without the logging and wrapping
     * that makeContents adds. Empty contents returns false with neither field changed.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() > 0) {
                if (this.classType == encryptedvalue.getClassType() &&
                            this.tagNumber == encryptedvalue.getTagNumber()) {
                    return super.decodeFromContents(encryptedvalue, in_er);
                } else if (this.classType == envelopeddata.getClassType() &&
                            this.tagNumber == envelopeddata.getTagNumber()) {
                    return super.decodeFromContents(envelopeddata, in_er);
                }
                // When neither alternative matches, nothing is decoded and false is returned.
                return false;
            } else {
                return false;
            }
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * buildMap runs only when a mechanism is given; with null the fields are still visited. The
     * title is reset to this type's name before each field, so the second field starts from it
     * even if the first call changed it. Exceptions are logged and swallowed, so a failure partway
     * leaves later fields unvisited without the caller knowing.
     */
    public void get(EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedvalue.get(io_oEncoded, oMech, "encryptedvalue");
            io_oEncoded.setTitle(getNameOfIdentifier());
            envelopeddata.get(io_oEncoded, oMech, "envelopeddata");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Mirrors get without buildMap, filling encryptedvalue and then envelopeddata from io_oEncoded
     * under this type's title. Exceptions are logged and swallowed.
     */
    public void set(final EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            encryptedvalue.set(io_oEncoded, oMech, "encryptedvalue");
            io_oEncoded.setTitle(getNameOfIdentifier());
            envelopeddata.set(io_oEncoded, oMech, "envelopeddata");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
