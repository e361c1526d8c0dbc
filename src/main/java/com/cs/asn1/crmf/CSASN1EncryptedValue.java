/*
 * Represents a sequence of six fields: five tagged items (intendedalg, symmalg, encsymmkey, keyalg
 * and valuehint) followed by the plain bit string encvalue. Encoding, decoding, get and set all
 * walk the fields in that declaration order. makeContents and decodeContents must keep the same
 * order, because decodeContents calls decodeFromContents field by field with no tag check here.
 * The copy constructor and copy assign the other object's item references, so the objects share
 * their field items afterwards.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1EncryptedValue extends CSASN1Sequence {

    //------------------------------------------------------------------------------------------
    //------------------------------------ Data Members ----------------------------------------
    //------------------------------------------------------------------------------------------
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1AlgorithmIdentifier > > intendedalg = new CSASN1Item <
        CSASN1Tagged < CSASN1AlgorithmIdentifier > >(CSASN1Tagged.class, 128, 0,
    0, false, CSASN1AlgorithmIdentifier.class, 1, CSASN1Item.strNull);

    /**
     * symmalg is built like intendedalg except for the number after the class arguments, which is
     * 1 instead of 0. encsymmkey, keyalg and valuehint continue with 2, 3 and 4, so each tagged
     * field has a different value there.
     */
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1AlgorithmIdentifier > > symmalg = new CSASN1Item <
        CSASN1Tagged < CSASN1AlgorithmIdentifier > >(CSASN1Tagged.class, 128, 0,
    1, false, CSASN1AlgorithmIdentifier.class, 1, CSASN1Item.strNull);

    /**
     * encsymmkey wraps a bit string rather than an algorithm identifier, with 2 in that position.
     */
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1BitString > > encsymmkey = new CSASN1Item <
        CSASN1Tagged < CSASN1BitString > >(CSASN1Tagged.class, 128, 0,
    2, false, CSASN1BitString.class, 1, CSASN1Item.strNull);

    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1AlgorithmIdentifier > > keyalg = new CSASN1Item <
        CSASN1Tagged < CSASN1AlgorithmIdentifier > >(CSASN1Tagged.class, 128, 0,
    3, false, CSASN1AlgorithmIdentifier.class, 1, CSASN1Item.strNull);

    /**
     * valuehint wraps an octet string and has 4, the last of the tagged fields.
     */
    @TagName
    public CSASN1Item < CSASN1Tagged < CSASN1OctetString > > valuehint = new CSASN1Item <
        CSASN1Tagged < CSASN1OctetString > >(CSASN1Tagged.class, 128, 0,
    4, false, CSASN1OctetString.class, 1, CSASN1Item.strNull);

    /**
     * encvalue is built directly from CSASN1BitString with no tagged wrapper, and it comes last in
     * every walk of the fields.
     */
    @TagName
    public CSASN1Item < CSASN1BitString > encvalue = new CSASN1Item < CSASN1BitString >(
        CSASN1BitString.class, 0, CSASN1Item.strNull);


    //------------------------------------------------------------------------------------------
    //---------------------------------- Public Methods ----------------------------------------
    //------------------------------------------------------------------------------------------
    public CSASN1EncryptedValue() {
        nameOfIdentifier = "EncryptedValue";
    }

    public CSASN1EncryptedValue(CSASN1EncryptedValue in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EncryptedValue()");
        try {
            nameOfIdentifier = "EncryptedValue";
            intendedalg = in_copy.intendedalg;
            symmalg = in_copy.symmalg;
            encsymmkey = in_copy.encsymmkey;
            keyalg = in_copy.keyalg;
            valuehint = in_copy.valuehint;
            encvalue = in_copy.encvalue;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1EncryptedValue in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        intendedalg = in_copy.intendedalg;
        symmalg = in_copy.symmalg;
        encsymmkey = in_copy.encsymmkey;
        keyalg = in_copy.keyalg;
        valuehint = in_copy.valuehint;
        encvalue = in_copy.encvalue;
    }

    /**
     * Writes the six fields in declaration order and stops at the first addToContents failure,
     * returning false with the later fields left unwritten. CSASN1Exception passes through, and
     * other exceptions are logged and rewrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(intendedalg, in_er)) {
                return false;
            }
            if (!addToContents(symmalg, in_er)) {
                return false;
            }
            if (!addToContents(encsymmkey, in_er)) {
                return false;
            }
            if (!addToContents(keyalg, in_er)) {
                return false;
            }
            if (!addToContents(valuehint, in_er)) {
                return false;
            }
            if (!addToContents(encvalue, in_er)) {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                    "unknow exception", ex);
        }
    }

    /**
     * Decodes the six fields in the same order makeContents writes them. The individual results
     * are not checked, so with non-empty contents the method returns true unless a CSASN1Exception
     * is thrown. Empty contents returns false with the fields untouched. Other runtime exceptions
     * are not caught here.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            if (this.contents.size() > 0) {
                decodeFromContents(intendedalg, in_er);
                decodeFromContents(symmalg, in_er);
                decodeFromContents(encsymmkey, in_er);
                decodeFromContents(keyalg, in_er);
                decodeFromContents(valuehint, in_er);
                decodeFromContents(encvalue, in_er);
            } else {
                return false;
            }
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    /**
     * buildMap runs only for a non-null mechanism, and then each field is read out under this
     * type's name, with the title reset before each call. A failure is logged and swallowed, so
     * fields after the failing one are skipped silently.
     */
    public void get(EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            intendedalg.get(io_oEncoded, oMech, "intendedalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            symmalg.get(io_oEncoded, oMech, "symmalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encsymmkey.get(io_oEncoded, oMech, "encsymmkey");
            io_oEncoded.setTitle(getNameOfIdentifier());
            keyalg.get(io_oEncoded, oMech, "keyalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            valuehint.get(io_oEncoded, oMech, "valuehint");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encvalue.get(io_oEncoded, oMech, "encvalue");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Walks the fields in the same order as get, without buildMap, filling each one from
     * io_oEncoded. Exceptions are logged and swallowed.
     */
    public void set(final EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            intendedalg.set(io_oEncoded, oMech, "intendedalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            symmalg.set(io_oEncoded, oMech, "symmalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encsymmkey.set(io_oEncoded, oMech, "encsymmkey");
            io_oEncoded.setTitle(getNameOfIdentifier());
            keyalg.set(io_oEncoded, oMech, "keyalg");
            io_oEncoded.setTitle(getNameOfIdentifier());
            valuehint.set(io_oEncoded, oMech, "valuehint");
            io_oEncoded.setTitle(getNameOfIdentifier());
            encvalue.set(io_oEncoded, oMech, "encvalue");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
