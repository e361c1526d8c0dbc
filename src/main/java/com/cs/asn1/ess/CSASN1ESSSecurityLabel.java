/*
 * Models an ASN.1 SET of four optional fields (policy identifier, classification, privacy mark and
 * categories) on top of CSASN1Set, with one CSASN1Item for each. makeContents encodes them in
 * declared order and stops with false at the first item that addToContents rejects. decodeContents
 * reads the same four items from the inherited contents in the same order. get and set pass each
 * item to or from an EncodedFormat under its underscored field name, setting this structure's
 * title before each one. Copying shares the source's item objects rather than building new ones.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ESSSecurityLabel ::= SET { 
 *      security-policy-identifier SecurityPolicyIdentifier OPTIONAL, 
 *      security-classification SecurityClassification OPTIONAL, 
 *      privacy-mark ESSPrivacyMark OPTIONAL, 
 *      security-categories SecurityCategories OPTIONAL }
 *
 */
public class CSASN1ESSSecurityLabel extends CSASN1Set {
	//////////////////////////////////////
	// Set of local data
	//////////////////////////////////////

	/******************************************
	* security-policy-identifier SecurityPolicyIdentifier OPTIONAL
	******************************************/
	@TagName
	public CSASN1Item<CSASN1SecurityPolicyIdentifier> security_policy_identifier = new CSASN1Item<CSASN1SecurityPolicyIdentifier>(CSASN1SecurityPolicyIdentifier.class, 
                                                                                    0, CSASN1Item.strNull);

	/******************************************
	* security-classification SecurityClassification OPTIONAL
	******************************************/
	@TagName
	public CSASN1Item<CSASN1SecurityClassification> security_classification = new CSASN1Item<CSASN1SecurityClassification>(CSASN1SecurityClassification.class, 
                                                                               1, CSASN1Item.strNull);

	/******************************************
	* privacy-mark ESSPrivacyMark OPTIONAL
	******************************************/
	@TagName
	public CSASN1Item<CSASN1ESSPrivacyMark> privacy_mark = new CSASN1Item<CSASN1ESSPrivacyMark>(CSASN1ESSPrivacyMark.class, 
                                                            1, CSASN1Item.strNull);

	/******************************************
	* security-categories SecurityCategories OPTIONAL
	******************************************/
	@TagName
	public CSASN1Item<CSASN1SecurityCategories> security_categories = new CSASN1Item<CSASN1SecurityCategories>(CSASN1SecurityCategories.class, 
                                                                       1, CSASN1Item.strNull);

	//////////////////////////////////////
	// Implementation of methods
	//////////////////////////////////////

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSSecurityLabel () {
        super();
        // Both constructors assign this name, so copies keep the same label.
        nameOfIdentifier = "ESSSecurityLabel";
    }

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSSecurityLabel (CSASN1ESSSecurityLabel in_copy) {
        // The parent copy runs first; the four fields below then point at in_copy's own items, so
        // both labels share them.
        super(in_copy);

	    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSSecurityLabel()");
        try {
            nameOfIdentifier = "ESSSecurityLabel";
			security_policy_identifier = in_copy.security_policy_identifier;
			security_classification = in_copy.security_classification;
            // privacy_mark is shared by reference like the other three fields.
            privacy_mark = in_copy.privacy_mark;
			security_categories = in_copy.security_categories;
        }
        catch (Exception ex) {
	        Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /******************************************
    ****************** copy *******************
    ******************************************/
    public void copy (CSASN1ESSSecurityLabel in_copy) {
	    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	    // Parent state is copied before the four item references are taken over from in_copy.
	    super.copy(in_copy);
		security_policy_identifier = in_copy.security_policy_identifier;
		security_classification = in_copy.security_classification;
		privacy_mark = in_copy.privacy_mark;
		security_categories = in_copy.security_categories;
	}

    /******************************************
    ************** makeContents ***************
    ******************************************/
    public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
			// The call order sets the encoding order: policy identifier, classification, privacy
			// mark, then categories. If, say, security_classification returns false, the method
			// returns false and neither privacy_mark nor security_categories is added.
			if (addToContents(security_policy_identifier, in_er) == false) return false;
			if (addToContents(security_classification, in_er) == false) return false;
			if (addToContents(privacy_mark, in_er) == false) return false;
			if (addToContents(security_categories, in_er) == false) return false;
        } 
		catch (CSASN1Exception ex) { 
			// A CSASN1Exception from any item is passed up unchanged.
			throw ex; 
		}
        catch (Exception ex) {
		    Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
		    // Any other exception is logged at FATAL and wrapped as a CSASN1Exception with code
		    // 999 and this class's canonical name.
		    throw new CSASN1Exception(999, getClass().getCanonicalName(), "unknow exception", ex);
	    }
	    // True only after all four items were accepted.
	    return true;
	}


 
    /******************************************
    ************** decodeContents *************
    ******************************************/
    public boolean decodeContents (byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try {
            // An empty contents buffer returns false without trying any field.
            if (contents.size() <= 0) return false;
			
            // All four fields are decoded in declared order whether or not each one succeeds,
            // since the return values are ignored; the method therefore returns true for any
            // non-empty contents that raises no CSASN1Exception.
            decodeFromContents(security_policy_identifier, in_er);
            decodeFromContents(security_classification, in_er);
            decodeFromContents(privacy_mark, in_er);
            decodeFromContents(security_categories, in_er);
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
            // The mapping is built only when a mechanism is present; without one, each item's get
            // still runs.
            if (oMech != null) super.buildMap();

			// The title is set before every item, so all four entries are written under this
			// label's name whatever the previous item call left behind.
			io_oEncoded.setTitle(getNameOfIdentifier());
			security_policy_identifier.get(io_oEncoded, oMech, "security_policy_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			security_classification.get(io_oEncoded, oMech, "security_classification");

			io_oEncoded.setTitle(getNameOfIdentifier());
			privacy_mark.get(io_oEncoded, oMech, "privacy_mark");

			io_oEncoded.setTitle(getNameOfIdentifier());
			security_categories.get(io_oEncoded, oMech, "security_categories");
		}
        catch (Exception ex) {
            // Errors are logged and dropped, so io_oEncoded may hold only the fields handled
            // before the failure, and the caller is not told.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
	}

    /******************************************
    ****************** set ********************
    ******************************************/
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
        // Unlike get, set does not call buildMap.
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The same field-name keys as in get are used, so values written there can be read
			// back here.
			security_policy_identifier.set(io_oEncoded, oMech, "security_policy_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			security_classification.set(io_oEncoded, oMech, "security_classification");

			io_oEncoded.setTitle(getNameOfIdentifier());
			privacy_mark.set(io_oEncoded, oMech, "privacy_mark");

			io_oEncoded.setTitle(getNameOfIdentifier());
			security_categories.set(io_oEncoded, oMech, "security_categories");
        }
        catch (Exception ex) {
            // As in get, a failure is only logged, and fields after the failing one are not set.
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
        // Whether the four items are duplicated or shared depends on CSASN1Set's clone.
        return super.clone();
    }
}
