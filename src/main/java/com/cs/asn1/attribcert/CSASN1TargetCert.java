/*
 * Represents a three-element ASN.1 SEQUENCE describing a target certificate: an issuer-serial
 * item, a GeneralName and an object digest item. makeContents adds them as targetcertificate,
 * targetname, certdigestinfo, and decodeContents reads them in the same order, so the two must be
 * kept in step. get and set move each item to or from an EncodedFormat under the "TargetCert"
 * title, get building the base-class map first when given a POMechanism. The copy constructor and
 * copy() leave both objects sharing the same items.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.x509.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TargetCert extends CSASN1Sequence{
    /**
     * Issuer-serial item; its middle constructor argument is 0, while the two items after it pass
     * 1.
     */
    @TagName
    public CSASN1Item<CSASN1IssuerSerial> targetcertificate =
            new CSASN1Item<>(CSASN1IssuerSerial.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1GeneralName> targetname =
            new CSASN1Item<>(CSASN1GeneralName.class, 1, CSASN1Item.strNull);
    /**
     * Digest-info item, last in every encode, decode, get and set pass.
     */
    @TagName
    public CSASN1Item<CSASN1ObjectDigestInfo> certdigestinfo =
            new CSASN1Item<>(CSASN1ObjectDigestInfo.class, 1, CSASN1Item.strNull);

    public CSASN1TargetCert() {
        super();
        this.nameOfIdentifier = "TargetCert";
    }


    /**
     * All three items are shared with copy, not duplicated; exceptions are logged at FATAL and
     * construction completes.
     */
    public CSASN1TargetCert(CSASN1TargetCert copy) {
        super(copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1TargetCert()");
        try{
            this.nameOfIdentifier = "TargetCert";

            this.targetcertificate = copy.targetcertificate;

            this.targetname = copy.targetname;

            this.certdigestinfo = copy.certdigestinfo;
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", e);
        }
    }


    /**
     * Same reference sharing, but exceptions reach the caller.
     */
    public void copy(CSASN1TargetCert copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(copy);
        this.targetcertificate = copy.targetcertificate;
        this.targetname = copy.targetname;
        this.certdigestinfo = copy.certdigestinfo;
    }

    /**
     * function used to create the ASN.1 .DER format
     * @param op
     * @return
     * @throws CSASN1Exception
     */



    @Override
    public boolean makeContents(byte op)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The first item that cannot be added ends the method with false; for example, a
            // failure on targetname leaves certdigestinfo unattempted.
            if (!super.addToContents(this.targetcertificate, op))
                return false;
            if (!super.addToContents(this.targetname, op))
                return false;
            if (!super.addToContents(this.certdigestinfo, op))
                return false;
            return true;
        }
        catch(CSASN1Exception e){
            // Codec errors pass through; other exceptions are logged and wrapped with code 999.
            throw e;
        }
        catch(Exception e){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",e);
            throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",e);
        }
    }



    @Override
    public boolean decodeContents(byte op) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // With empty contents, false is returned before any item is decoded.
            if(this.contents.size() <= 0)
                return false;


            // None of the three decode results is checked, so non-empty contents give true unless
            // an exception is thrown.
            super.decodeFromContents(this.targetcertificate, op);

            super.decodeFromContents(this.targetname, op);

            super.decodeFromContents(this.certdigestinfo, op);

            return true;
        }
        catch(CSASN1Exception e){
            throw e;
        }
    }

    /**
     * function used to get the data belonging to a CSASN1Sequence with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // The map is built only when a POMechanism is supplied.
            if (oMech != null)
                buildMap();

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetcertificate.get(io_oEncoded, oMech, "targetcertificate");
            // The title is reset before each item so each is read under this type's identifier.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetname.get(io_oEncoded, oMech, "targetname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            certdigestinfo.get(io_oEncoded, oMech, "certdigestinfo");
        }
        catch(Exception e){
            // Exceptions end the read and are only logged.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",e);
        }
    }

    /**
     *function used to set the data belonging to a CSASN1Sequence with the POMechanism functions
     * @param io_oEncoded
     * @param oMech
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech){
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            // Mirrors get's order but never calls buildMap.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetcertificate.set(io_oEncoded,oMech,"targetcertificate");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            targetname.set(io_oEncoded,oMech,"targetname");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            certdigestinfo.set(io_oEncoded,oMech,"certdigestinfo");
        }
        catch(Exception e){
            Logger.getLogger(getClass()).log(Level.FATAL, "set()",e);
        }
    }

    /**
     * Delegates wholly to the base class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
