/*
 * Models the time-stamp accuracy sequence as three integer items: a plain seconds value and two
 * tagged values, millis and micros. makeContents appends the items to the inherited contents in
 * declaration order, and decodeContents reads them back in that same order, so both must stay
 * aligned with the ASN.1 layout above. get and set move the three items to and from an
 * EncodedFormat under this structure's identifier name, and they log and swallow any failure.
 */
package com.cs.asn1.tsp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class implements TST Accuracy structure specified by following ASN.1
 * definition,
 * <p>
 * 
 * <pre>
 * &lt;code&gt;
 * Accuracy ::= SEQUENCE {
 *      seconds        INTEGER              OPTIONAL,
 *      millis     [0] INTEGER  (1..999)    OPTIONAL,
 *      micros     [1] INTEGER  (1..999)    OPTIONAL  
 * }
 *&lt;/code&gt;
 * </pre>
 * 
 */
public class CSASN1Accuracy extends CSASN1Sequence {
	
	/**
	 * Held as a plain integer item with no tag wrapper, unlike millis and micros below.
	 */
	@TagName
	public CSASN1Item<CSASN1Integer> seconds = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class, 1,
			CSASN1Item.strNull);
	
	/**
	 * Held as a tagged integer; its constructor call differs from the micros one only in the
	 * fourth argument, 0 here and 1 there.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Integer>> millis = new CSASN1Item<CSASN1Tagged<CSASN1Integer>>(
			CSASN1Tagged.class,
			128,
			0,
			0,
			true,
			CSASN1Integer.class,
			1,
			CSASN1Item.strNull);
	
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1Integer>> micros = new CSASN1Item<CSASN1Tagged<CSASN1Integer>>(
			CSASN1Tagged.class,
			128,
			0,
			1,
			true,
			CSASN1Integer.class,
			1,
			CSASN1Item.strNull);
	
	/**
	 * The identifier set here becomes the title under which get and set report the fields.
	 */
	public CSASN1Accuracy() {
		nameOfIdentifier = "Accuracy";
	}
	/**
	 * copy constructor
	 */
	public CSASN1Accuracy(CSASN1Accuracy in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Accuracy()");
		try {
			nameOfIdentifier = "Accuracy";
			// The items are assigned by reference, so this object and in_copy share the same item
			// instances afterwards, and a change made through one is seen by the other.
			seconds = in_copy.seconds;
			millis = in_copy.millis;
			micros = in_copy.micros;
		} catch (Exception ex) {
			// A failure is only logged, so the new object can be left partly initialised instead
			// of the constructor throwing.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cs.asn1.CSASN1Object#copy()
	 */
	public void copy(CSASN1Accuracy in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		// As in the copy constructor, the fields end up pointing at in_copy's item objects rather
		// than at new ones.
		seconds = in_copy.seconds;
		millis = in_copy.millis;
		micros = in_copy.micros;
	}
	/*
	 * (non-Javadoc)
	 * @see com.cs.asn1.CSASN1Sequence#makeContents(byte)
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			// Items are added in definition order (seconds, millis, micros), because a SEQUENCE is
			// encoded in field order; the first item that addToContents rejects ends the build
			// with false.
			if (!addToContents(seconds, in_er)) {
				return false;
			}
			if (!addToContents(millis, in_er)) {
				return false;
			}
			if (!addToContents(micros, in_er)) {
				return false;
			}
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			// Any exception that is not a CSASN1Exception is logged and rethrown as one with code
			// 999, so callers only handle a single exception type.
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass()
					.getCanonicalName(), "unknow exception", ex);
		}
	}
	
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			// An empty contents list is reported as false rather than as an exception.
			if (contents.size() <= 0) {
				return false;
			}
			// This must follow the same item order as makeContents, or values would be decoded
			// into the wrong fields.
			decodeFromContents(seconds, in_er);
			decodeFromContents(millis, in_er);
			decodeFromContents(micros, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded,  POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// The map is built only when a mechanism is given; with a null mechanism the items are
			// written without it.
			if (oMech != null) {
				super.buildMap();
			}
			// The title is set again before each item so that every item is reported under this
			// structure's identifier.
			io_oEncoded.setTitle(getNameOfIdentifier());
			seconds.get(io_oEncoded, oMech, "seconds");
			io_oEncoded.setTitle(getNameOfIdentifier());
			millis.get(io_oEncoded,  oMech, "millis");
			io_oEncoded.setTitle(getNameOfIdentifier());
			micros.get(io_oEncoded,  oMech, "micros");
		} catch (Exception ex) {
			// Errors are logged and swallowed, so io_oEncoded may hold only some of the fields and
			// the caller gets no signal.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Mirrors get: the title is reset before each item is filled from io_oEncoded, and
			// errors are likewise only logged.
			io_oEncoded.setTitle(getNameOfIdentifier());
			seconds.set(io_oEncoded, oMech, "seconds");
			io_oEncoded.setTitle(getNameOfIdentifier());
			millis.set(io_oEncoded,  oMech, "millis");
			io_oEncoded.setTitle(getNameOfIdentifier());
			micros.set(io_oEncoded,  oMech, "micros");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	@Override
	 public Object clone() throws CloneNotSupportedException {
		 // Adds nothing to the inherited clone.
		 return super.clone();
	 }
}
