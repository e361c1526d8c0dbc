/*
 * Models the IssuerSerial SEQUENCE as three CSASN1Item fields, issuer, serial and issueruid, and
 * every operation visits them in that order. makeContents appends them to the contents and stops
 * at the first one addToContents rejects. decodeContents reads them back in the same order, and
 * get and set pass each one to the EncodedFormat under its field name. The copy constructor and
 * copy leave the new object sharing the same item objects with its source.
 */
package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateSerialNumber;
import com.cs.asn1.pkix.CSASN1UniqueIdentifier;
import com.cs.asn1.x509.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *   This class represents IssuerSerial:
 *
	IssuerSerial  ::=  SEQUENCE  {
	 issuer         GeneralNames,
	 serial         CertificateSerialNumber,
	 issuerUID      UniqueIdentifier OPTIONAL }
 */
public class CSASN1IssuerSerial extends CSASN1Sequence {

    // Class attributs
    @TagName
    public CSASN1Item<CSASN1GeneralNames> issuer = new CSASN1Item<CSASN1GeneralNames>(CSASN1GeneralNames.class, 1, CSASN1Item.strNull);
    /**
     * Declaration, encoding, decoding and get/set all follow the order issuer, serial, issueruid;
     * reordering only the encoding or only the decoding would make the two disagree.
     */
    @TagName
    public CSASN1Item<CSASN1CertificateSerialNumber> serial = new CSASN1Item<CSASN1CertificateSerialNumber>(CSASN1CertificateSerialNumber.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1UniqueIdentifier> issueruid = new CSASN1Item<CSASN1UniqueIdentifier>(CSASN1UniqueIdentifier.class, 1, CSASN1Item.strNull);

    public CSASN1IssuerSerial() {
        nameOfIdentifier = "IssuerSerial";
    }

    public CSASN1IssuerSerial(CSASN1IssuerSerial in_copy) {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1IssuerSerial()");
        try {
            nameOfIdentifier = "IssuerSerial";
            // References are taken as they are, so both objects hold the same item instances.
            issuer = in_copy.issuer;
            serial = in_copy.serial;
            issueruid = in_copy.issueruid;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

	public void copy(CSASN1IssuerSerial in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
        issuer = in_copy.issuer;
        serial = in_copy.serial;
        issueruid = in_copy.issueruid;
	}

    public boolean makeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try {
            // A false from any element returns false at once; elements already added stay in the
            // contents.
            if (!addToContents(issuer, in_er)) return false;
            if (!addToContents(serial, in_er)) return false;
            if (!addToContents(issueruid, in_er)) return false;
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // Empty contents return false before any field is decoded.
            if (contents.size() <= 0)
                return false;
            // Results of decodeFromContents are not checked, so only a thrown CSASN1Exception
            // stops the sequence; exceptions of other types leave this method unwrapped because
            // there is no general catch.
            decodeFromContents(issuer, in_er);
            decodeFromContents(serial, in_er);
            decodeFromContents(issueruid, in_er);
            return true;
        } catch (CSASN1Exception ex) {
            throw ex;
        }
    }

    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // The inherited map is built only when a mechanism is supplied; with null the elements
            // are still written.
            if (oMech != null) super.buildMap();

            // The title is reset to this sequence's name before each element, so every element
            // call starts from it whatever the previous call left.
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuer.get(io_oEncoded, oMech, "issuer");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            serial.get(io_oEncoded, oMech, "serial");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issueruid.get(io_oEncoded, oMech, "issueruid");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try {

            // Uses the same order and field-name keys as get.
            io_oEncoded.setTitle(getNameOfIdentifier());
            issuer.set(io_oEncoded, oMech, "issuer");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            serial.set(io_oEncoded, oMech, "serial");
            
            io_oEncoded.setTitle(getNameOfIdentifier());
            issueruid.set(io_oEncoded, oMech, "issueruid");
        } catch (Exception ex) {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

	/**
	 * Delegates entirely to the superclass; the three item fields get no special handling here.
	 */
	public Object clone( ) throws CloneNotSupportedException {
		return super.clone();
	}

}
