/*
 * Represents an ASN.1 CHOICE between an issuer-and-serial-number item and a subject-key-identifier
 * item on top of CSASN1Choice. When decoding, only the alternative whose class type and tag number
 * equal this object's classType and tagNumber is decoded. makeContents offers both items to
 * addToContents in turn. get and set pass both items to or from an EncodedFormat under the names
 * issuerandserialnumber and subjectkeyidentifier, and copying shares the source's item objects.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1IssuerAndSerialNumber;
import com.cs.asn1.pkix.CSASN1SubjectKeyIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**	
 * EntityIdentifier ::= CHOICE {
 *      issuerAndSerialNumber IssuerAndSerialNumber,
 *      subjectKeyIdentifier SubjectKeyIdentifier }
 */
public class CSASN1EntityIdentifier extends CSASN1Choice {
	//////////////////////////////////////
	// Set of local data
	//////////////////////////////////////

	/******************************************
	* issuerAndSerialNumber IssuerAndSerialNumber
	******************************************/
	@TagName
	public CSASN1Item<CSASN1IssuerAndSerialNumber> issuerandserialnumber = new CSASN1Item<CSASN1IssuerAndSerialNumber>(CSASN1IssuerAndSerialNumber.class, 
                                                                            0, CSASN1Item.strNull);

	/******************************************
	* subjectKeyIdentifier  SubjectKeyIdentifier
	******************************************/
	@TagName
	public CSASN1Item<CSASN1SubjectKeyIdentifier> subjectkeyidentifier = new CSASN1Item<CSASN1SubjectKeyIdentifier>(CSASN1SubjectKeyIdentifier.class, 
                                                                          0, CSASN1Item.strNull);

	//////////////////////////////////////
	// Implementation of methods
	//////////////////////////////////////

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1EntityIdentifier () {
        super();
        // Both constructors set this name so copies keep the same label.
        nameOfIdentifier = "EntityIdentifier";
    }

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1EntityIdentifier (CSASN1EntityIdentifier in_copy) {
        // The parent copy runs first; afterwards both alternatives refer to in_copy's own
        // CSASN1Item instances, so the two objects share them.
        super(in_copy);

	    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1EntityIdentifier()");
        try {
            nameOfIdentifier = "EntityIdentifier";
			issuerandserialnumber = in_copy.issuerandserialnumber;
			subjectkeyidentifier = in_copy.subjectkeyidentifier;
        }
        catch (Exception ex) {
	        Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /******************************************
    ****************** copy *******************
    ******************************************/
    public void copy (CSASN1EntityIdentifier in_copy) {
	    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	    // Parent state is copied before the two item references are taken from in_copy.
	    super.copy(in_copy);
		issuerandserialnumber = in_copy.issuerandserialnumber;
		subjectkeyidentifier = in_copy.subjectkeyidentifier;
	}

    /******************************************
    ************** makeContents ***************
    ******************************************/
    public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
			// issuerandserialnumber is offered before subjectkeyidentifier; what each one
			// contributes depends on addToContents and the item's state. A false from either ends
			// the method with false.
			if (addToContents(issuerandserialnumber, in_er) == false) return false;
			if (addToContents(subjectkeyidentifier, in_er) == false) return false;
        } 
		catch (CSASN1Exception ex) { 
			// CSASN1Exception passes through unchanged.
			throw ex; 
		}
        catch (Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
		    // Other exceptions are logged at FATAL and wrapped with code 999 and this class's
		    // canonical name.
		    throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
	    }
	    return true;
	}


 
    /******************************************
    ************** decodeContents *************
    ******************************************/
    public boolean decodeContents (byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // With empty contents, neither alternative is tried and false is returned.
            if (contents.size() <= 0) return false;
			// The first alternative whose class type and tag number both equal this object's
			// classType and tagNumber is decoded, and its result becomes the method's result. For
			// example, when only subjectkeyidentifier matches, this test fails and the next one
			// decides.
			if ((classType == issuerandserialnumber.getClassType()) &&
				(tagNumber == issuerandserialnumber.getTagNumber())	) 
				return super.decodeFromContents(issuerandserialnumber, in_er);
			if ((classType == subjectkeyidentifier.getClassType()) &&
				(tagNumber == subjectkeyidentifier.getTagNumber())	) 
				return super.decodeFromContents(subjectkeyidentifier, in_er);
        }
        catch (CSASN1Exception ex) { 
            throw ex; 
        }
	    // Also reached when neither alternative matches, so the method reports true without
	    // decoding anything.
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
            // buildMap is called only when a mechanism is supplied.
            if (oMech != null) super.buildMap();

			// The title is reset before each alternative, so both entries are written under this
			// choice's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerandserialnumber.get(io_oEncoded, oMech, "issuerandserialnumber");

			io_oEncoded.setTitle(getNameOfIdentifier());
			subjectkeyidentifier.get(io_oEncoded, oMech, "subjectkeyidentifier");
		}
        catch (Exception ex) {
            // Exceptions are logged and swallowed, so the caller is not told, and io_oEncoded may
            // hold only the first alternative.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
	}

    /******************************************
    ****************** set ********************
    ******************************************/
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
        // set mirrors get with the same field-name keys but does not call buildMap.
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			issuerandserialnumber.set(io_oEncoded, oMech, "issuerandserialnumber");

			io_oEncoded.setTitle(getNameOfIdentifier());
			subjectkeyidentifier.set(io_oEncoded, oMech, "subjectkeyidentifier");
        }
        catch (Exception ex) {
            // A failure is only logged, and the second alternative is skipped if the first one
            // throws.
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
        // How the alternatives are copied depends on CSASN1Choice's clone.
        return super.clone();
    }
}
