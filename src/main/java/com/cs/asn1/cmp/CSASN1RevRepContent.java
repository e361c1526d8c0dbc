/*
 * Models a sequence named "RevRepContent" with three fields: status, revcerts and crls. revcerts
 * and crls are built as CSASN1Tagged items around their content classes. makeContents and
 * decodeContents process the three fields in one fixed order, which keeps encoding and decoding
 * aligned. get and set walk the same order, naming each field and resetting the title between
 * fields. Copying shares the three items with the source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevRepContent extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1RevRepContentStatus> status = new CSASN1Item<CSASN1RevRepContentStatus>(CSASN1RevRepContentStatus.class, 0, CSASN1Item.strNull);
    /**
     * revcerts and crls take the same CSASN1Item arguments, except for the fourth (0 here, 1 for
     * crls) and the wrapped content class.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1RevRepContentRevCerts>> revcerts = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1RevRepContentRevCerts.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1RevRepContentCrls>> crls = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1RevRepContentCrls.class, 1, CSASN1Item.strNull);

    public CSASN1RevRepContent() {
        super();
        this.nameOfIdentifier = "RevRepContent";
    }

    /**
     * The three item references are shared with the source, and exceptions are logged and
     * swallowed.
     */
    public CSASN1RevRepContent(CSASN1RevRepContent in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevRepContent()");
        try {
            this.nameOfIdentifier = "RevRepContent";
            this.status = in_copy.status;
            this.revcerts = in_copy.revcerts;
            this.crls = in_copy.crls;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * This shares the items as the copy constructor does, but leaves exceptions to the caller.
     */
    public void copy(CSASN1RevRepContent in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.status = in_copy.status;
        this.revcerts = in_copy.revcerts;
        this.crls = in_copy.crls;
    }

    /**
     * Adds status, revcerts and crls in order, returning false at the first refusal so later
     * fields are left out. CSASN1Exception passes through, and other exceptions are wrapped with
     * code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(this.status, in_er)) {
                return false;
            }
            if (!addToContents(this.revcerts, in_er)) {
                return false;
            }
            if (!addToContents(this.crls, in_er)) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    /**
     * Returns false on empty contents. Otherwise it decodes the three fields in encoding order and
     * returns true without checking the results of decodeFromContents; runtime exceptions escape
     * unwrapped.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() <= 0) {
                return false;
            }
            decodeFromContents(this.status, in_er);
            decodeFromContents(this.revcerts, in_er);
            decodeFromContents(this.crls, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * buildMap runs only with a non-null mechanism. The title is reset before each field because a
     * field's get can change it, and an exception skips the remaining fields.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.status.get(io_oEncoded, oMech, "status");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revcerts.get(io_oEncoded, oMech, "revcerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crls.get(io_oEncoded, oMech, "crls");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * This walks the same three fields as get, without buildMap. Exceptions are logged and
     * swallowed.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.status.set(io_oEncoded, oMech, "status");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revcerts.set(io_oEncoded, oMech, "revcerts");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crls.set(io_oEncoded, oMech, "crls");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * This delegates to the superclass clone and leaves the three items to it.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
