/*
 * Holds the p, q and g INTEGER fields of a Dss-Parms SEQUENCE and converts them between encoded
 * contents and an EncodedFormat/POMechanism view. Encoding, decoding, get and set all walk the
 * fields in the order p, q, g. That is the ASN.1 order above, unlike the p, g, q order of
 * CSASN1DomainParameters.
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
 * display a CSASN1Dss_Parms.
 *
 *
Dss-Parms  ::=  SEQUENCE  {
    p       INTEGER,
    q       INTEGER,
    g       INTEGER  }
 *
 */
public class CSASN1Dss_Parms extends CSASN1Sequence{

    /**
     * All three items pass 0 as the second argument, as CSASN1DomainParameters does for the fields
     * its ASN.1 does not mark OPTIONAL.
     */
    @TagName public CSASN1Item<CSASN1Integer> p = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> q = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> g = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);

    /**
     * Simple empty constructor
     */
    public CSASN1Dss_Parms() {
        nameOfIdentifier = "Dss_Parms";
    }

    /**
     * Copies references, not values, so both objects hold the same three item instances
     * afterwards. An exception in the body is logged at FATAL instead of thrown.
     */
    public CSASN1Dss_Parms(CSASN1Dss_Parms in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Dss_Parms()");
        try {
            nameOfIdentifier = "Dss_Parms";
            p = in_copy.p;
            q = in_copy.q;
            g = in_copy.g;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }


    /**
     * Shares references like the constructor, but exceptions propagate to the caller.
     */
    public void copy(CSASN1Dss_Parms in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        p = in_copy.p;
        q = in_copy.q;
        g = in_copy.g;
    }

    /**
     * Keeping p, q, g in this order is what lets decodeContents read them back correctly. The
     * method stops at the first field whose addToContents returns false and reports false.
     * Exceptions that are not CSASN1Exception are logged and rethrown as CSASN1Exception with code
     * 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(p, in_er)) {
                return false;
            }
            if (!addToContents(q, in_er)) {
                return false;
            }
            if (!addToContents(g, in_er)) {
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
     * Empty contents yields false with no field touched. Otherwise the three fields are decoded in
     * encoding order and true is returned unless a call throws.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(p, in_er);
            decodeFromContents(q, in_er);
            decodeFromContents(g, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }
    /**
     * The mechanism map is built only for a non-null oMech. Each field is written with the title
     * reset to this sequence's name, and the first exception is logged and ends the walk.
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
            q.get(io_oEncoded, oMech, "q");
            io_oEncoded.setTitle(getNameOfIdentifier());
            g.get(io_oEncoded, oMech, "g");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Does the same walk as get but builds no map.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            p.set(io_oEncoded, oMech, "p");
            io_oEncoded.setTitle(getNameOfIdentifier());
            q.set(io_oEncoded, oMech, "q");
            io_oEncoded.setTitle(getNameOfIdentifier());
            g.set(io_oEncoded, oMech, "g");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
