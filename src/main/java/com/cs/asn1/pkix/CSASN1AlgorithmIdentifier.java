/*
 * Models an ASN.1 sequence of an object identifier followed by a parameters value of open type,
 * held as CSASN1Any, and converts it to and from encoded contents and an EncodedFormat. Encoding
 * and decoding both take algorithm first and parameters second. get and set follow that order and
 * set the title before each item. Copying shares the item objects with the source.
 */
package com.cs.asn1.pkix;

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

public class CSASN1AlgorithmIdentifier extends CSASN1Sequence {

	//-- Fields
	@TagName
	public CSASN1Item< CSASN1ObjectIdentifier > algorithm = new CSASN1Item< CSASN1ObjectIdentifier >
	    (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * Holds a CSASN1Any, so this class does not fix the parameters' content type; it passes 1 as
	 * the second CSASN1Item argument where algorithm passes 0.
	 */
	@TagName
	public CSASN1Item< CSASN1Any > parameters = new CSASN1Item< CSASN1Any >
	    (CSASN1Any.class, 1, CSASN1Item.strNull);

	//-- Constructors
	public CSASN1AlgorithmIdentifier()
	{
		super();
		
		// get and set use this name as the title before each item.
		nameOfIdentifier = "AlgorithmIdentifier";
	}

	public CSASN1AlgorithmIdentifier(CSASN1AlgorithmIdentifier in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AlgorithmIdentifier()");

		try {
			nameOfIdentifier = "AlgorithmIdentifier";

			// Reference assignment: both objects share the same algorithm and parameters items
			// afterwards.
			this.algorithm = in_copy.algorithm;
			this.parameters = in_copy.parameters;

		} // try
		catch (Exception ex) {
			// Logged and not rethrown, so the caller gets the object without any error signal.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // catch
	}

	//-- Methods
	public void
	copy(CSASN1AlgorithmIdentifier in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// The base copy runs before the two items are reassigned.
		super.copy(in_copy);

		this.algorithm = in_copy.algorithm;
		this.parameters = in_copy.parameters;

	}

	public boolean
	makeContents(byte in_er)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// A false for algorithm returns at once, so parameters is never added after a failed
			// algorithm.
			if (!addToContents(this.algorithm, in_er))
				return false;

			if (!addToContents(this.parameters, in_er))
				return false;

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Other exceptions are logged and rethrown as a CSASN1Exception with code 999 that
			// keeps the cause.
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	public boolean
	decodeContents(byte in_er)
	    throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
	    {
			// Returns false on empty contents without decoding either item.
			if (this.contents.size() <= 0) return false;

			// Decoded in the same order makeContents adds them; the individual results are ignored
			// and true is returned if no exception escapes.
			this.decodeFromContents(this.algorithm, in_er);
			this.decodeFromContents(this.parameters, in_er);

			return true;
	    } // try
	    catch (CSASN1Exception ex) {
	        throw ex;
	    } // catch
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap is called only when oMech is not null.
			if (oMech != null) super.buildMap();

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.algorithm.get(io_oEncoded, oMech, "algorithm");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.parameters.get(io_oEncoded, oMech, "parameters");

		}
		catch (Exception ex) {
			// Exceptions end here after logging; an error in algorithm means parameters is not
			// read.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// set skips buildMap, unlike get.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.algorithm.set(io_oEncoded, oMech, "algorithm");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.parameters.set(io_oEncoded, oMech, "parameters");

		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone()
	    throws CloneNotSupportedException
	{
	    // Left wholly to the superclass clone.
	    return super.clone();
	}

} // class CSASN1AlgorithmIdentifier extends CSASN1Sequence {
