/*
 * Models a sequence of three items: a base name, a minimum with tag number 0 and a maximum with
 * tag number 1, both distance values. makeContents and decodeContents handle the items in the same
 * base, minimum, maximum order. The two orders must stay the same, because decodeContents reads
 * the items one after another from the encoded contents. get and set move the three items to and
 * from an EncodedFormat under the names base, minimum and maximum, and the copy constructor and
 * copy share the three item objects with the source.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralSubtree extends CSASN1Sequence {
    /**
     * base uses the GeneralName class from com.cs.asn1.pkix, not the CSASN1GeneralName declared in
     * this package.
     */
    @TagName
    public CSASN1Item<com.cs.asn1.pkix.CSASN1GeneralName> base = new CSASN1Item<>(
            com.cs.asn1.pkix.CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    /**
     * minimum is the only item given a Buffer default in place of CSASN1Item.strNull.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> minimum = new CSASN1Item<>(CSASN1Tagged.class,
            128, 0, 0, false, CSASN1BaseDistance.class, 2, new Buffer( 01, (byte)(0x0)));        
    /**
     * maximum differs from minimum in its fourth argument (1 rather than 0), in its seventh
     * argument and in having no default buffer.
     */
    @TagName 
    public CSASN1Item<CSASN1Tagged<CSASN1BaseDistance>> maximum = new CSASN1Item<>(CSASN1Tagged.class, 128,
            0, 1, false, CSASN1BaseDistance.class, 1, CSASN1Item.strNull);

    public CSASN1GeneralSubtree() {
        super();
        nameOfIdentifier = "GeneralSubtree";
    }

    public CSASN1GeneralSubtree(CSASN1GeneralSubtree in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralSubtree()");
        try {
            nameOfIdentifier = "GeneralSubtree";

            // Only references are copied, so afterwards both objects hold the same base, minimum
            // and maximum items.
            base = in_copy.base;
            minimum = in_copy.minimum;
            maximum = in_copy.maximum;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1GeneralSubtree in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        base = in_copy.base;
        minimum = in_copy.minimum;
        maximum = in_copy.maximum;
    }

    /**
     * Encodes base, minimum and maximum in that order and returns false at the first item that
     * addToContents rejects.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");        
        try {
            if (!this.addToContents(base, in_er))
                return false;
            if (!this.addToContents(minimum, in_er))
                return false;
            if (!this.addToContents(maximum, in_er))
                return false;
            return true;
        } catch (CSASN1Exception ex) {        	
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false with no item decoded.
            if (contents.size() <= 0)
                return false;
            // Items are decoded in the order makeContents writes them; reordering only one of the
            // two methods would put the decoded values in the wrong fields.
            decodeFromContents(base, in_er);
            decodeFromContents(minimum, in_er);
            decodeFromContents(maximum, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only for a non-null mechanism, before the three items are written.
            if (oMech != null)
                super.buildMap();
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            base.get(io_oEncoded, oMech, "base");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            minimum.get(io_oEncoded, oMech, "minimum");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            maximum.get(io_oEncoded, oMech, "maximum");
        } catch (Exception ex) {
            // Exceptions are logged at FATAL and swallowed, so any items after a failing one are
            // not written.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Mirrors get for reading the three items back by name, without the buildMap step.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            base.set(io_oEncoded, oMech, "base");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            minimum.set(io_oEncoded, oMech, "minimum");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            maximum.set(io_oEncoded, oMech, "maximum");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
