/*
 * Encodes issuer and then serialnumber into the contents, and decodes them in that same order. get
 * and set exchange both fields with an EncodedFormat under the keys "issuer" and "serialnumber".
 * When get receives a persistence mechanism, it builds the superclass map first. The copy
 * constructor and copy assign the source's item objects, so the two instances share them.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * -- Identifies a particular certificate. The referenced certificate
 * may either exist or be yet to be issued. 
 * CertId ::= SEQUENCE {
 * issuer           GeneralName,
 * serialNumber     INTEGER }
 */
public class CSASN1CertId extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1GeneralName> issuer = new CSASN1Item<>(CSASN1GeneralName.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> serialnumber = new CSASN1Item<>(CSASN1Integer.class, 0, CSASN1Item.strNull);

    public CSASN1CertId() {
        super();
        nameOfIdentifier = "CertId";
    }

    /**
     * The fields are assigned by reference, so the new object and in_copy share both items; an
     * exception here is logged rather than thrown.
     */
    public CSASN1CertId(CSASN1CertId in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertId()");

        try {
            this.nameOfIdentifier = "CertId";
            this.issuer = in_copy.issuer;
            this.serialnumber = in_copy.serialnumber;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1CertId in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        
        super.copy(in_copy);
        
        this.issuer = in_copy.issuer;
        this.serialnumber = in_copy.serialnumber;
    }

    /**
     * Returns false as soon as addToContents rejects an item, so serialnumber is never added after
     * a rejected issuer. A CSASN1Exception passes through, and any other exception is wrapped with
     * code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            if (!addToContents(this.issuer, in_er)) {
                return false;
            }
            if( !addToContents(this.serialnumber, in_er)){
                return false;
            }
           
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }

        
        return true;
    }

    /**
     * Decodes the issuer and the serial number from the contents.
     *
     * @param in_er
     * @return false if there are no contents
     * @throws com.cs.asn1.CSASN1Exception
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false, and both fields keep their earlier values.
            if (this.contents.size() <= 0) {
                return false;
            }
            // The decode order must match makeContents: issuer first, then serialnumber.
            super.decodeFromContents(this.issuer, in_er);
            super.decodeFromContents(this.serialnumber, in_er);
        } catch (CSASN1Exception ex) {
            throw ex;
        }
        return true;
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        
        try {
            // The map is built only for a persistence mechanism; a plain EncodedFormat exchange
            // skips it.
            if (oMech != null){
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.issuer.get(io_oEncoded, oMech, "issuer");
            // The title is reset so that serialnumber is written under CertId's title even if
            // issuer.get changed it.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.serialnumber.get(io_oEncoded, oMech, "serialnumber");

        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    /**
     * Mirrors get field by field with the same keys, without building the map.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.issuer.set(io_oEncoded, oMech, "issuer");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.serialnumber.set(io_oEncoded, oMech, "serialnumber");

        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }

    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
