/*
 * Models the AlgorithmIdentifier SEQUENCE as two items: an algorithm OBJECT IDENTIFIER and a
 * parameters value of type ANY. makeContents encodes both items into the inherited contents in
 * declaration order, and decodeContents reads them back in that same order. get and set move the
 * items to and from an EncodedFormat under this object's name. DigestAlgorithm, HashAlgorithm and
 * MaskGenAlgorithm inherit all of this unchanged, so changes here reach them too.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * AlgorithmIdentifier ::= SEQUENCE
 * {
 * 	algorithm	OBJECT IDENTIFIER,
 *  parameters	ANY DEFINED BY 'algorithm' OPTIONAL
 * }
 */
public class CSASN1AlgorithmIdentifier extends CSASN1Sequence {	
	/**
	 * algorithm	OBJECT IDENTIFIER
	 */
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> algorithm = new CSASN1Item<CSASN1ObjectIdentifier>(
		CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * parameters	ANY DEFINED BY 'algorithm' OPTIONAL
	 */
	@TagName
	public CSASN1Item<CSASN1Any> parameters = new CSASN1Item<CSASN1Any>(
		CSASN1Any.class, 1, CSASN1Item.strNull);
	
	/**
	 * Default Constructor.
	 */
	public CSASN1AlgorithmIdentifier() {
		super();
		nameOfIdentifier = new String("AlgorithmIdentifier");
	}
	
	/**
	 * Copy Constructor.
	 * 
	 * @param in_copy Another AlgorithmIdentifier object.
	 */
	public CSASN1AlgorithmIdentifier(CSASN1AlgorithmIdentifier in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AlgorithmIdentifier()");
		
		try {
			nameOfIdentifier = new String("AlgorithmIdentifier");
	
			// These assign references, so the new object and in_copy share the same CSASN1Item
			// instances, and a change made through either object shows in both.
			algorithm	= in_copy.algorithm;
			parameters	= in_copy.parameters;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}	
	}
	
	/**
	 * Copy another AlgorithmIdentifier object to me.
	 * 
	 * @param in_copy AlgorithmIdentifier object.
	 */
	public void copy(CSASN1AlgorithmIdentifier in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
	
		// As in the copy constructor, the items are shared with in_copy, not duplicated.
		algorithm	= in_copy.algorithm;
		parameters	= in_copy.parameters;
	}
	
	/**
	 * @see com.cs.asn1.CSASN1Item#makeContents
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		// Items are appended in schema order, algorithm then parameters. If either add reports
		// false, the method returns false at once and the later item is skipped. CSASN1Exception
		// passes through unchanged; any other exception is logged and rethrown as CSASN1Exception
		// code 999.
		try {
			/* ADD items to contents */
			if(!addToContents(algorithm, in_er))
				return false;
			if(!addToContents(parameters, in_er))
				return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(),
				"unknow exception", ex);
		}
	}
	
	/**
	 * @see com.cs.asn1.CSASN1Item#decodeContents
	 */
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// Empty contents yield false and neither item is touched. Otherwise both items are
			// decoded in the order makeContents wrote them, and true is returned once neither call
			// throws.
			if(contents.size() <= 0)
				return false;
			/* DECODE items from contents */
			decodeFromContents(algorithm, in_er);
			decodeFromContents(parameters, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * @see com.cs.asn1.CSASN1Sequence#get(EncodedFormat,POMechanism)
	 */
	public void get(
		EncodedFormat io_oEncoded,
		POMechanism	  oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is rebuilt only when a mechanism is given. The title is reset to this
			// object's name before each item. Exceptions are only logged, so io_oEncoded may come
			// back partly filled.
			if(oMech != null)
				super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.get(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			parameters.get(io_oEncoded, oMech, "parameters");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	};
	
	/**
	 * @see com.cs.asn1.CSASN1Sequence#set(EncodedFormat,POMechanism)
	 */
	public void set(
		EncodedFormat io_oEncoded,
		POMechanism   oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Unlike get, no map is built here, and failures are logged rather than thrown.
			io_oEncoded.setTitle(getNameOfIdentifier());
			algorithm.set(io_oEncoded, oMech, "algorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			parameters.set(io_oEncoded, oMech, "parameters");
		} catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	};
	
	/**
	 * Create a clone object of the oject.
	 * 
	 * @return a new object.
	 * @throws CloneNotSupportedException Clone not supporter exception.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
