/*
 * Models a sequence named "RevAnnContent" with five fields: status, certid, willberevokedat,
 * badsincedate and crldetails. makeContents and decodeContents walk these fields in one fixed
 * order, so what is encoded is read back into the same field. get and set visit the fields in that
 * same order, passing each field's name and resetting the title to this type's name before every
 * field. Copying shares the field item objects with the source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1CertId;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevAnnContent extends CSASN1Sequence {

    /**
     * Each field is a CSASN1Item built from its class. Only crldetails passes 1 as the second
     * argument; the other four pass 0.
     */
    @TagName
    public CSASN1Item<CSASN1PKIStatus> status = new CSASN1Item<CSASN1PKIStatus>(CSASN1PKIStatus.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1CertId> certid = new CSASN1Item<CSASN1CertId>(CSASN1CertId.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> willberevokedat = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> badsincedate = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Extensions> crldetails = new CSASN1Item<CSASN1Extensions>(CSASN1Extensions.class, 1, CSASN1Item.strNull);

    public CSASN1RevAnnContent() {
        super();
        this.nameOfIdentifier = "RevAnnContent";
    }

    /**
     * The five item references are shared with the source, not duplicated. An exception here is
     * logged and swallowed.
     */
    public CSASN1RevAnnContent(CSASN1RevAnnContent in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevAnnContent()");
        try {
            this.nameOfIdentifier = "RevAnnContent";
            this.status = in_copy.status;
            this.certid = in_copy.certid;
            this.willberevokedat = in_copy.willberevokedat;
            this.badsincedate = in_copy.badsincedate;
            this.crldetails = in_copy.crldetails;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * This shares the items with the source the same way as the copy constructor, but it lets
     * exceptions propagate.
     */
    public void copy(CSASN1RevAnnContent in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.status = in_copy.status;
        this.certid = in_copy.certid;
        this.willberevokedat = in_copy.willberevokedat;
        this.badsincedate = in_copy.badsincedate;
        this.crldetails = in_copy.crldetails;
    }

    /**
     * Fields are added in declaration order, and the method stops at the first false. For example,
     * if certid fails, status is already in the contents, the last three fields are never added,
     * and false is returned. CSASN1Exception passes through, and other exceptions are wrapped with
     * code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(this.status, in_er)) {
                return false;
            }
            if (!addToContents(this.certid, in_er)) {
                return false;
            }
            if (!addToContents(this.willberevokedat, in_er)) {
                return false;
            }
            if (!addToContents(this.badsincedate, in_er)) {
                return false;
            }
            if (!addToContents(this.crldetails, in_er)) {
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
     * Returns false on empty contents; otherwise it decodes in the same order makeContents writes.
     * The results of decodeFromContents are ignored, so true follows once all five calls finish.
     * Only CSASN1Exception is caught, and it is rethrown as is, so runtime exceptions reach the
     * caller unwrapped.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() <= 0) {
                return false;
            }
            decodeFromContents(this.status, in_er);
            decodeFromContents(this.certid, in_er);
            decodeFromContents(this.willberevokedat, in_er);
            decodeFromContents(this.badsincedate, in_er);
            decodeFromContents(this.crldetails, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * buildMap runs only when a mechanism is given. An exception from any field is logged and
     * swallowed, and the fields after it are skipped.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.status.get(io_oEncoded, oMech, "status");
            // The title is reset before every field because a field's own get can set a different
            // title, as the get methods in this package do.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certid.get(io_oEncoded, oMech, "certid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.willberevokedat.get(io_oEncoded, oMech, "willberevokedat");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.badsincedate.get(io_oEncoded, oMech, "badsincedate");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crldetails.get(io_oEncoded, oMech, "crldetails");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * This mirrors get field for field, but never calls buildMap. A failing field ends the walk
     * silently.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.status.set(io_oEncoded, oMech, "status");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certid.set(io_oEncoded, oMech, "certid");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.willberevokedat.set(io_oEncoded, oMech, "willberevokedat");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.badsincedate.set(io_oEncoded, oMech, "badsincedate");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crldetails.set(io_oEncoded, oMech, "crldetails");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * This delegates to the superclass clone and does not touch the five items here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
