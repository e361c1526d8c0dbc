/*
 * Models a two-field ASN.1 sequence that pairs an object identifier with a value of any type, and
 * converts it to and from encoded contents and an EncodedFormat. makeContents appends
 * otherrevinfoformat and then otherrevinfo to the inherited contents, and decodeContents reads
 * them back in that same order, so the two methods must keep the same field order. get and set
 * walk the same two fields against an EncodedFormat, setting its title to this sequence's name
 * before each field.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherRevocationInfoFormat extends CSASN1Sequence {

    /**
     * Identifier half of the pair; it is always encoded and decoded before otherrevinfo.
     */
    @TagName
    public CSASN1Item<CSASN1ObjectIdentifier> otherrevinfoformat =
        new CSASN1Item<CSASN1ObjectIdentifier>(
                CSASN1ObjectIdentifier.class,
                0,
                CSASN1Item.strNull);

    /**
     * Value half, held as CSASN1Any so that the value can be of any encoded type.
     */
    @TagName
    public CSASN1Item<CSASN1Any> otherrevinfo =
        new CSASN1Item<CSASN1Any>(
                CSASN1Any.class,
                0,
                CSASN1Item.strNull);

    public CSASN1OtherRevocationInfoFormat() {

        super();

        nameOfIdentifier = "OtherRevocationInfoFormat";
    }

    /**
     * The new object points at the same two item objects as in_copy, so a change made through one
     * instance shows in the other. Errors are logged at FATAL and are not rethrown.
     */
    public CSASN1OtherRevocationInfoFormat(CSASN1OtherRevocationInfoFormat in_copy) {

        super(in_copy);

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1OtherRevocationInfoFormat()");

        try {

            nameOfIdentifier = "OtherRevocationInfoFormat";;

            otherrevinfoformat = in_copy.otherrevinfoformat;
            otherrevinfo = in_copy.otherrevinfo;

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1OtherRevocationInfoFormat in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");

        super.copy(in_copy);

        otherrevinfoformat = in_copy.otherrevinfoformat;
        otherrevinfo = in_copy.otherrevinfo;
    }

    /**
     * Returns false as soon as either field cannot be added, and true only when both were added.
     * CSASN1Exception is caught first so that it passes through unchanged; any other exception is
     * logged and wrapped in a CSASN1Exception with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            if (!addToContents(otherrevinfoformat, in_er)) {

                return false;
            }

            if (addToContents(otherrevinfo, in_er)) {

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
     * With empty contents it returns false and leaves the fields alone. Only CSASN1Exception is
     * caught, so other runtime exceptions reach the caller unwrapped.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            if (contents.size() <= 0) {

                return false;
            }

            decodeFromContents(otherrevinfoformat, in_er);
            decodeFromContents(otherrevinfo, in_er);

            return true;

        } catch (CSASN1Exception ex) {

            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // The map is built only when a mechanism is supplied; with a null oMech the fields are
            // still written.
            if (oMech != null) {

                super.buildMap();
            }

            io_oEncoded.setTitle(getNameOfIdentifier());
            otherrevinfoformat.get(io_oEncoded, oMech, "otherrevinfoformat");

            io_oEncoded.setTitle(getNameOfIdentifier());
            otherrevinfo.get(io_oEncoded, oMech, "otherrevinfo");

        } catch (Exception ex) {

            // Failures are only logged, so the caller gets no signal that output is incomplete.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            io_oEncoded.setTitle(getNameOfIdentifier());
            otherrevinfoformat.set(io_oEncoded, oMech, "otherrevinfoformat");

            io_oEncoded.setTitle(getNameOfIdentifier());
            otherrevinfo.set(io_oEncoded, oMech, "otherrevinfo");

        } catch (Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }
    }

    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
