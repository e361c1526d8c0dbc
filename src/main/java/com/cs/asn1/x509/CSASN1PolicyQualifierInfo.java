/*
 * Models one policy qualifier: an identifier followed by a qualifier of any ASN.1 type, held in a
 * CSASN1Any. makeContents and decodeContents process the identifier first and the qualifier second
 * through the inherited content helpers, so the two orders must stay aligned. get and set exchange
 * both fields with an EncodedFormat under the name PolicyQualifierInfo; get builds the inherited
 * map only when given a POMechanism. Copying shares the source's item instances.
 */
package com.cs.asn1.x509;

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

    @TagName
    public CSASN1Item<CSASN1PolicyQualifierId> policyqualifierid = new CSASN1Item<>(CSASN1PolicyQualifierId.class, 0,
            CSASN1Item.strNull);
    /**
     * The CSASN1Any type lets this field hold whatever ASN.1 value follows the identifier.
     */
    @TagName
    public CSASN1Item<CSASN1Any> qualifier = new CSASN1Item<>(CSASN1Any.class, 0, CSASN1Item.strNull);

    public CSASN1PolicyQualifierInfo() {
        nameOfIdentifier = "PolicyQualifierInfo";
    }

    /**
     * Both items are taken by reference from in_copy, so the copy and the source share them. Any
     * exception is logged at FATAL and not rethrown.
     */
    public CSASN1PolicyQualifierInfo (CSASN1PolicyQualifierInfo in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyQualifierInfo()");

        try {
            nameOfIdentifier = "PolicyQualifierInfo";
            policyqualifierid = in_copy.policyqualifierid;
            qualifier = in_copy.qualifier;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PolicyQualifierInfo in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        policyqualifierid = in_copy.policyqualifierid;
        qualifier = in_copy.qualifier;
    }

    /**
     * The qualifier is added only after the identifier succeeds. The return value is false if
     * either add fails. Unexpected exceptions are logged and rethrown as CSASN1Exception code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            if (!addToContents(policyqualifierid, in_er))
                return false;
            if (addToContents(qualifier, in_er))
                return true;
            return false;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(),
                                                                     "unknow exception", ex);
        }
    }

    /**
     * Nothing is decoded and false is returned when contents is empty. Otherwise the identifier
     * and then the qualifier are read in write order, and only CSASN1Exception is caught.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0)
                return false;

            decodeFromContents(policyqualifierid, in_er);
            decodeFromContents(qualifier, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // The inherited map is built only with a non-null mechanism.
            if (oMech != null)
                super.buildMap();

            // The title is reset before each field so both are recorded under this sequence's
            // name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            policyqualifierid.get(io_oEncoded, oMech, "policyqualifierid");

            io_oEncoded.setTitle(getNameOfIdentifier());
            qualifier.get(io_oEncoded, oMech, "qualifier");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Same field order and title handling as get, without building the map. Exceptions are logged
     * and swallowed.
     */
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

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
