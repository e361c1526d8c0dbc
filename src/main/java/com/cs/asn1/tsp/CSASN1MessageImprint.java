/*
 * Models the time-stamp message imprint as a sequence of a hash algorithm identifier followed by
 * the hashed message octet string. makeContents adds the two items to the contents in that order,
 * and decodeContents reads them back in the same order. get and set move both items to and from an
 * EncodedFormat under the MessageImprint identifier, and they log errors instead of throwing them.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements TST MessageImprint structure specified by following
 * ASN.1 definition,
 * <p>
 * 
 * <pre>
 * &lt;code&gt;
 * MessageImprint ::= SEQUENCE {
 *      hashAlgorithm   AlgorithmIdentifier,
 *      hashedMessage   OCTET STRING  
 * }
 * &lt;/code&gt;
 * </pre>
 * 
 */
public class CSASN1MessageImprint extends CSASN1Sequence {
	
	/**
	 * Algorithm identifier item. It is encoded first, as the definition requires.
	 */
	@TagName
	public CSASN1Item<CSASN1AlgorithmIdentifier> hashalgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(
			CSASN1AlgorithmIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * Octet-string item holding the digest. It is encoded after hashalgorithm.
	 */
	@TagName
	public CSASN1Item<CSASN1OctetString> hashedmessage = new CSASN1Item<CSASN1OctetString>(
			CSASN1OctetString.class, 0, CSASN1Item.strNull);
	
	public CSASN1MessageImprint() {
		nameOfIdentifier = "MessageImprint";
	}
	/**
	 * copy constructor
	 */
	public CSASN1MessageImprint(CSASN1MessageImprint in_copy) {
		// After super, both items are taken by reference from in_copy, so the two objects share
		// item instances.
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1MessageImprint()");
		try {
			nameOfIdentifier = "MessageImprint";
			hashalgorithm = in_copy.hashalgorithm;
			hashedmessage = in_copy.hashedmessage;
		} catch (Exception ex) {
			// A failure here is only logged; the object is still returned.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1MessageImprint in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// The fields then point at in_copy's items rather than at fresh copies.
		super.copy(in_copy);
		hashalgorithm = in_copy.hashalgorithm;
		hashedmessage = in_copy.hashedmessage;
	}
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// The algorithm identifier goes before the hashed message; a false result from either
			// addToContents stops the build.
			if (!addToContents(hashalgorithm, in_er)) {
				return false;
			}
			if (!addToContents(hashedmessage, in_er)) {
				return false;
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Non-ASN.1 failures are wrapped in a CSASN1Exception with code 999 after being
			// logged.
			throw new CSASN1Exception(999L, getClass()
					.getCanonicalName(), "unknow exception", ex);
		}
	}
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// With nothing in contents the method returns false and leaves both items untouched.
			if (contents.size() <= 0) {
				return false;
			}
			// The decode order matches makeContents so each item reads its own element.
			decodeFromContents(hashalgorithm, in_er);
			decodeFromContents(hashedmessage, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded,  POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is present.
			if (oMech != null) {
				super.buildMap();
			}
			// The title is reset before each item so both are recorded under the MessageImprint
			// identifier.
			io_oEncoded.setTitle(getNameOfIdentifier());
			hashalgorithm.get(io_oEncoded,  oMech, "hashalgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			hashedmessage.get(io_oEncoded,  oMech, "hashedmessage");
		} catch (Exception ex) {
			// Exceptions are swallowed after logging, which can leave io_oEncoded half filled.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Same pattern as get in reverse, with no buildMap step before the items are filled.
			io_oEncoded.setTitle(getNameOfIdentifier());
			hashalgorithm.set(io_oEncoded,  oMech, "hashalgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			hashedmessage.set(io_oEncoded,  oMech, "hashedmessage");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	 public Object clone() throws CloneNotSupportedException {
		 return super.clone();
	 }
}
