/*
 * Represents a choice between a CPS URI qualifier and a user-notice qualifier, each held in its
 * own CSASN1Item field. decodeContents picks the field whose class type and tag number equal those
 * of the element being decoded, and decodes into that field only. makeContents, get and set each
 * go over both fields in the order cpsuri then usernotice. The copy constructor and copy share the
 * source's item references instead of building new ones.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Qualifier extends CSASN1Choice {
    @TagName
    public CSASN1Item<CSASN1CPSuri> cpsuri = new CSASN1Item(CSASN1CPSuri.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1UserNotice> usernotice = new CSASN1Item(CSASN1UserNotice.class, 0, CSASN1Item.strNull);


    public CSASN1Qualifier() {
        nameOfIdentifier = "Qualifier";
    }

    public CSASN1Qualifier(CSASN1Qualifier in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Qualifier()");

        try {
            nameOfIdentifier = "Qualifier";
            cpsuri = in_copy.cpsuri;
            usernotice = in_copy.usernotice;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1Qualifier in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        cpsuri = in_copy.cpsuri;
        usernotice = in_copy.usernotice;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            // Both fields go through addToContents, cpsuri first. A false for cpsuri returns false
            // before usernotice is tried.
            if (addToContents(cpsuri, in_er)) {}
            else { return false; }
            if (addToContents(usernotice, in_er)) {}
            else { return false; }

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            // Exceptions other than CSASN1Exception are logged and wrapped with code 999.
            // CSASN1Exception passes through unchanged.
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999,this.getClass().getCanonicalName(),"unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            // Empty contents return false before any tag comparison.
            if (contents.size() <= 0) {
                return false;
            }

            // The inherited classType and tagNumber are compared with each field's values, cpsuri
            // first. If both fields matched the same pair, usernotice would never be chosen. The
            // result of decodeFromContents becomes the method's result.
            if(classType == cpsuri.getClassType() && tagNumber == cpsuri.getTagNumber()) {
                return super.decodeFromContents(cpsuri, in_er);
            }else if(classType == usernotice.getClassType() && tagNumber == usernotice.getTagNumber()) {
                return super.decodeFromContents(usernotice, in_er);
            }

            // When neither field matches, nothing is decoded and the method still returns true.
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
            // buildMap runs only for a non-null mechanism. Both fields are handled even when oMech
            // is null.
            if (oMech != null) {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            cpsuri.get(io_oEncoded, oMech, "cpsuri");		
            // The title is reset so usernotice.get starts from this type's name, as cpsuri.get
            // did.
            io_oEncoded.setTitle(getNameOfIdentifier());
            usernotice.get(io_oEncoded, oMech, "usernotice");		
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            cpsuri.set(io_oEncoded, oMech, "cpsuri");		
            io_oEncoded.setTitle(getNameOfIdentifier());
            usernotice.set(io_oEncoded, oMech, "usernotice");		
        } catch (Exception ex) {
            // An exception in cpsuri.set skips usernotice.set and is only logged, so the caller
            // cannot tell a partial set from a full one.
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
