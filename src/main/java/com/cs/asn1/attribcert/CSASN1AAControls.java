/*
 * Models a sequence of four items, a path length integer, permitted and excluded attribute specs
 * and a permit-unspecified boolean, each held in a @TagName CSASN1Item field. makeContents adds
 * the four items in declaration order, and decodeContents reads them back in that same order, so
 * the two methods must change together. get and set move each item to or from an EncodedFormat.
 * When get is given a POMechanism, it first calls the inherited buildMap. Copying assigns the same
 * item objects rather than duplicating them.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AAControls extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1Integer> pathlenconstraint = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 0x01, CSASN1Item.strNull);

    /**
     * The only difference between this declaration and excludedattrs is the fourth argument, 0
     * here and 1 there.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AttrSpec>> permittedattrs = new CSASN1Item<CSASN1Tagged<CSASN1AttrSpec>>(CSASN1Tagged.class, 0x80, 0, 0, true, CSASN1AttrSpec.class, 0x01, CSASN1Item.strNull);

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1AttrSpec>> excludedattrs = new CSASN1Item<CSASN1Tagged<CSASN1AttrSpec>>(CSASN1Tagged.class, 0x80, 0, 1, true, CSASN1AttrSpec.class, 0x01, CSASN1Item.strNull);

    /**
     * Unlike the other three items, this one is created with CSASN1Item.strTrue rather than
     * strNull.
     */
    @TagName
    public CSASN1Item<CSASN1Boolean> permitunspecified = new CSASN1Item<CSASN1Boolean>(CSASN1Boolean.class, 0x02, CSASN1Item.strTrue);
    
    /**
     * Constructor for CSASN1AAControls
     */
    public CSASN1AAControls() {
        this.nameOfIdentifier = "AAControls";
        
    }

    /**
     * Constructor for CSASN1AAControls
     * 
     * @param in_copy source
     */
    public CSASN1AAControls(CSASN1AAControls in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AAControls()");
        try {
            this.nameOfIdentifier = "AAControls";
            // The items are assigned, not cloned, so this object and in_copy share the same
            // CSASN1Item instances, and a change made through one shows in the other.
            this.pathlenconstraint = in_copy.pathlenconstraint;
            this.permittedattrs = in_copy.permittedattrs;
            this.excludedattrs = in_copy.excludedattrs;
            this.permitunspecified = in_copy.permitunspecified;
            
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
    public void copy(CSASN1AAControls in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, after the parent copy the items are shared with in_copy.
        pathlenconstraint = in_copy.pathlenconstraint;
        permittedattrs = in_copy.permittedattrs;
        excludedattrs = in_copy.excludedattrs;
        permitunspecified = in_copy.permitunspecified;
    }

    
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The first item that addToContents rejects ends the build with false. decodeContents
            // reads the items in this same order, so reordering one method means reordering the
            // other.
            if (!addToContents(pathlenconstraint, in_er)) {
                return false;
            }
            if (!addToContents(permittedattrs, in_er)) {
                return false;
            }
            if (!addToContents(excludedattrs, in_er)) {
                return false;
            }
            if (addToContents(permitunspecified, in_er)) {
                return true;
            } else {
                return false;
            }
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Non-ASN.1 exceptions are logged and wrapped in a CSASN1Exception with code 999,
            // while CSASN1Exception passes through unchanged.
            throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents yield false without touching any field; otherwise the items are
            // decoded in declaration order and true is returned.
            if (contents.size() <= 0) {
                return false;
            }
            decodeFromContents(pathlenconstraint, in_er);
            decodeFromContents(permittedattrs, in_er);
            decodeFromContents(excludedattrs, in_er);

            decodeFromContents(permitunspecified, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } 
        
    }
 
    

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
           
            if (oMech != null) {
                // buildMap is called only when a mechanism is present; with a null oMech, the
                // items are still passed to io_oEncoded.
                super.buildMap();
            }
            // The title is reset to this sequence's identifier before each item, so every item
            // starts under the same title whatever the previous call left set.
            io_oEncoded.setTitle(getNameOfIdentifier());
            pathlenconstraint.get(io_oEncoded, oMech, "pathlenconstraint");
 
            io_oEncoded.setTitle(getNameOfIdentifier());
            permittedattrs.get(io_oEncoded, oMech, "permittedattrs");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            excludedattrs.get(io_oEncoded, oMech, "excludedattrs");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            permitunspecified.get(io_oEncoded, oMech, "permitunspecified");

           } catch (Exception ex) {
            // The exception is only logged, so the items after the one that failed are never
            // processed and the caller gets no signal.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);

        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {

            // set follows the same order and titles as get but never calls buildMap; an exception
            // likewise stops the remaining items and is only logged.
            io_oEncoded.setTitle(getNameOfIdentifier());
            pathlenconstraint.set(io_oEncoded, oMech, "pathlenconstraint");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            permittedattrs.set(io_oEncoded, oMech, "permittedattrs");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            excludedattrs.set(io_oEncoded, oMech, "excludedattrs");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            permitunspecified.set(io_oEncoded, oMech, "permitunspecified");

        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
