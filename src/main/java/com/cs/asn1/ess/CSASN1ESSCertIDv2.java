/*
 * Maps a three-field ASN.1 SEQUENCE (hash algorithm, certificate hash, optional issuer serial)
 * onto a CSASN1Sequence, with one CSASN1Item per field. makeContents encodes the items in that
 * fixed order into the inherited contents, and decodeContents reads them back in the same order.
 * get and set move each item to or from an EncodedFormat under its field name, setting this
 * structure's title before each one. The hash-algorithm item is built with an
 * AlgorithmIdentifierWithSHA2Default buffer, while the other two get CSASN1Item.strNull. Copying,
 * by constructor or by copy, makes both objects refer to the same item objects.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ESSCertIDv2 ::= SEQUENCE {
 *      hashAlgorithm		  AlgorithmIdentifier DEFAULT {algorithm id-sha256},
 *      certHash		      Hash,
 *      issuerSerial		  IssuerSerial OPTIONAL }
 */
public class CSASN1ESSCertIDv2 extends CSASN1Sequence {
	//////////////////////////////////////
	// Set of local data
	//////////////////////////////////////

	/******************************************
	* hashAlgorithm AlgorithmIdentifier DEFAULT {algorithm id-sha256},
	******************************************/
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> hashalgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(CSASN1AlgorithmIdentifier.class, 2, new AlgorithmIdentifierWithSHA2Default());

	/******************************************
	* certHash Hash,
	******************************************/
	@TagName
	public CSASN1Item<CSASN1Hash> certhash = new CSASN1Item<CSASN1Hash>(CSASN1Hash.class, 0, CSASN1Item.strNull);

	/******************************************
	* issuerSerial IssuerSerial OPTIONAL 
	******************************************/
	@TagName
	public CSASN1Item<CSASN1IssuerSerial> issuerserial = new CSASN1Item<CSASN1IssuerSerial>(CSASN1IssuerSerial.class, 1, CSASN1Item.strNull);

	//////////////////////////////////////
	// Implementation of methods
	//////////////////////////////////////

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSCertIDv2 () {
        super();
        // Both constructors set the same name, so a new object and a copied one carry the same
        // label.
        nameOfIdentifier = "ESSCertIDv2";
    }

	/**
	 * DER encoding of the AlgorithmIdentifier for SHA-256 with NULL parameters.
	 */
	public class AlgorithmIdentifierWithSHA2Default extends Buffer {
		/**
		 * As a non-static inner class, each instance is tied to an enclosing CSASN1ESSCertIDv2,
		 * which is why it can be created in the hashalgorithm field initialiser.
		 */
		public AlgorithmIdentifierWithSHA2Default () {
			super();
			// Fixed 15-byte array that is appended to the buffer once, so every instance holds
			// exactly the same bytes.
			byte b[] = {0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00};
			add(b);
		}
	}


    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSCertIDv2 (CSASN1ESSCertIDv2 in_copy) {
        // super(in_copy) must come first; the assignments below then replace this object's newly
        // built items with in_copy's own item references, so afterwards both objects refer to the
        // same CSASN1Item instances.
        super(in_copy);

	    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSCertIDv2()");
        try {
            nameOfIdentifier = "ESSCertIDv2";
			hashalgorithm = in_copy.hashalgorithm;
			certhash = in_copy.certhash;
			issuerserial = in_copy.issuerserial;
        }
        catch (Exception ex) {
	        Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /******************************************
    ****************** copy *******************
    ******************************************/
    public void copy (CSASN1ESSCertIDv2 in_copy) {
	    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	    // Parent state is copied first, then the three items are taken by reference from in_copy,
	    // as in the copy constructor.
	    super.copy(in_copy);
		hashalgorithm = in_copy.hashalgorithm;
		certhash = in_copy.certhash;
		issuerserial = in_copy.issuerserial;
	}

    /******************************************
    ************** makeContents ***************
    ******************************************/
    public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
			// The order of these calls fixes the field order of the encoding: hashalgorithm, then
			// certhash, then issuerserial. The first addToContents that returns false ends the
			// method with false, and later fields are not added.
			if (addToContents(hashalgorithm, in_er) == false) return false;
			if (addToContents(certhash, in_er) == false) return false;
			if (addToContents(issuerserial, in_er) == false) return false;
        } 
		catch (CSASN1Exception ex) { 
			// A CSASN1Exception from an item passes through unchanged, so it is not wrapped again
			// below.
			throw ex; 
		}
        catch (Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
		    // Any other exception is logged at FATAL and turned into a CSASN1Exception with code
		    // 999 and this class's canonical name. Callers therefore only have to handle one
		    // exception type.
		    throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
	    }
	    // Reached only when all three addToContents calls returned true.
	    return true;
	}


 
    /******************************************
    ************** decodeContents *************
    ******************************************/
    public boolean decodeContents (byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // An empty contents buffer gives false before any field is touched.
            if (contents.size() <= 0) return false;
			
			// Fields are read in the order makeContents wrote them. Their boolean results are not
			// checked, so once contents is non-empty the method returns true unless a
			// CSASN1Exception is thrown.
			decodeFromContents(hashalgorithm, in_er);
			decodeFromContents(certhash, in_er);
			decodeFromContents(issuerserial, in_er);
        }
        catch (CSASN1Exception ex) { 
            throw ex; 
        }
	    return true;
    }


	//////////////////////////////////////
	// Methods get and set
	//////////////////////////////////////

    /******************************************
    *************** get(POMechanism) **********
    ******************************************/
    public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try {
            // buildMap runs only when a mechanism is supplied; with oMech null, each item's get is
            // still called.
            if (oMech != null) super.buildMap();

			// The title is set again before every item, so each field is written under this
			// structure's name whatever the previous item call left as the title.
			io_oEncoded.setTitle(getNameOfIdentifier());
			hashalgorithm.get(io_oEncoded, oMech, "hashalgorithm");

			io_oEncoded.setTitle(getNameOfIdentifier());
			certhash.get(io_oEncoded, oMech, "certhash");

			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.get(io_oEncoded, oMech, "issuerserial");
		}
        catch (Exception ex) {
            // Exceptions are logged and swallowed, so the caller gets no signal, and io_oEncoded
            // may hold only the fields handled before the failure.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
	}

    /******************************************
    ****************** set ********************
    ******************************************/
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
        // Unlike get, set does not call buildMap first.
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The field-name keys match the ones get uses, so values written by get can be read
			// back here under the same names.
			hashalgorithm.set(io_oEncoded, oMech, "hashalgorithm");

			io_oEncoded.setTitle(getNameOfIdentifier());
			certhash.set(io_oEncoded, oMech, "certhash");

			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerserial.set(io_oEncoded, oMech, "issuerserial");
        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    }

	//////////////////////////////////////
	// Clone
	//////////////////////////////////////

    /**
     * This method returns the copy of current object.
     * 
     */
    public Object clone() throws CloneNotSupportedException {
        // No per-field handling here, so how the items are copied depends wholly on the parent's
        // clone.
        return super.clone();
    }
}
