/*
 * Holds the r and s INTEGER pair of a Dss-Sig-Value SEQUENCE and converts it between encoded
 * contents and an EncodedFormat/POMechanism view, handling r before s in every method that touches
 * both.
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
 * display a CSASN1Dss_Sig_Value.
 *
 *
Dss-Sig-Value  ::=  SEQUENCE  {
    r       INTEGER,
    s       INTEGER  }
 *
 */
public class CSASN1Dss_Sig_Value extends CSASN1Sequence{

    /**
     * Both items are built like the non-OPTIONAL INTEGER fields of the parameter classes, with 0
     * as the second argument.
     */
    @TagName public CSASN1Item<CSASN1Integer> r = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Integer> s = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);

    /**
     * Simple empty constructor
     */
    public CSASN1Dss_Sig_Value() {
        nameOfIdentifier = "Dss_Sig_Value";
    }

    /**
     * The new object shares r and s with in_copy by reference. Exceptions in the body are logged,
     * not thrown.
     */
    public CSASN1Dss_Sig_Value(CSASN1Dss_Sig_Value in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Dss_Sig_Value()");
        try {
            nameOfIdentifier = "Dss_Sig_Value";
            r = in_copy.r;
            s = in_copy.s;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }


    /**
     * Unlike the constructor, this method lets exceptions reach the caller.
     */
    public void copy(CSASN1Dss_Sig_Value in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        r = in_copy.r;
        s = in_copy.s;
    }

    /**
     * r must come before s because decodeContents reads them back in that order. A false from
     * either addToContents is returned at once. Any exception other than CSASN1Exception is logged
     * and becomes a CSASN1Exception with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(r, in_er)) {
                return false;
            }
            if (!addToContents(s, in_er)) {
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
     * Returns false when contents is empty; otherwise it decodes r and then s and returns true.
     * After the size check, only an exception can change that result.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(r, in_er);
            decodeFromContents(s, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }
    /**
     * The map is built only when oMech is non-null. The title is reset before each of the two
     * fields, and an exception from r's call is logged and skips s.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if( oMech != null){
                super.buildMap() ;
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            r.get(io_oEncoded, oMech, "r");
            io_oEncoded.setTitle(getNameOfIdentifier());
            s.get(io_oEncoded, oMech, "s");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Does the same walk as get without building the map.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            r.set(io_oEncoded, oMech, "r");
            io_oEncoded.setTitle(getNameOfIdentifier());
            s.set(io_oEncoded, oMech, "s");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
