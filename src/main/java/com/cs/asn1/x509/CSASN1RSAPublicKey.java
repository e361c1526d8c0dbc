/*
 * Models a two-integer sequence of a modulus followed by a public exponent, and moves it between
 * encoded contents and an EncodedFormat. makeContents and decodeContents both handle modulus
 * before publicexponent, so that order is shared and must change in both together. get and set
 * pass each field to io_oEncoded under the keys "modulus" and "publicexponent". get first runs
 * buildMap when a mechanism is given.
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

public class CSASN1RSAPublicKey extends CSASN1Sequence {
    @TagName
    public CSASN1Item<CSASN1Integer> modulus = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> publicexponent = new CSASN1Item(CSASN1Integer.class, 0, CSASN1Item.strNull);

    public CSASN1RSAPublicKey() {
        nameOfIdentifier = "RSAPublicKey";
    }

    public CSASN1RSAPublicKey(CSASN1RSAPublicKey in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RSAPublicKey()");

        try {
            nameOfIdentifier = "RSAPublicKey";
            // References from in_copy are assigned, so both objects then hold the same modulus and
            // publicexponent items.
            modulus = in_copy.modulus;
            publicexponent = in_copy.publicexponent;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1RSAPublicKey in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        modulus = in_copy.modulus;
        publicexponent = in_copy.publicexponent;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            // Encoding stops at the first false from addToContents. A false for modulus returns
            // false without adding publicexponent.
            if (addToContents(modulus, in_er)) {}
            else { return false; }
            if (addToContents(publicexponent, in_er)) {}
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
            // Empty contents return false before either field is touched.
            if (contents.size() <= 0) {
                return false;
            }

            // The method returns true after both calls, whatever they report. Only CSASN1Exception
            // is caught, and it is rethrown as is, so other runtime exceptions leave unwrapped.
            decodeFromContents(modulus, in_er);
            decodeFromContents(publicexponent, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // buildMap runs only for a non-null mechanism. Both fields are still passed to get
            // with a null oMech.
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            modulus.get(io_oEncoded, oMech, "modulus");		
            // The title is set again so publicexponent.get begins from this type's name, no matter
            // what modulus.get left.
            io_oEncoded.setTitle(getNameOfIdentifier());
            publicexponent.get(io_oEncoded, oMech, "publicexponent");		
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            // set skips buildMap. An exception in modulus.set is logged, and publicexponent.set is
            // then never called.
            io_oEncoded.setTitle(getNameOfIdentifier());
            modulus.set(io_oEncoded, oMech, "modulus");		
            io_oEncoded.setTitle(getNameOfIdentifier());
            publicexponent.set(io_oEncoded, oMech, "publicexponent");		
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
