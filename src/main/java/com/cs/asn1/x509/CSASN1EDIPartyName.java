/*
 * Holds the two context-tagged DirectoryString fields of an EDIPartyName SEQUENCE, nameassigner
 * and then partyname. Encoding, decoding, get and set all move the fields in that order between
 * encoded contents and an EncodedFormat/POMechanism view.
 */
package com.cs.asn1.x509;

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
 * display a CSASN1EDIPartyName.
 *
 * EDIPartyName ::= SEQUENCE {
     nameAssigner            [0]     DirectoryString OPTIONAL,   <- from CSASN1DirectoryString
     partyName               [1]     DirectoryString }           <- from CSASN1DirectoryString
 *
 */
public class CSASN1EDIPartyName extends CSASN1Sequence{

    /**
     * The two items differ only in two arguments. The one after 128, 0 is 0 and 1, like the [0]
     * and [1] tags. The one before strNull is 1 for nameassigner, the field the ASN.1 marks
     * OPTIONAL, and 0 for partyname.
     */
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>> nameassigner = new CSASN1Item(CSASN1Tagged.class, 128, 0, 0, false, CSASN1DirectoryString.class,1 ,CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>> partyname = new CSASN1Item(CSASN1Tagged.class, 128, 0, 1, false, CSASN1DirectoryString.class,0 ,CSASN1Item.strNull);


    /**
     * Simple empty constructor
     */
    public CSASN1EDIPartyName() {
        nameOfIdentifier = "EDIPartyName";
    }

    /**
     * Both fields end up referencing in_copy's own items, so the two objects share them. An
     * exception in the body is logged at FATAL.
     */
    public CSASN1EDIPartyName(CSASN1EDIPartyName in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1EDIPartyName()");
        try {
            nameOfIdentifier = "EDIPartyName";
            nameassigner = in_copy.nameassigner;
            partyname = in_copy.partyname;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }


    /**
     * Copies references like the constructor, but exceptions propagate to the caller.
     */
    public void copy(CSASN1EDIPartyName in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        nameassigner = in_copy.nameassigner;
        partyname= in_copy.partyname;
    }

    /**
     * nameassigner is added before partyname to follow the SEQUENCE order. The first false from
     * addToContents is returned without adding the rest. Unexpected exceptions are logged and
     * wrapped in a CSASN1Exception with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(nameassigner, in_er)) {
                return false;
            }
            if (!addToContents(partyname, in_er)) {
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
     * Empty contents gives false. Otherwise both fields are decoded in encoding order and true is
     * returned whatever the individual decode results, unless one of the calls throws.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(nameassigner, in_er);
            decodeFromContents(partyname, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }
    /**
     * The mechanism map is built only for a non-null oMech. The title is set to this sequence's
     * name before each field, and an exception is logged and ends the walk.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            if( oMech != null){
                super.buildMap() ;
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            nameassigner.get(io_oEncoded, oMech, "nameassigner");
            io_oEncoded.setTitle(getNameOfIdentifier());
            partyname.get(io_oEncoded, oMech, "partyname");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Does the same walk as get without the map step.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            nameassigner.set(io_oEncoded, oMech, "nameassigner");
            io_oEncoded.setTitle(getNameOfIdentifier());
            partyname.set(io_oEncoded, oMech, "partyname");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
