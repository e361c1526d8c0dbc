/*
 * Describes a PKI message body as an ASN.1 CHOICE of 24 tagged alternatives, each a CSASN1Item
 * wrapping a CSASN1Tagged around its own content type. Encoding goes through makeContents, which
 * offers every alternative to addToContents in declaration order. Decoding goes through
 * decodeContents, which uses the class and tag number already held by this object to pick the one
 * alternative whose item matches, then hands it to decodeFromContents. get and set walk the same
 * 24 alternatives to move values between the items and an EncodedFormat, resetting the title
 * before each one. The copy constructor and copy() share the item objects with the source rather
 * than duplicating them.
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.crmf.CSASN1CertReqMessages;
import com.cs.asn1.pkcs10.CSASN1CertificationRequest;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Every alternative is a public field that callers read or set directly. makeContents,
 * decodeContents, get, set, the copy constructor and copy() each list all 24 by hand, so adding or
 * removing an alternative means editing all six.
 */
public class CSASN1PKIBody extends CSASN1Choice
{
    // every for_class/TagNumber info here must match the ASN.1 sequence definition !!
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertReqMessages>> ir = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 0, false, CSASN1CertReqMessages.class, 0, CSASN1Item.strNull);
    /**
     * Several alternatives share a content class: ir, cr, kur, krr and ccr all hold
     * CSASN1CertReqMessages, and ip, cp, kup and ccp all hold CSASN1CertRepMessage. Within a class
     * they differ only in the fourth constructor argument, which runs 0 to 23 in declaration
     * order. decodeContents tells alternatives apart only by getClassType and getTagNumber, so if
     * two fields reported the same pair, the later one could never be decoded.
     */
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertRepMessage>> ip = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 1, false, CSASN1CertRepMessage.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertReqMessages>> cr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 2, false, CSASN1CertReqMessages.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertRepMessage>> cp = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 3, false, CSASN1CertRepMessage.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertificationRequest>> p10cr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 4, false, CSASN1CertificationRequest.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1POPODecKeyChallContent>> popdecc = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 5, false, CSASN1POPODecKeyChallContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1POPODecKeyRespContent>> popdecr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 6, false, CSASN1POPODecKeyRespContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertReqMessages>> kur = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 7, false, CSASN1CertReqMessages.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertRepMessage>> kup = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 8, false, CSASN1CertRepMessage.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertReqMessages>> krr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 9, false, CSASN1CertReqMessages.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1KeyRecRepContent>> krp = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 10, false, CSASN1KeyRecRepContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1RevReqContent>> rr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 11, false, CSASN1RevReqContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1RevRepContent>> rp = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 12, false, CSASN1RevRepContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertReqMessages>> ccr = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 13, false, CSASN1CertReqMessages.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertRepMessage>> ccp = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 14, false, CSASN1CertRepMessage.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CAKeyUpdAnnContent>> ckuann = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 15, false, CSASN1CAKeyUpdAnnContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CertAnnContent>> cann = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 16, false, CSASN1CertAnnContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1RevAnnContent>> rann = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 17, false, CSASN1RevAnnContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1CRLAnnContent>> crlann = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 18, false, CSASN1CRLAnnContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1PKIConfirmContent>> conf = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 19, false, CSASN1PKIConfirmContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1NestedMessageContent>> nested = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 20, false, CSASN1NestedMessageContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1GenMsgContent>> genm = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 21, false, CSASN1GenMsgContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1GenRepContent>> genp = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 22, false, CSASN1GenRepContent.class, 0, CSASN1Item.strNull);
    @TagName public CSASN1Item<CSASN1Tagged<CSASN1ErrorMsgContent>> error = new CSASN1Item<>(
        CSASN1Tagged.class, 128, 0, 23, false, CSASN1ErrorMsgContent.class, 0, CSASN1Item.strNull);
        
    /**
     * Only sets the identifier name. The 24 items come from the field initialisers, so each new
     * body gets its own fresh CSASN1Item instances.
     */
    public CSASN1PKIBody() {
        nameOfIdentifier = "PKIBody";            
    };

    /**
     * Assigns each item reference from in_copy, so both bodies share the same 24 CSASN1Item
     * instances, and a change made through one body's item is visible through the other.
     * Exceptions raised inside the try block are logged at FATAL and not rethrown, so the caller
     * may receive a partly copied object.
     */
    public CSASN1PKIBody(CSASN1PKIBody in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1PKIBody()");
        try {
            // Set again after super(in_copy), so the name is "PKIBody" whatever the superclass
            // copy leaves in it.
            nameOfIdentifier = "PKIBody";
            ir = in_copy.ir;
            ip = in_copy.ip;
            cr = in_copy.cr;
            cp = in_copy.cp;
            p10cr = in_copy.p10cr;
            popdecc = in_copy.popdecc;
            popdecr = in_copy.popdecr;
            kur = in_copy.kur;
            kup = in_copy.kup;
            krr = in_copy.krr;
            krp = in_copy.krp;
            rr = in_copy.rr;
            rp = in_copy.rp;
            ccr = in_copy.ccr;
            ccp = in_copy.ccp;
            ckuann = in_copy.ckuann;
            cann = in_copy.cann;
            rann = in_copy.rann;
            crlann = in_copy.crlann;
            conf = in_copy.conf;
            nested = in_copy.nested;
            genm = in_copy.genm;
            genp = in_copy.genp;
            error = in_copy.error;
        }
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * Applies the same reference sharing as the copy constructor, but to an existing object:
     * super.copy runs first, then every alternative is replaced by in_copy's item. Unlike the
     * constructor, nothing is caught here and nameOfIdentifier is not reassigned, so any exception
     * reaches the caller.
     */
    public void copy(CSASN1PKIBody in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        ir = in_copy.ir;
        ip = in_copy.ip;
        cr = in_copy.cr;
        cp = in_copy.cp;
        p10cr = in_copy.p10cr;
        popdecc = in_copy.popdecc;
        popdecr = in_copy.popdecr;
        kur = in_copy.kur;
        kup = in_copy.kup;
        krr = in_copy.krr;
        krp = in_copy.krp;
        rr = in_copy.rr;
        rp = in_copy.rp;
        ccr = in_copy.ccr;
        ccp = in_copy.ccp;
        ckuann = in_copy.ckuann;
        cann = in_copy.cann;
        rann = in_copy.rann;
        crlann = in_copy.crlann;
        conf = in_copy.conf;
        nested = in_copy.nested;
        genm = in_copy.genm;
        genp = in_copy.genp;
        error = in_copy.error;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if(!addToContents(ir, in_er)) { return false; }
            if(!addToContents(ip, in_er)) { return false; }
            if(!addToContents(cr, in_er)) { return false; }
            if(!addToContents(cp, in_er)) { return false; }
            if(!addToContents(p10cr, in_er)) { return false; }
            if(!addToContents(popdecc, in_er)) { return false; }
            if(!addToContents(popdecr, in_er)) { return false; }
            if(!addToContents(kur, in_er)) { return false; }
            if(!addToContents(kup, in_er)) { return false; }
            if(!addToContents(krr, in_er)) { return false; }
            if(!addToContents(krp, in_er)) { return false; }
            if(!addToContents(rr, in_er)) { return false; }
            if(!addToContents(rp, in_er)) { return false; }
            if(!addToContents(ccr, in_er)) { return false; }
            if(!addToContents(ccp, in_er)) { return false; }
            if(!addToContents(ckuann, in_er)) { return false; }
            if(!addToContents(cann, in_er)) { return false; }
            if(!addToContents(rann, in_er)) { return false; }
            if(!addToContents(crlann, in_er)) { return false; }
            if(!addToContents(conf, in_er)) { return false; }
            if(!addToContents(nested, in_er)) { return false; }
            if(!addToContents(genm, in_er)) { return false; }
            if(!addToContents(genp, in_er)) { return false; }
            if(!addToContents(error, in_er)) { return false; }
            return true;
        }
        catch (CSASN1Exception ex) {
            // CSASN1Exception passes through unchanged, so its own code and message survive.
            throw ex;
        }
        catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Every other Exception, including runtime ones, leaves as a CSASN1Exception with code
            // 999 and the original as its cause, so callers only handle one exception type.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), 
                    "unknow exception", ex);
        }
    }    

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With empty contents there is nothing to decode, so false is returned before any tag
            // is examined, even when classType and tagNumber match an alternative.
            if(contents.size() <= 0) { return false; }
            if(classType == ir.getClassType() && tagNumber == ir.getTagNumber()) { return super.decodeFromContents(ir, in_er); }
            if(classType == ip.getClassType() && tagNumber == ip.getTagNumber()) { return super.decodeFromContents(ip, in_er); }
            if(classType == cr.getClassType() && tagNumber == cr.getTagNumber()) { return super.decodeFromContents(cr, in_er); }
            if(classType == cp.getClassType() && tagNumber == cp.getTagNumber()) { return super.decodeFromContents(cp, in_er); }
            if(classType == p10cr.getClassType() && tagNumber == p10cr.getTagNumber()) { return super.decodeFromContents(p10cr, in_er); }
            if(classType == popdecc.getClassType() && tagNumber == popdecc.getTagNumber()) { return super.decodeFromContents(popdecc, in_er); }
            if(classType == popdecr.getClassType() && tagNumber == popdecr.getTagNumber()) { return super.decodeFromContents(popdecr, in_er); }
            if(classType == kur.getClassType() && tagNumber == kur.getTagNumber()) { return super.decodeFromContents(kur, in_er); }
            if(classType == kup.getClassType() && tagNumber == kup.getTagNumber()) { return super.decodeFromContents(kup, in_er); }
            if(classType == krr.getClassType() && tagNumber == krr.getTagNumber()) { return super.decodeFromContents(krr, in_er); }
            if(classType == krp.getClassType() && tagNumber == krp.getTagNumber()) { return super.decodeFromContents(krp, in_er); }
            if(classType == rr.getClassType() && tagNumber == rr.getTagNumber()) { return super.decodeFromContents(rr, in_er); }
            if(classType == rp.getClassType() && tagNumber == rp.getTagNumber()) { return super.decodeFromContents(rp, in_er); }
            if(classType == ccr.getClassType() && tagNumber == ccr.getTagNumber()) { return super.decodeFromContents(ccr, in_er); }
            if(classType == ccp.getClassType() && tagNumber == ccp.getTagNumber()) { return super.decodeFromContents(ccp, in_er); }
            if(classType == ckuann.getClassType() && tagNumber == ckuann.getTagNumber()) { return super.decodeFromContents(ckuann, in_er); }
            if(classType == cann.getClassType() && tagNumber == cann.getTagNumber()) { return super.decodeFromContents(cann, in_er); }
            if(classType == rann.getClassType() && tagNumber == rann.getTagNumber()) { return super.decodeFromContents(rann, in_er); }
            if(classType == crlann.getClassType() && tagNumber == crlann.getTagNumber()) { return super.decodeFromContents(crlann, in_er); }
            if(classType == conf.getClassType() && tagNumber == conf.getTagNumber()) { return super.decodeFromContents(conf, in_er); }
            if(classType == nested.getClassType() && tagNumber == nested.getTagNumber()) { return super.decodeFromContents(nested, in_er); }
            if(classType == genm.getClassType() && tagNumber == genm.getTagNumber()) { return super.decodeFromContents(genm, in_er); }
            if(classType == genp.getClassType() && tagNumber == genp.getTagNumber()) { return super.decodeFromContents(genp, in_er); }
            if(classType == error.getClassType() && tagNumber == error.getTagNumber()) { return super.decodeFromContents(error, in_er); }
            // An unmatched tag reports failure with nothing decoded, as empty contents do.
            return false;
        }
        catch (CSASN1Exception ex) {
            // Only CSASN1Exception is caught and rethrown. Unlike makeContents, runtime exceptions
            // are not wrapped here; they leave the method as they are.
            throw ex;
        }
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");        
        try {
            if(oMech != null) { super.buildMap(); }
            // The title is reset to this body's name before every item, so each item starts from
            // "PKIBody" whatever title the previous item's get left on io_oEncoded.
            io_oEncoded.setTitle(getNameOfIdentifier());
            ir.get(io_oEncoded, oMech, "ir");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ip.get(io_oEncoded, oMech, "ip");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cr.get(io_oEncoded, oMech, "cr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cp.get(io_oEncoded, oMech, "cp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            p10cr.get(io_oEncoded, oMech, "p10cr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            popdecc.get(io_oEncoded, oMech, "popdecc");
            io_oEncoded.setTitle(getNameOfIdentifier());
            popdecr.get(io_oEncoded, oMech, "popdecr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            kur.get(io_oEncoded, oMech, "kur");
            io_oEncoded.setTitle(getNameOfIdentifier());
            kup.get(io_oEncoded, oMech, "kup");
            io_oEncoded.setTitle(getNameOfIdentifier());
            krr.get(io_oEncoded, oMech, "krr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            krp.get(io_oEncoded, oMech, "krp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rr.get(io_oEncoded, oMech, "rr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rp.get(io_oEncoded, oMech, "rp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ccr.get(io_oEncoded, oMech, "ccr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ccp.get(io_oEncoded, oMech, "ccp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ckuann.get(io_oEncoded, oMech, "ckuann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cann.get(io_oEncoded, oMech, "cann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rann.get(io_oEncoded, oMech, "rann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlann.get(io_oEncoded, oMech, "crlann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            conf.get(io_oEncoded, oMech, "conf");
            io_oEncoded.setTitle(getNameOfIdentifier());
            nested.get(io_oEncoded, oMech, "nested");
            io_oEncoded.setTitle(getNameOfIdentifier());
            genm.get(io_oEncoded, oMech, "genm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            genp.get(io_oEncoded, oMech, "genp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            error.get(io_oEncoded, oMech, "error");
        }
        catch (Exception ex) {
            // A failure in any item is logged and swallowed. The items after it are skipped, and
            // the caller gets no signal that this happened.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }    
    
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");        
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            ir.set(io_oEncoded, oMech, "ir");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ip.set(io_oEncoded, oMech, "ip");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cr.set(io_oEncoded, oMech, "cr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cp.set(io_oEncoded, oMech, "cp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            p10cr.set(io_oEncoded, oMech, "p10cr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            popdecc.set(io_oEncoded, oMech, "popdecc");
            io_oEncoded.setTitle(getNameOfIdentifier());
            popdecr.set(io_oEncoded, oMech, "popdecr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            kur.set(io_oEncoded, oMech, "kur");
            io_oEncoded.setTitle(getNameOfIdentifier());
            kup.set(io_oEncoded, oMech, "kup");
            io_oEncoded.setTitle(getNameOfIdentifier());
            krr.set(io_oEncoded, oMech, "krr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            krp.set(io_oEncoded, oMech, "krp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rr.set(io_oEncoded, oMech, "rr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rp.set(io_oEncoded, oMech, "rp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ccr.set(io_oEncoded, oMech, "ccr");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ccp.set(io_oEncoded, oMech, "ccp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ckuann.set(io_oEncoded, oMech, "ckuann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            cann.set(io_oEncoded, oMech, "cann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rann.set(io_oEncoded, oMech, "rann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            crlann.set(io_oEncoded, oMech, "crlann");
            io_oEncoded.setTitle(getNameOfIdentifier());
            conf.set(io_oEncoded, oMech, "conf");
            io_oEncoded.setTitle(getNameOfIdentifier());
            nested.set(io_oEncoded, oMech, "nested");
            io_oEncoded.setTitle(getNameOfIdentifier());
            genm.set(io_oEncoded, oMech, "genm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            genp.set(io_oEncoded, oMech, "genp");
            io_oEncoded.setTitle(getNameOfIdentifier());
            error.set(io_oEncoded, oMech, "error");
        }
        catch (Exception ex) {
            // As in get, an exception stops the walk at the failing item and is only logged.
            // Earlier items keep what their set gave them, and later items are left untouched.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }    
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
