/*
 * Represents the AuthInfo CHOICE: sender, a GeneralName under tag [0], or publickeymac, a
 * PKMACValue. Decoding picks whichever alternative's class and tag equal those decoded for this
 * object, and sender is tested first. Encoding, get and set visit both fields, sender first. The
 * copy constructor and copy share the item objects with the source.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AuthInfo extends CSASN1Choice {

    /*
     * AuthInfo ::= CHOICE { sender [0] GeneralName, publicKeyMAC PKMACValue }
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1GeneralName>> sender = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1PKMACValue> publickeymac = new CSASN1Item<>(CSASN1PKMACValue.class, 0, CSASN1Item.strNull);

    public CSASN1AuthInfo() {
        super();
        nameOfIdentifier = "AuthInfo";
    }

    /**
     * Reference assignments: both objects share the sender and publickeymac items after the copy.
     */
    public CSASN1AuthInfo(CSASN1AuthInfo in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1AuthInfo()");
        
        try {
            nameOfIdentifier = "AuthInfo";
            this.sender = in_copy.sender;
            this.publickeymac = in_copy.publickeymac;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }    
    }

    public void copy(CSASN1AuthInfo in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        sender = in_copy.sender;
        this.publickeymac = in_copy.publickeymac;
        
    }

    /**
     * Both alternatives go to addToContents. The result is false if sender is rejected; otherwise
     * it is the result of adding publickeymac. A CSASN1Exception is rethrown, and any other
     * exception is wrapped with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(this.sender, in_er)){
                return false;
            }
            if (addToContents(this.publickeymac, in_er)){
                return true;
            }
            return false;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    /**
     * Decodes the alternative whose class and tag match the decoded ones.
     *
     * @param in_er
     * @return false if there are no contents
     * @throws com.cs.asn1.CSASN1Exception
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false, and no alternative is decoded.
            if (this.contents.size() <= 0) {
                return false;
            }
            // classType and tagNumber hold what was decoded for this CHOICE. If they equal
            // sender's class and tag, sender is decoded and its result returned, and publickeymac
            // is not tried.
            if( (this.classType == sender.getClassType()) && (this.tagNumber == sender.getTagNumber())){
                return super.decodeFromContents(sender, in_er);
            }
            // Reached only when sender did not match, so if both alternatives reported the same
            // class and tag, sender would still win.
            if( (this.classType == publickeymac.getClassType()) && (this.tagNumber == publickeymac.getTagNumber())){
                return super.decodeFromContents(publickeymac, in_er);
            }
            // When neither alternative matches, the result is false with no item decoded.
            return false;
        } catch (CSASN1Exception ex) {
            throw ex;
        }

    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {

            // The map is built only when a mechanism is given. The keys "sender" and
            // "publickeymac" must match those that set reads.
            if (oMech != null){
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());

            this.sender.get(io_oEncoded, oMech, "sender");
            // The title is reset so that publickeymac is written under AuthInfo's title even if
            // sender.get changed it.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.publickeymac.get(io_oEncoded, oMech, "publickeymac");
            
          
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Reads both alternatives back under the same title and keys that get wrote, without building
     * the map.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try {

            io_oEncoded.setTitle(getNameOfIdentifier());

            this.sender.set(io_oEncoded, oMech, "sender");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.publickeymac.set(io_oEncoded, oMech, "publickeymac");

            
            
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
