/*
 * Models an ASN.1 SEQUENCE of two policy identifiers, one for the issuer domain and one for the
 * subject domain, each wrapped in a CSASN1Item typed to CSASN1CertPolicyId. makeContents appends
 * the two items to the inherited contents in a fixed order, and decodeContents reads them back in
 * that same order, so the two methods must change together. get and set walk the same two items
 * against an EncodedFormat and a POMechanism, using this type's identifier name as the title.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyMapping extends CSASN1Sequence {
// componenti
    @TagName
    public CSASN1Item<CSASN1CertPolicyId> issuerdomainpolicy = new CSASN1Item<CSASN1CertPolicyId>(CSASN1CertPolicyId.class, 0,
            CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1CertPolicyId> subjectdomainpolicy = new CSASN1Item<CSASN1CertPolicyId>(CSASN1CertPolicyId.class, 0,
            CSASN1Item.strNull);

// costruttore di default
    public CSASN1PolicyMapping() {
        // Only the identifier name is set here, because the field initializers have already
        // created both items; getNameOfIdentifier returns this name and get and set use it as the
        // title.
        nameOfIdentifier = "PolicyMapping";
    }

// costruttore di copia
    public CSASN1PolicyMapping(CSASN1PolicyMapping in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyMapping()");
        try {
            nameOfIdentifier = "PolicyMapping";
            // The items are assigned by reference, so the new object and in_copy share the same
            // CSASN1Item instances, and a change made through one is seen through the other.
            issuerdomainpolicy = in_copy.issuerdomainpolicy;
            subjectdomainpolicy = in_copy.subjectdomainpolicy;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

// metodo di copia
    public void copy(CSASN1PolicyMapping in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        issuerdomainpolicy = in_copy.issuerdomainpolicy;
        subjectdomainpolicy = in_copy.subjectdomainpolicy;
    }

// creazione del campo 'contents'
    public boolean makeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The issuer policy goes in before the subject policy, which is the order
            // decodeContents reads them in; if either append returns false, the method stops at
            // once and returns false.
            if (addToContents(issuerdomainpolicy, in_er) == false)
                return false;
            if (addToContents(subjectdomainpolicy, in_er) == false)
                return false;
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L,
                    getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

// decodifica dell'attributo 'contents'
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With empty contents there is nothing to decode, so the method returns false and both
            // items keep their earlier values.
            if (contents.size() <= 0)
                return false;
            // Unlike makeContents, this method does not wrap other exceptions, so a runtime
            // exception from decoding reaches the caller unchanged.
            decodeFromContents(issuerdomainpolicy, in_er);
            decodeFromContents(subjectdomainpolicy, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

// metodo get() di salvataggio su mechanism
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a mechanism is given; with a null oMech the items are still
            // written to io_oEncoded.
            if (oMech != null)
                super.buildMap();
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerdomainpolicy.get(io_oEncoded, oMech, "issuerdomainpolicy");
            // The title is set again before the second item, so both items are written under this
            // type's identifier name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            subjectdomainpolicy.get(io_oEncoded, oMech, "subjectdomainpolicy");
        } catch (Exception ex) {
            // Failures are only logged and the caller gets no signal; anything the first item
            // already wrote stays written.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

// metodo set() su mechanism
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuerdomainpolicy.set(io_oEncoded, oMech, "issuerdomainpolicy");
            io_oEncoded.setTitle(getNameOfIdentifier());
            subjectdomainpolicy.set(io_oEncoded, oMech, "subjectdomainpolicy");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
