/*
 * Models an ASN.1 SEQUENCE of five components: a boolean, a CSASN1HowCertAttribute, and three
 * CSASN1Tagged items wrapping trust trees, revocation requirements and CSASN1AttributeConstraints.
 * makeContents and decodeContents go through the five fields in declaration order using the
 * inherited addToContents and decodeFromContents. get and set do the same with an EncodedFormat,
 * setting this type's title again before each field and passing the field's own name. The copy
 * constructor and copy share all five item objects with the source.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * this is a general purpose ASN1 class
 *
 */
public class CSASN1AttributeTrustCondition extends CSASN1Sequence {


    /**
     * attributemandated and howcertattribute are plain items built with 0 and CSASN1Item.strNull,
     * unlike the three tagged fields below.
     */
    @TagName
    public CSASN1Item<CSASN1Boolean> attributemandated =
            new CSASN1Item<CSASN1Boolean>(CSASN1Boolean.class, 0,
                    CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1HowCertAttribute> howcertattribute =
            new CSASN1Item<CSASN1HowCertAttribute>(CSASN1HowCertAttribute.class,
                    0,
                    CSASN1Item.strNull);

    /**
     * The three tagged fields differ only in the wrapped class and the fourth argument, which runs
     * 0, 1 and 2 in declaration order.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CertificateTrustTrees>> attrcertificatetrusttrees =
            new CSASN1Item<CSASN1Tagged<CSASN1CertificateTrustTrees>>
                    (CSASN1Tagged.class, 128,
                            0, 0, false,
                            CSASN1CertificateTrustTrees.class, 1, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CertRevReq>> attrrevreq =
            new CSASN1Item<CSASN1Tagged<CSASN1CertRevReq>>
                    (CSASN1Tagged.class, 128,
                            0, 1, false,
                            CSASN1CertRevReq.class, 1, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AttributeConstraints>> attributeconstraints =
            new CSASN1Item<CSASN1Tagged<CSASN1AttributeConstraints>>
                    (CSASN1Tagged.class, 128,
                            0, 2, false,
                            CSASN1AttributeConstraints.class, 1, CSASN1Item.strNull);

    /**
     * default constructor
     */
    public CSASN1AttributeTrustCondition() {
        super();
        // get and set use this name as the title.
        nameOfIdentifier = "AttributeTrustCondition";

    }


    /**
     * copy constructor *
     */
    public CSASN1AttributeTrustCondition(CSASN1AttributeTrustCondition in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1AttributeTrustCondition()");
        try {
            nameOfIdentifier = "AttributeTrustCondition";

            // All five fields are assigned by reference, so later changes to an item show in both
            // objects.
            this.attributemandated = in_copy.attributemandated;
            this.howcertattribute = in_copy.howcertattribute;
            this.attrcertificatetrusttrees = in_copy.attrcertificatetrusttrees;
            this.attrrevreq = in_copy.attrrevreq;
            this.attributeconstraints = in_copy.attributeconstraints;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }


    /**
     * copy the values from a given value in
     */
    public void copy(CSASN1AttributeTrustCondition in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // The superclass state is copied first, then the same five references are shared as in the
        // copy constructor.
        super.copy(in_copy);
        this.attributemandated = in_copy.attributemandated;
        this.howcertattribute = in_copy.howcertattribute;
        this.attrcertificatetrusttrees = in_copy.attrcertificatetrusttrees;
        this.attrrevreq = in_copy.attrrevreq;
        this.attributeconstraints = in_copy.attributeconstraints;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The five calls run in declaration order, and the first one that returns false ends
            // encoding with false, leaving the later fields out.
            if (!addToContents(attributemandated, in_er)) {
                return false;
            }
            if (!addToContents(howcertattribute, in_er)) {
                return false;
            }
            if (!addToContents(attrcertificatetrusttrees, in_er)) {
                return false;
            }
            if (!addToContents(attrrevreq, in_er)) {
                return false;
            }
            // Returns true only if all five fields were added.
            if (addToContents(attributeconstraints, in_er)) {
                return true;
            }
            return false;
        } catch (CSASN1Exception ex) {
            // we catch this from addToContents()
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged and wrapped with code 999.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // a different exception
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }


    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents returns false without touching any field.
            if (contents.size() <= 0) {
                // no contents yet, will not go further
                return false;
            }

            // The decode order is the same as in makeContents. A CSASN1Exception at any step stops
            // here, so the fields before it hold decoded values and the rest keep their old ones.
            decodeFromContents(attributemandated, in_er);
            decodeFromContents(howcertattribute, in_er);
            decodeFromContents(attrcertificatetrusttrees, in_er);
            decodeFromContents(attrrevreq, in_er);
            decodeFromContents(attributeconstraints, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            // Only CSASN1Exception is handled, so any other runtime exception reaches the caller
            // unwrapped.
            throw ex;
        }
    }


    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when oMech is not null, and the fields are written in both cases.
            if (oMech != null) {
                super.buildMap();
            }

            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Each field is written under its own name, and the title is reset before each one so
            // every field starts from this type's name.
            attributemandated.get(io_oEncoded, oMech, "attributemandated");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            howcertattribute.get(io_oEncoded, oMech, "howcertattribute");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrcertificatetrusttrees.get(io_oEncoded, oMech, "attrcertificatetrusttrees");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrrevreq.get(io_oEncoded, oMech, "attrrevreq");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attributeconstraints.get(io_oEncoded, oMech, "attributeconstraints");

        } catch (Exception ex) {
            // The exception is logged and swallowed, so any fields after the one that failed are
            // not written and the caller is not told.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }


    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            // Follows the same order and field names as get, without calling buildMap.
            attributemandated.set(io_oEncoded, oMech, "attributemandated");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            howcertattribute.set(io_oEncoded, oMech, "howcertattribute");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrcertificatetrusttrees.set(io_oEncoded, oMech, "attrcertificatetrusttrees");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrrevreq.set(io_oEncoded, oMech, "attrrevreq");
            // put the name of the type
            io_oEncoded.setTitle(getNameOfIdentifier());
            attributeconstraints.set(io_oEncoded, oMech, "attributeconstraints");
        } catch (Exception ex) {
            // Logged and swallowed in the same way as get.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
}
