/*
 * Represents a two-way ASN.1 CHOICE between a PrintableString item and a UTF8String item on top of
 * CSASN1Choice. Decoding decodes only the alternative whose class type and tag number equal this
 * object's classType and tagNumber. makeContents offers both items to addToContents in turn. get
 * and set pass both items to or from an EncodedFormat under the names pstring and utf8string, and
 * copying shares the source's item objects.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1UTF8String;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ESSPrivacyMark ::= CHOICE {
 * 		pString   PrintableString (SIZE (1..MAX)),
 *		utf8String  UTF8String (SIZE (1..MAX)) }
 */
public class CSASN1ESSPrivacyMark extends CSASN1Choice {
	//////////////////////////////////////
	// Set of local data
	//////////////////////////////////////

	/******************************************
	* pString PrintableString (SIZE (1..MAX))
	******************************************/
	@TagName
	public CSASN1Item<CSASN1PrintableString> pstring = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	/******************************************
	* utf8String UTF8String (SIZE (1..MAX))
	******************************************/
	@TagName
	public CSASN1Item<CSASN1UTF8String> utf8string = new CSASN1Item<CSASN1UTF8String>(CSASN1UTF8String.class, 0, CSASN1Item.strNull);

	//////////////////////////////////////
	// Implementation of methods
	//////////////////////////////////////

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSPrivacyMark () {
        super();
        // The same name is set by both constructors.
        nameOfIdentifier = "ESSPrivacyMark";
    }

    /******************************************
    *************** constructor ***************
    ******************************************/
    public CSASN1ESSPrivacyMark (CSASN1ESSPrivacyMark in_copy) {
        // After the parent copy, both alternatives are taken from in_copy by reference, so the two
        // objects share the same CSASN1Item instances.
        super(in_copy);

	    Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ESSPrivacyMark()");
        try {
            nameOfIdentifier = "ESSPrivacyMark";
			pstring = in_copy.pstring;
			utf8string = in_copy.utf8string;
        }
        catch (Exception ex) {
	        Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /******************************************
    ****************** copy *******************
    ******************************************/
    public void copy (CSASN1ESSPrivacyMark in_copy) {
	    Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
	    // Parent state is copied before the two item references are taken over from in_copy.
	    super.copy(in_copy);
		pstring = in_copy.pstring;
		utf8string = in_copy.utf8string;
	}

    /******************************************
    ************** makeContents ***************
    ******************************************/
    public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try {
			// pstring is offered first, then utf8string; what each one adds depends on
			// addToContents and the item's own state. A false from either ends the method with
			// false.
			if (addToContents(pstring, in_er) == false) return false;
			if (addToContents(utf8string, in_er) == false) return false;
        } 
		catch (CSASN1Exception ex) { 
			// CSASN1Exception is rethrown as is, so callers see the item's own error.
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
            // With empty contents, neither alternative is tried and the result is false.
            if (contents.size() <= 0) return false;
			// Alternatives are tested in declared order, and the first whose class type and tag
			// number both equal this object's classType and tagNumber is decoded, with its result
			// returned. For example, if only utf8string matches, this test fails and the next one
			// decides.
			if ((classType == pstring.getClassType()) &&
				(tagNumber == pstring.getTagNumber())	) 
				return super.decodeFromContents(pstring, in_er);
			if ((classType == utf8string.getClassType()) &&
				(tagNumber == utf8string.getTagNumber())	) 
				return super.decodeFromContents(utf8string, in_er);
        }
        catch (CSASN1Exception ex) { 
            throw ex; 
        }
	    // Also reached when neither alternative matches, so true is returned even though nothing
	    // was decoded.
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
            // buildMap is called only when a mechanism is given.
            if (oMech != null) super.buildMap();

			// The title is reset before each alternative, so both are written under this choice's
			// name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			pstring.get(io_oEncoded, oMech, "pstring");

			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.get(io_oEncoded, oMech, "utf8string");
		}
        catch (Exception ex) {
            // Failures are logged and swallowed, so io_oEncoded may be left with only pstring
            // written.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
	}

    /******************************************
    ****************** set ********************
    ******************************************/
    public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
        // set mirrors get but skips buildMap, using the same field-name keys.
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			pstring.set(io_oEncoded, oMech, "pstring");

			io_oEncoded.setTitle(getNameOfIdentifier());
			utf8string.set(io_oEncoded, oMech, "utf8string");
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
        // Copying behaviour comes entirely from CSASN1Choice's clone.
        return super.clone();
    }
}
