/*
 * Models a sequence named "RevDetails" with four fields: certdetails, revocationreason,
 * badsincedate and crlentrydetails. makeContents and decodeContents handle these fields in one
 * fixed order, so each decoded value lands in the field it was encoded from. get and set walk the
 * fields in the same order, giving each its name and restoring this type's title before each one.
 * The copy paths share the item objects with their source.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1CertTemplate;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1ReasonFlags;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RevDetails extends CSASN1Sequence {

    /**
     * certdetails is the only field built with 0 as the second CSASN1Item argument; the three
     * below pass 1.
     */
    @TagName
    public CSASN1Item<CSASN1CertTemplate> certdetails = new CSASN1Item<CSASN1CertTemplate>(CSASN1CertTemplate.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1ReasonFlags> revocationreason = new CSASN1Item<CSASN1ReasonFlags>(CSASN1ReasonFlags.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralizedTime> badsincedate = new CSASN1Item<CSASN1GeneralizedTime>(CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Extensions> crlentrydetails = new CSASN1Item<CSASN1Extensions>(CSASN1Extensions.class, 1, CSASN1Item.strNull);

    public CSASN1RevDetails() {
        super();
        this.nameOfIdentifier = "RevDetails";
    }

    /**
     * All four item references are shared with the source. An exception is logged at FATAL and
     * swallowed, leaving whatever had been assigned up to that point.
     */
    public CSASN1RevDetails(CSASN1RevDetails in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevDetails()");
        try {
            this.nameOfIdentifier = "RevDetails";
            this.certdetails = in_copy.certdetails;
            this.revocationreason = in_copy.revocationreason;
            this.badsincedate = in_copy.badsincedate;
            this.crlentrydetails = in_copy.crlentrydetails;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Same sharing as the copy constructor, after the superclass copy; exceptions are not caught
     * here.
     */
    public void copy(CSASN1RevDetails in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.certdetails = in_copy.certdetails;
        this.revocationreason = in_copy.revocationreason;
        this.badsincedate = in_copy.badsincedate;
        this.crlentrydetails = in_copy.crlentrydetails;
    }

    /**
     * Adds certdetails, revocationreason, badsincedate and crlentrydetails in that order,
     * returning false at the first refusal so later fields stay out of the contents.
     * CSASN1Exception is rethrown, and anything else is logged and wrapped with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {

            if (!addToContents(this.certdetails, in_er)) {
                return false;
            }

            if (!addToContents(this.revocationreason, in_er)) {
                return false;
            }

            if (!addToContents(this.badsincedate, in_er)) {
                return false;
            }

            if (!addToContents(this.crlentrydetails, in_er)) {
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
     * An empty contents gives false. Otherwise the four fields are decoded in the encoding order,
     * and true is returned regardless of what each decodeFromContents call returns.
     * Non-CSASN1Exception runtime exceptions are not wrapped here.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() <= 0) {
                return false;
            }

            decodeFromContents(this.certdetails, in_er);

            decodeFromContents(this.revocationreason, in_er);
            decodeFromContents(this.badsincedate, in_er);
            decodeFromContents(this.crlentrydetails, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * When oMech is non-null, buildMap runs before any field is visited. Each field gets its own
     * name, and the title is reset first because a field's get may change it.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certdetails.get(io_oEncoded, oMech, "certdetails");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revocationreason.get(io_oEncoded, oMech, "revocationreason");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.badsincedate.get(io_oEncoded, oMech, "badsincedate");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crlentrydetails.get(io_oEncoded, oMech, "crlentrydetails");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * This visits the same fields in the same order as get, without buildMap. Any exception stops
     * the walk and is only logged.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certdetails.set(io_oEncoded, oMech, "certdetails");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revocationreason.set(io_oEncoded, oMech, "revocationreason");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.badsincedate.set(io_oEncoded, oMech, "badsincedate");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crlentrydetails.set(io_oEncoded, oMech, "crlentrydetails");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    /**
     * This delegates to the superclass clone, with no handling of the four items here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
