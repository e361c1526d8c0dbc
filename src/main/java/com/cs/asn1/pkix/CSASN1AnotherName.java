/*
 * Models an ASN.1 sequence of a type object identifier and a tagged value holding a CSASN1Any, and
 * converts it to and from encoded contents and an EncodedFormat. type_id is always handled before
 * value in makeContents, decodeContents, get and set. The value item goes through a CSASN1Tagged
 * wrapper, so its tagging is applied by that wrapper around the inner CSASN1Any. Copying shares
 * the item objects with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AnotherName extends CSASN1Sequence {

	//-- Fields
	@TagName
	public CSASN1Item< CSASN1ObjectIdentifier > type_id = new CSASN1Item< CSASN1ObjectIdentifier >
	    (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	/**
	 * The inner CSASN1Any leaves the value's type open; the other constructor arguments configure
	 * the CSASN1Tagged wrapper around it.
	 */
	@TagName
	public CSASN1Item< CSASN1Tagged< CSASN1Any > > value = new CSASN1Item< CSASN1Tagged< CSASN1Any > >
	    (CSASN1Tagged.class, 128, (byte)0, 0, false, CSASN1Any.class, 0, CSASN1Item.strNull);

	//-- Constructors
	public CSASN1AnotherName()
	{
		super();
		
		// Set here because get and set use it as the title before each item.
		nameOfIdentifier = "AnotherName";
	}

	public CSASN1AnotherName(CSASN1AnotherName in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AnotherName()");

		try {
			nameOfIdentifier = "AnotherName";

			// Only references are copied, so type_id and value are shared with in_copy.
			this.type_id = in_copy.type_id;
			this.value = in_copy.value;

		} // try
		catch (Exception ex) {
			// A failure is logged and not rethrown.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // catch
	}

	//-- Methods
	public void
	copy(CSASN1AnotherName in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// The base copy runs first, then both items are taken by reference.
		super.copy(in_copy);

		this.type_id = in_copy.type_id;
		this.value = in_copy.value;

	}

	public boolean
	makeContents(byte in_er)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// If type_id cannot be added, false is returned and value is never added.
			if (!addToContents(this.type_id, in_er))
				return false;

			if (!addToContents(this.value, in_er))
				return false;

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Other exceptions are logged and wrapped in a CSASN1Exception with code 999, keeping
			// the cause.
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
			// Empty contents make the method return false with both items untouched.
			if (this.contents.size() <= 0) return false;

			// type_id is decoded before value, matching the order makeContents uses; the
			// individual results are not checked.
			this.decodeFromContents(this.type_id, in_er);
			this.decodeFromContents(this.value, in_er);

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
			// The map is built only when a mechanism is supplied.
			if (oMech != null) super.buildMap();

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.type_id.get(io_oEncoded, oMech, "type_id");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.value.get(io_oEncoded, oMech, "value");

		}
		catch (Exception ex) {
			// Logged and swallowed; if type_id throws, value is skipped without notice.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// set, unlike get, never calls buildMap.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.type_id.set(io_oEncoded, oMech, "type_id");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.value.set(io_oEncoded, oMech, "value");

		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone()
	    throws CloneNotSupportedException
	{
	    // Cloning is delegated to the superclass.
	    return super.clone();
	}

} // class CSASN1AnotherName extends CSASN1Sequence {
