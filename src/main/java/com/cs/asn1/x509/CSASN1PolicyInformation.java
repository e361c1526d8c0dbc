/*
 * Models the two-field PolicyInformation sequence: a certificate policy identifier followed by its
 * policy qualifiers, each held in a CSASN1Item. makeContents and decodeContents handle the two
 * items in that fixed order through the inherited addToContents and decodeFromContents, so
 * encoding and decoding must keep the same order. get and set move both items to and from an
 * EncodedFormat under the sequence's name. get first builds the inherited map when a POMechanism
 * is given. The copy constructor and copy take the source's item references, so both objects share
 * the same items.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1PolicyInformation extends CSASN1Sequence {

    /**
     * First element in both the encoding and the decoding order.
     */
    @TagName
    public CSASN1Item<CSASN1CertPolicyId> policyidentifier = new CSASN1Item<>(CSASN1CertPolicyId.class, 0,
            CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1PolicyQualifiersInfo> policyqualifiers = new CSASN1Item<>(CSASN1PolicyQualifiersInfo.class,
            1, CSASN1Item.strNull);

    public CSASN1PolicyInformation() {
        nameOfIdentifier = "PolicyInformation";
    }

    /**
     * After super(in_copy), the name is set again and both item references come from in_copy, so
     * later changes to an item show in both objects. Any exception is logged at FATAL and
     * swallowed, which can leave the object partly copied.
     */
    public CSASN1PolicyInformation (CSASN1PolicyInformation in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1PolicyInformation()");

        try {
            nameOfIdentifier = "PolicyInformation";
            policyidentifier = in_copy.policyidentifier;
            policyqualifiers = in_copy.policyqualifiers;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1PolicyInformation in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        policyidentifier = in_copy.policyidentifier;
        policyqualifiers = in_copy.policyqualifiers;
    }

    /**
     * The identifier is appended before the qualifiers. If the identifier is not added, the method
     * returns false at once; otherwise it returns the qualifiers' result. CSASN1Exception passes
     * through unchanged, and any other exception is logged and wrapped in a CSASN1Exception with
     * code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

        try {
            if (!addToContents(policyidentifier, in_er))
                return false;
            if (addToContents(policyqualifiers, in_er))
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
     * With no contents, returns false and leaves both items untouched. Otherwise it decodes the
     * identifier, then the qualifiers, matching the order makeContents writes. Only
     * CSASN1Exception is caught here, so other runtime exceptions reach the caller unwrapped.
     */
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

        try {
            if (contents.size() <= 0)
                return false;

            decodeFromContents(policyidentifier, in_er);
            decodeFromContents(policyqualifiers, in_er);

            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

        try {
            // The inherited map is built only for a non-null mechanism; with null, the items still
            // receive the null mechanism.
            if (oMech != null)
                super.buildMap();

            // The title is reset to this sequence's name before each item, so every item is
            // written under it whatever title the previous item's call left.
            io_oEncoded.setTitle(getNameOfIdentifier());
            policyidentifier.get(io_oEncoded, oMech, "policyidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier());
            policyqualifiers.get(io_oEncoded, oMech, "policyqualifiers");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Mirrors get without the map step; failures are logged and never reported to the caller.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            policyidentifier.set(io_oEncoded, oMech, "policyidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier());
            policyqualifiers.set(io_oEncoded, oMech, "policyqualifiers");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
