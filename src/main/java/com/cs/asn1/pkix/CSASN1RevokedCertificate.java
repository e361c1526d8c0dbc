/*
 * Models one entry of a revoked-certificate list as an ASN.1 sequence of three items: a
 * certificate serial number, a revocation time and entry extensions. makeContents encodes the
 * items in declaration order and decodeContents reads them back in that same order, so the two
 * must stay in step. get and set walk the same three items against an EncodedFormat and
 * POMechanism, labelling each under this type's identifier name. The copy constructor and copy()
 * take over the source's item objects rather than duplicating them.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.util.encode.EncodedFormat;

public class CSASN1RevokedCertificate extends CSASN1Sequence {

    // Fields (coded in TagName format)
    @TagName
    public CSASN1Item<CSASN1CertificateSerialNumber> usercertificate = new CSASN1Item(CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull); // UserCertificate
    @TagName
    public CSASN1Item<CSASN1Time> revocationdate = new CSASN1Item(CSASN1Time.class, 0, CSASN1Item.strNull); // RevocationDate
    @TagName
    public CSASN1Item<CSASN1Extensions> crlentryextensions = new CSASN1Item(CSASN1Extensions.class, 1, CSASN1Item.strNull); // CRLEntryExtensions

    /**
     * Only the identifier name is set here; the three items come from the field initialisers.
     */
    public CSASN1RevokedCertificate(){
        this.nameOfIdentifier = "RevokedCertificate";
    }
    public CSASN1RevokedCertificate(CSASN1RevokedCertificate in_copy){
        super(in_copy);
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "CSASN1RevokedCertificate()");
        try{
	    this.nameOfIdentifier = "RevokedCertificate";
            // Plain reference assignment, so after copying both objects hold the same CSASN1Item
            // instances and a change made through one is seen by the other.
            this.usercertificate = in_copy.usercertificate;
            this.revocationdate = in_copy.revocationdate;
            this.crlentryextensions = in_copy.crlentryextensions;
        }catch (Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "constructor()",ex);
        }
    }
    public void copy(CSASN1RevokedCertificate in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, items are shared with in_copy, not duplicated.
        this.usercertificate = in_copy.usercertificate;
        this.revocationdate = in_copy.revocationdate;
        this.crlentryextensions = in_copy.crlentryextensions;
    }
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "makeContents()");
        try{
            // Stops at the first item addToContents rejects and returns false, so the items after
            // it are not added to the contents.
            if(!this.addToContents(this.usercertificate,in_er))return false;
            if(!this.addToContents(this.revocationdate,in_er))return false;
            if(!this.addToContents(this.crlentryextensions,in_er))return false;
            return true;
        }catch(CSASN1Exception ex){
            throw ex;
        }catch (Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "makeContents()",ex);
	    // Any non-ASN.1 exception is logged and rethrown as a CSASN1Exception with code 999, so
	    // callers only have to catch one exception type.
	    throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "decodeContents()");
        try{
	    // An empty contents list means there is nothing to decode, and the method reports that
	    // with false instead of throwing.
	    if(this.contents.size() <= 0) return false;
            // Reads the items in the same order makeContents wrote them; the results of
            // decodeFromContents are ignored, so only exceptions stop decoding.
            this.decodeFromContents(this.usercertificate,in_er);
            this.decodeFromContents(this.revocationdate,in_er);
            this.decodeFromContents(this.crlentryextensions,in_er);
            return true;
	}catch(CSASN1Exception ex){
	    throw ex;
        }
    }
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(oMech)");
        try {
	    // The map is built only when a persistence mechanism is supplied.
	    if(oMech != null) super.buildMap();
            // The title is set again before each item, so whatever an item's get leaves in
            // io_oEncoded does not carry over to the next item's label.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.usercertificate.get(io_oEncoded, oMech, "usercertificate");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revocationdate.get(io_oEncoded, oMech, "revocationdate");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crlentryextensions.get(io_oEncoded, oMech, "crlentryextensions");

        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "get()",ex);
        }
    }
    /**
     * Mirrors get(), but buildMap is never called here.
     */
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.usercertificate.set(io_oEncoded, oMech, "usercertificate");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.revocationdate.set(io_oEncoded, oMech,"revocationdate");

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.crlentryextensions.set(io_oEncoded, oMech, "crlentryextensions");

        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "set()",ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
