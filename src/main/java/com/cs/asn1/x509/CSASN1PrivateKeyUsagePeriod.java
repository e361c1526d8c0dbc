/*
 * Models a two-field sequence of a not-before and a not-after time, each a CSASN1GeneralizedTime
 * wrapped in a CSASN1Tagged, and moves it between encoded contents and an EncodedFormat.
 * makeContents writes notbefore then notafter, and decodeContents reads them back in that same
 * order, so the two methods must keep matching field order. get and set exchange the fields with
 * io_oEncoded under the keys "notbefore" and "notafter". get runs buildMap first when a mechanism
 * is given.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PrivateKeyUsagePeriod extends CSASN1Sequence {
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> notbefore = new CSASN1Item(CSASN1Tagged.class, 128, 0, 0,false, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralizedTime>> notafter = new CSASN1Item(CSASN1Tagged.class, 128, 0, 1,false, CSASN1GeneralizedTime.class, 1, CSASN1Item.strNull);

    public CSASN1PrivateKeyUsagePeriod() {
        nameOfIdentifier = "PrivateKeyUsagePeriod";
    }

    public CSASN1PrivateKeyUsagePeriod(CSASN1PrivateKeyUsagePeriod in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PrivateKeyUsagePeriod()");

        try {
            nameOfIdentifier = "PrivateKeyUsagePeriod";
            // Field references are taken from in_copy, so both objects then hold the same item
            // instances for notbefore and notafter.
            notbefore = in_copy.notbefore;
            notafter = in_copy.notafter;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PrivateKeyUsagePeriod in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        notbefore = in_copy.notbefore;
        notafter = in_copy.notafter;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            // Encoding stops at the first field for which addToContents returns false. A false for
            // notbefore means notafter is never added and the method returns false.
            if (addToContents(notbefore, in_er)) {}
            else { return false; }
            if (addToContents(notafter, in_er)) {}
            else { return false; }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999,this.getClass().getCanonicalName(),"unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            // Empty contents give false without decoding either field.
            if (contents.size() <= 0) {
                return false;
            }

            // Fields are decoded in encoding order, and the method returns true once both calls
            // return, whatever they report. Only CSASN1Exception is caught, and it is rethrown as
            // is, so other runtime exceptions leave unwrapped.
            decodeFromContents(notbefore, in_er);
            decodeFromContents(notafter, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // buildMap runs only when a mechanism is supplied. With a null oMech both fields are
            // still passed to get.
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            notbefore.get(io_oEncoded, oMech, "notbefore");		
            // The title is set again so notafter.get also starts from this type's name, whatever
            // notbefore.get left behind.
            io_oEncoded.setTitle(getNameOfIdentifier());
            notafter.get(io_oEncoded, oMech, "notafter");		
        } catch (Exception ex) {
            // Any exception is logged and swallowed. A failure in notbefore.get skips
            // notafter.get, and the caller gets no signal.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // Unlike get, set never calls buildMap, whatever oMech is.
            io_oEncoded.setTitle(getNameOfIdentifier());
            notbefore.set(io_oEncoded, oMech, "notbefore");		
            io_oEncoded.setTitle(getNameOfIdentifier());
            notafter.set(io_oEncoded, oMech, "notafter");		
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
