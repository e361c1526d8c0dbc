/*
 * Models an ASN.1 SEQUENCE that pairs a policy qualifier identifier with a qualifier value of any
 * type, held as CSASN1Any. makeContents appends the identifier and then the qualifier to the
 * inherited contents, and decodeContents reads them back in that same order, so the two must
 * change together. get and set carry both items to and from an EncodedFormat and a POMechanism
 * under this type's name. CSASN1PolicyQualifiers collects instances of this type.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyQualifierInfo extends CSASN1Sequence {
// componenti
    @TagName
    public CSASN1Item<CSASN1PolicyQualifierId> policyqualifierid = new CSASN1Item<CSASN1PolicyQualifierId>(CSASN1PolicyQualifierId.class, 0,
            CSASN1Item.strNull);
    /**
     * Because the type is CSASN1Any, this class accepts any encoded value here and does not check
     * it against the identifier.
     */
    @TagName
    public CSASN1Item<CSASN1Any> qualifier = new CSASN1Item<CSASN1Any>(CSASN1Any.class, 0, CSASN1Item.strNull);

// costruttore di default
    public CSASN1PolicyQualifierInfo() {
        nameOfIdentifier = "PolicyQualifierInfo";
    }

// costruttore di copia
    public CSASN1PolicyQualifierInfo(CSASN1PolicyQualifierInfo in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyQualifierInfo()");
        try {
            nameOfIdentifier = "PolicyQualifierInfo";
            // Both items are shared by reference with in_copy, so a change made to a component
            // through either object shows in both.
            policyqualifierid = in_copy.policyqualifierid;
            qualifier = in_copy.qualifier;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

// metodo di copia
    public void copy(CSASN1PolicyQualifierInfo in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        policyqualifierid = in_copy.policyqualifierid;
        qualifier = in_copy.qualifier;
    }

// creazione del campo 'contents'
    public boolean makeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // The identifier goes in before the qualifier, which is the order decodeContents
            // expects; a false from either append ends the method with false.
            if (addToContents(policyqualifierid, in_er) == false)
                return false;
            if (addToContents(qualifier, in_er) == false)
                return false;
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            // Any exception other than CSASN1Exception is logged and wrapped in a CSASN1Exception,
            // so callers only have to handle that one type.
            throw new CSASN1Exception(999L,
                    getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

// decodifica dell'attributo 'contents'
    public boolean decodeContents(byte in_er)
            throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false before anything is read, so both items keep their
            // earlier values; other runtime exceptions are not wrapped here.
            if (contents.size() <= 0)
                return false;
            decodeFromContents(policyqualifierid, in_er);
            decodeFromContents(qualifier, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

// metodo get() di salvataggio su mechanism
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a mechanism is given; with a null oMech both items are still
            // written to io_oEncoded.
            if (oMech != null)
                super.buildMap();
            io_oEncoded.setTitle(getNameOfIdentifier());
            policyqualifierid.get(io_oEncoded, oMech, "policyqualifierid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            qualifier.get(io_oEncoded, oMech, "qualifier");
        } catch (Exception ex) {
            // Failures are only logged, so a partial write can go unnoticed by the caller.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

// metodo set() su mechanism
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            policyqualifierid.set(io_oEncoded, oMech, "policyqualifierid");
            io_oEncoded.setTitle(getNameOfIdentifier());
            qualifier.set(io_oEncoded, oMech, "qualifier");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
