/*
 * Represents a sequence of two tagged time values, notbefore and notafter, each wrapping
 * CSASN1Time. makeContents, decodeContents, get and set all handle notbefore before notafter. That
 * order must match between encoding and decoding, because decodeContents calls decodeFromContents
 * for each field in turn without checking tags here. The copy constructor and copy assign the
 * source object's item references, so both objects share them.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Time;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OptionalValidity extends CSASN1Sequence {

    //------------------------------------------------------------------------------------------
    //------------------------------------ Data Members ----------------------------------------
    //------------------------------------------------------------------------------------------
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1Time > > notbefore = new CSASN1Item < CSASN1Tagged < CSASN1Time > >(
        CSASN1Tagged.class, 128, 0, 0, false, CSASN1Time.class, 1, CSASN1Item.strNull);

    /**
     * notafter is built like notbefore except that the number after the class arguments is 1
     * instead of 0.
     */
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1Time > > notafter = new CSASN1Item < CSASN1Tagged < CSASN1Time > >(
        CSASN1Tagged.class, 128, 0, 1, false, CSASN1Time.class, 1, CSASN1Item.strNull);


    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1OptionalValidity() {
        nameOfIdentifier = "OptionalValidity";
    }

    public CSASN1OptionalValidity(CSASN1OptionalValidity in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1OptionalValidity()");
        try {
            nameOfIdentifier = "OptionalValidity";
            notbefore = in_copy.notbefore;
            notafter = in_copy.notafter;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1OptionalValidity in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        notbefore = in_copy.notbefore;
        notafter = in_copy.notafter;
    }

    /**
     * Writes notbefore and then notafter, returning false at the first failed addToContents, so
     * notafter is skipped when notbefore fails. Exceptions other than CSASN1Exception are logged
     * and rewrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(notbefore, in_er)) {
                return false;
            }
            if (!addToContents(notafter, in_er)) {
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
     * Decodes both fields in order and ignores their individual results, so non-empty contents
     * yields true unless a CSASN1Exception is thrown. Empty contents yields false with both fields
     * unchanged.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() > 0) {
                decodeFromContents(notbefore, in_er);
                decodeFromContents(notafter, in_er);
            } else {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * buildMap runs only when a mechanism is given, and the title is reset before each field. An
     * exception is logged and swallowed, so notafter may be skipped without the caller learning of
     * it.
     */
    public void get(EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            notbefore.get(io_oEncoded, oMech, "notbefore");
            io_oEncoded.setTitle(getNameOfIdentifier());
            notafter.get(io_oEncoded, oMech, "notafter");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Fills notbefore and then notafter from io_oEncoded under this type's title, without
     * buildMap. Exceptions are logged and swallowed.
     */
    public void set(final EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            notbefore.set(io_oEncoded, oMech, "notbefore");
            io_oEncoded.setTitle(getNameOfIdentifier());
            notafter.set(io_oEncoded, oMech, "notafter");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
