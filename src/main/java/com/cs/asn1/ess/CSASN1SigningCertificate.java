/*
 * Models a signing-certificate sequence with two fields, a sequence of certificate identifiers and
 * a policies structure, and converts them to and from the inherited contents. makeContents adds
 * certs and then policies, and decodeContents reads them in that same order, so swapping them
 * would change the encoding. get and set move both fields through an EncodedFormat under this
 * structure's title. The copy constructor and copy share the field objects with their source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SigningCertificate
extends CSASN1Sequence
{

    /**
     * Holds the list of ESSCertID entries; it is encoded before policies.
     */
    @TagName
    public CSASN1Item<CSASN1SigningCertificateCerts> certs = new CSASN1Item<CSASN1SigningCertificateCerts>(CSASN1SigningCertificateCerts.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1SigningCertificatePolicies> policies = new CSASN1Item<CSASN1SigningCertificatePolicies>(CSASN1SigningCertificatePolicies.class, 1, CSASN1Item.strNull);

    public CSASN1SigningCertificate() {

        super();
        this.nameOfIdentifier = "SigningCertificate";

    }

    public CSASN1SigningCertificate(CSASN1SigningCertificate in_copy) {

        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SigningCertificate()");
        try {
            this.nameOfIdentifier = "SigningCertificate";
            // Assigns references, so both objects hold the same certs and policies items.
            this.certs = in_copy.certs;
            this.policies = in_copy.policies;
        }
        catch(Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }

    }

    public void	copy(CSASN1SigningCertificate in_copy) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.certs = in_copy.certs;
        this.policies = in_copy.policies;

    }

    public boolean	makeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try {

            // Stops at the first failing field: if certs cannot be added, policies is skipped and
            // false is returned.
            if(!this.addToContents(this.certs, in_er)) return false;
            if(this.addToContents(this.policies, in_er)) return true;
            return false;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Non-ASN.1 exceptions are logged and rethrown as a CSASN1Exception with code 999.
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);

        }

    }

    public boolean	decodeContents(byte in_er)
    throws CSASN1Exception {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try {

            // Empty contents give false and leave both fields untouched; otherwise both fields are
            // decoded in order and any CSASN1Exception passes through.
            if(this.contents.size() <= 0) return false;
            this.decodeFromContents(this.certs, in_er);
            this.decodeFromContents(this.policies, in_er);
            return true;

        }
        catch(CSASN1Exception ex) {

            throw ex;

        }

    }

    public void		get(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try {

            // The field map is built only when a mechanism is supplied.
            if(oMech != null) super.buildMap();
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certs.get(io_oEncoded, oMech, "certs");
            // The title is restored before policies, so policies starts from this structure's name
            // just as certs did.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.policies.get(io_oEncoded, oMech, "policies");

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);

        }

    }

    public void		set(EncodedFormat io_oEncoded, POMechanism oMech) {

        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try {

            // Mirrors get in the same field order, without building the map; failures are logged,
            // not thrown.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.certs.set(io_oEncoded, oMech, "certs");
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            this.policies.set(io_oEncoded, oMech, "policies");

        }
        catch(Exception ex) {

            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);

        }

    }

    /**
     * Clone
     *
     * @return A clone of this object
     * @exception CloneNotSupportedException thrown if cloning this object is not supported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();

    }

}
