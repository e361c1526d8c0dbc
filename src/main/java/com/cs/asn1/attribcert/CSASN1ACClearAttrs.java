/*
 * Models a three-item sequence, an issuer general name, a serial integer and an attribute list,
 * each held in a @TagName CSASN1Item field. makeContents adds the items in declaration order, and
 * decodeContents reads them back in that order, so the two must change together. get and set move
 * each item to or from an EncodedFormat under this sequence's identifier. When get is given a
 * POMechanism, it first calls the inherited buildMap. The copy constructor and copy share the item
 * objects with the source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ACClearAttrs extends CSASN1Sequence {

    /**
     * All three items are created with the same 0 and CSASN1Item.strNull arguments.
     */
    @TagName
    public CSASN1Item<CSASN1GeneralName> acissuer = new CSASN1Item<CSASN1GeneralName>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Integer> acserial = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1ACClearAttrsAttributes> attrs = new CSASN1Item<CSASN1ACClearAttrsAttributes>(CSASN1ACClearAttrsAttributes.class, 0, CSASN1Item.strNull);

    /**
     * Constructor for CSASN1ACClearAttrs
     */
    public CSASN1ACClearAttrs() {
        this.nameOfIdentifier = "ACClearAttrs";

    }

    /**
     * Constructor for CSASN1ACClearAttrs
     * 
     * @param in_copy source
     */
    public CSASN1ACClearAttrs(CSASN1ACClearAttrs in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ACClearAttrs()");
        try {
            this.nameOfIdentifier = "ACClearAttrs";
            // The items are shared with in_copy, not duplicated.
            this.acissuer = in_copy.acissuer;
            this.acserial = in_copy.acserial;
            this.attrs = in_copy.attrs;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Copies the source into this object.
     * The target object has to exist
     * 
     * @param in_copy source to be copied
     */
    public void copy(CSASN1ACClearAttrs in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Same shared assignment as in the copy constructor.
        acissuer = in_copy.acissuer;
        acserial = in_copy.acserial;
        attrs = in_copy.attrs;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The build stops at the first item that addToContents rejects: if acissuer is
            // refused, acserial and attrs are never added and false is returned.
            if (!addToContents(acissuer, in_er)) {
                return false;
            }
            if (!addToContents(acserial, in_er)) {
                return false;
            }
            if (addToContents(attrs, in_er)) {
                return true;
            } else {
                return false;
            }
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Unexpected exceptions are logged and rethrown as a CSASN1Exception with code 999.
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Returns false for empty contents; otherwise it decodes issuer, serial and attributes
            // in that order and returns true.
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(acissuer, in_er);
            decodeFromContents(acserial, in_er);
            decodeFromContents(attrs, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }


    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {

            // buildMap runs only with a non-null mechanism.
            if (oMech != null) {
                super.buildMap();
            }
            // The title is reset before each item, so every item is written under this sequence's
            // identifier.
            io_oEncoded.setTitle(getNameOfIdentifier());
            acissuer.get(io_oEncoded, oMech, "acissuer");
            io_oEncoded.setTitle(getNameOfIdentifier());
            acserial.get(io_oEncoded, oMech, "acserial");
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrs.get(io_oEncoded, oMech, "attrs");
        } catch (Exception ex) {
            // The exception is only logged, so the items after the failing one are skipped.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);

        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {

            // Same order and titles as get, without buildMap.
            io_oEncoded.setTitle(getNameOfIdentifier());
            acissuer.set(io_oEncoded, oMech, "acissuer");
            io_oEncoded.setTitle(getNameOfIdentifier());
            acserial.set(io_oEncoded, oMech, "acserial");
            io_oEncoded.setTitle(getNameOfIdentifier());
            attrs.set(io_oEncoded, oMech, "attrs");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
