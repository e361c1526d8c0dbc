package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
   CRLListID ::= SEQUENCE {
		crls SEQUENCE OF CrlValidatedID 
}
 */
public class CSASN1CRLListID extends CSASN1Sequence {

	/**
	 * the crls SEQUENCE OF CrlValidatedID
	 */
	@TagName
	public CSASN1Item<CSASN1CRLListIDCRLs> crls = new CSASN1Item<CSASN1CRLListIDCRLs>(CSASN1CRLListIDCRLs.class,0,CSASN1Item.strNull);

	/**
	 * default constructor for this Class
	 */
	public CSASN1CRLListID() {
		super();
		
		// setting the name of the ASN.1 Object
		this.nameOfIdentifier= "CRLListID";
	}
	
	/**
	 * copy constructor for this Class
	 * @param in_copy	 	object to copy from
	 */
	public CSASN1CRLListID(CSASN1CRLListID in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CRLListID()");
		try {
			this.nameOfIdentifier= "CRLListID";
			// The crls item is shared with in_copy, not duplicated, so later decoding into either
			// object changes both.
			crls = in_copy.crls;

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/**
	 * copy()
	 * @param in_copy 		object to copy from
	 */
	public void copy(CSASN1CRLListID in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// crls is shared with in_copy here too.
		crls = in_copy.crls;
	}

	/**
	 * generates the Value for the Object that depends to this.Class
	 * @param in_er Encoding Rules of the newly created Tag
	 * @return Result of the Function: true(OK)/false(Fail)
	 * 
	 * @remarks calls addToContents() in order to blind the Value of each CSASN1Item Object to 
	 *          the Content of this.Class
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// A failed addToContents gives false, so the caller can see it.
			if(addToContents(crls,in_er)) return true;
			return false;
		} catch (CSASN1Exception ex) {
			throw ex; 
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	
	/**
	 * fill the CSASN1Item Objects of this.Class with its corresponding TAGs 
	 * @param in_er Encoding Rules of the newly created Tag
	 * @return Result of the Function: true(OK)/false(Fail)
	 * 
	 * @remarks calls decodeFromContents() in order to unblind the Value of each 
	 * 			CSASN1Item Object from the Content of this.Class
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {

			// there is nothing to decode
			if (contents.size() <= 0 ) return false;

			// Empty contents return false without touching crls. Only CSASN1Exception is caught
			// here, so other runtime exceptions leave unwrapped, unlike in makeContents.
			decodeFromContents(crls, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex; 
		}
	}

	/**
	 * returns the values of the class attributes to an instance of EncodedFormat
	 * @param io_oEncoded Instance of EncodedFormat to get the Values from the class attributes
	 * @param oMech instance of POMechanism
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {

			// buildMap is skipped without a POMechanism, yet crls.get below still runs with a null
			// oMech.
			if (oMech != null) {
				// if there is a POMechanism available then build the Map 
				//in order to save the Sub-Objects of this Structure
				super.buildMap();
			}

			// crls is written under the key "crls", and set() reads it with the same key.
			io_oEncoded.setTitle(getNameOfIdentifier());
			//set the Values into the EncodedFormat Object
			crls.get(io_oEncoded, oMech, "crls");

		} catch (Exception ex) {
			// Errors are only logged, so the caller cannot tell a failed get from a successful
			// one.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}

	}

	/**
	 * writes the values of an instance of EncodedFormat to the class attributes
	 * @param io_oEncoded Instance of EncodedFormat to get the Values from the class attributes
	 * @param oMech instance of POMechanism
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			crls.set(io_oEncoded, oMech, "crls");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone()  throws CloneNotSupportedException {
		return super.clone();
	}

}
