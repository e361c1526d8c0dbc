/*
 * Models a two-item ASN.1 sequence, an object identifier followed by a general name, and converts
 * it to and from encoded contents and an EncodedFormat. makeContents and decodeContents handle the
 * items in the same fixed order, accessmethod then accesslocation. get and set walk them in that
 * order too, setting the title to the identifier name before each item. The copy constructor and
 * copy share the item objects with the source instead of building new ones.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AccessDescription extends CSASN1Sequence {

	//-- Fields
	@TagName
	public CSASN1Item< CSASN1ObjectIdentifier > accessmethod = new CSASN1Item< CSASN1ObjectIdentifier >
	    (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * Second item of the sequence, so it is added and decoded after accessmethod.
	 */
	@TagName
	public CSASN1Item< CSASN1GeneralName > accesslocation = new CSASN1Item< CSASN1GeneralName >
	    (CSASN1GeneralName.class, 0, CSASN1Item.strNull);

	//-- Constructors
	public CSASN1AccessDescription()
	{
		super();
		
		// get and set pass nameOfIdentifier to setTitle, which is why both constructors set it.
		nameOfIdentifier = "AccessDescription";
	}

	public CSASN1AccessDescription(CSASN1AccessDescription in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AccessDescription()");

		try {
			nameOfIdentifier = "AccessDescription";

			// These assign references, so this object and in_copy hold the same item instances,
			// and a change made through either one is seen by both.
			this.accessmethod = in_copy.accessmethod;
			this.accesslocation = in_copy.accesslocation;

		} // try
		catch (Exception ex) {
			// A failure here is only logged and not rethrown, so the caller gets no signal from
			// the constructor.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // catch
	}

	//-- Methods
	public void
	copy(CSASN1AccessDescription in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		this.accessmethod = in_copy.accessmethod;
		this.accesslocation = in_copy.accesslocation;

	}

	public boolean
	makeContents(byte in_er)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// The first false from addToContents stops encoding, so accesslocation is never added
			// after a failed accessmethod.
			if (!addToContents(this.accessmethod, in_er))
				return false;

			if (!addToContents(this.accesslocation, in_er))
				return false;

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			// Any other exception is logged and then wrapped, with its cause, in a CSASN1Exception
			// with code 999.
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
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
			// Empty contents give false before either item is touched.
			if (this.contents.size() <= 0) return false;

			// The results of decodeFromContents are not checked, so once contents are non-empty
			// the method returns true unless an exception is thrown.
			this.decodeFromContents(this.accessmethod, in_er);
			this.decodeFromContents(this.accesslocation, in_er);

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
			// The map is built only when a mechanism is given; with a null oMech the items still
			// receive the null mechanism.
			if (oMech != null) super.buildMap();

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.accessmethod.get(io_oEncoded, oMech, "accessmethod");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.accesslocation.get(io_oEncoded, oMech, "accesslocation");

		}
		catch (Exception ex) {
			// Errors are logged and swallowed, so if accessmethod fails, accesslocation is skipped
			// without notice.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Unlike get, set never calls buildMap.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.accessmethod.set(io_oEncoded, oMech, "accessmethod");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.accesslocation.set(io_oEncoded, oMech, "accesslocation");

		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone()
	    throws CloneNotSupportedException
	{
	    // Delegates entirely to the superclass clone.
	    return super.clone();
	}

} // class CSASN1AccessDescription extends CSASN1Sequence {
