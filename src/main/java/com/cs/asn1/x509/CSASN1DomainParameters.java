/*
 * Holds the five fields of a DomainParameters SEQUENCE as CSASN1Item wrappers and moves them
 * between encoded contents and an EncodedFormat/POMechanism view. makeContents and decodeContents
 * walk the fields in one fixed order, p, g, q, j, validationparms, which is the order of the ASN.1
 * definition above. get and set walk the same order. Encoding failures return false or throw
 * CSASN1Exception, while failures in the copy constructor, get and set are only logged.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * display a CSASN1DomainParameters.
 *
 *
DomainParameters ::= SEQUENCE {
    p       INTEGER, -- odd prime, p=jq +1
    g       INTEGER, -- generator, g
    q       INTEGER, -- factor of p-1
    j       INTEGER OPTIONAL, -- subgroup factor, j>= 2
    validationParms ValidationParms OPTIONAL
}
 *
 */
public class CSASN1DomainParameters extends CSASN1Sequence{

    /**
     * The second constructor argument is 0 for p, g and q and 1 for j and validationparms, the two
     * fields the ASN.1 definition marks OPTIONAL.
     */
    @TagName public CSASN1Item<CSASN1Integer> p = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> g = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> q = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> j = new CSASN1Item(CSASN1Integer.class, 1, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1ValidationParms> validationparms = new CSASN1Item(CSASN1ValidationParms.class, 1, CSASN1Item.strNull);

    /**
     * Simple empty constructor
     */
    public CSASN1DomainParameters() {
        nameOfIdentifier = "DomainParameters";
    }

    /**
     * Each field takes the source's item reference, so both objects share the same items and a
     * value changed through one is seen through the other. An exception after super(in_copy) is
     * logged at FATAL and leaves the later fields at their initial values.
     */
    public CSASN1DomainParameters(CSASN1DomainParameters in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1DomainParameters()");
        try {
            nameOfIdentifier = "DomainParameters";
            p = in_copy.p;
            g = in_copy.g;
            q = in_copy.q;
            j = in_copy.j;
            validationparms = in_copy.validationparms;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }


    /**
     * Shares item references the same way as the copy constructor, but has no try, so any
     * exception reaches the caller.
     */
    public void copy(CSASN1DomainParameters in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        p = in_copy.p;
        g = in_copy.g;
        q = in_copy.q;
        j = in_copy.j;
        validationparms = in_copy.validationparms;
    }

    /**
     * Reordering these calls would change the encoding and break decodeContents, which reads the
     * fields back in this order. The first addToContents that returns false ends the method with
     * false, so later fields are not added. A CSASN1Exception passes through unchanged; any other
     * exception is logged and wrapped in a CSASN1Exception with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(p, in_er)) {
                return false;
            }
            if (!addToContents(g, in_er)) {
                return false;
            }
            if (!addToContents(q, in_er)) {
                return false;
            }
            if (!addToContents(j, in_er)) {
                return false;
            }
            if (!addToContents(validationparms, in_er)) {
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
     * Returns false without touching any field when contents is empty. Otherwise it decodes the
     * fields in encoding order and returns true, because the results of decodeFromContents are not
     * checked; only a thrown exception stops the walk.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(p, in_er);
            decodeFromContents(g, in_er);
            decodeFromContents(q, in_er);
            decodeFromContents(j, in_er);
            decodeFromContents(validationparms, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }
    /**
     * The superclass map is built only when oMech is non-null. Each field's get starts with the
     * title set to this sequence's name, and an exception is logged and skips every field after
     * it.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if( oMech != null){
                super.buildMap() ;
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            p.get(io_oEncoded, oMech, "p");
            io_oEncoded.setTitle(getNameOfIdentifier());
            g.get(io_oEncoded, oMech, "g");
            io_oEncoded.setTitle(getNameOfIdentifier());
            q.get(io_oEncoded, oMech, "q");
            io_oEncoded.setTitle(getNameOfIdentifier());
            j.get(io_oEncoded, oMech, "j");
            io_oEncoded.setTitle(getNameOfIdentifier());
            validationparms.get(io_oEncoded, oMech, "validationparms");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Mirrors get without the buildMap step, using the same field order and labels.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            p.set(io_oEncoded, oMech, "p");
            io_oEncoded.setTitle(getNameOfIdentifier());
            g.set(io_oEncoded, oMech, "g");
            io_oEncoded.setTitle(getNameOfIdentifier());
            q.set(io_oEncoded, oMech, "q");
            io_oEncoded.setTitle(getNameOfIdentifier());
            j.set(io_oEncoded, oMech, "j");
            io_oEncoded.setTitle(getNameOfIdentifier());
            validationparms.set(io_oEncoded, oMech, "validationparms");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
