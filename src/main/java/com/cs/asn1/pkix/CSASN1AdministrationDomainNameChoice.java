/*
 * Represents a choice between a numeric-string and a printable-string alternative and converts it
 * to and from encoded contents and an EncodedFormat. Decoding chooses the alternative whose class
 * type and tag number equal this object's own, and decodes into that item only. Encoding, get and
 * set visit both alternatives in turn, numeric first. Copying shares the item objects with the
 * source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AdministrationDomainNameChoice extends CSASN1Choice {

	//-- Fields
	@TagName
	public CSASN1Item< CSASN1NumericString > numeric = new CSASN1Item< CSASN1NumericString >
	    (CSASN1NumericString.class, 0, CSASN1Item.strNull);
	/**
	 * Second alternative; decodeContents checks it only after numeric fails to match.
	 */
	@TagName
	public CSASN1Item< CSASN1PrintableString > printable = new CSASN1Item< CSASN1PrintableString >
	    (CSASN1PrintableString.class, 0, CSASN1Item.strNull);

	//-- Constructors
	public CSASN1AdministrationDomainNameChoice()
	{
		super();
		
		// Used as the title in get and set.
		nameOfIdentifier = "AdministrationDomainNameChoice";
	}

	public CSASN1AdministrationDomainNameChoice(CSASN1AdministrationDomainNameChoice in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AdministrationDomainNameChoice()");

		try {
			nameOfIdentifier = "AdministrationDomainNameChoice";

			// Both alternatives are taken by reference, so the copy and in_copy share them.
			this.numeric = in_copy.numeric;
			this.printable = in_copy.printable;

		} // try
		catch (Exception ex) {
			// A failure is logged only; construction still completes.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // catch
	}

	//-- Methods
	public void
	copy(CSASN1AdministrationDomainNameChoice in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// The base copy runs first, then both item references are taken from in_copy.
		super.copy(in_copy);

		this.numeric = in_copy.numeric;
		this.printable = in_copy.printable;

	}

	public boolean
	makeContents(byte in_er)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Both alternatives are passed to addToContents, numeric first; a false from numeric
			// returns at once, so printable is not tried.
			if (!addToContents(this.numeric, in_er))
				return false;

			if (!addToContents(this.printable, in_er))
				return false;

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Other exceptions are logged and wrapped in a CSASN1Exception with code 999.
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
			// Empty contents give false before any alternative is tested.
			if (this.contents.size() <= 0) return false;

			// This object's classType and tagNumber select the alternative: if both equal
			// numeric's getClassType and getTagNumber, only numeric is decoded and its result is
			// returned.
			if ((this.classType == this.numeric.getClassType()) &&
			    (this.tagNumber == this.numeric.getTagNumber()))
				return super.decodeFromContents(this.numeric, in_er);

			// If both alternatives reported the same class and tag, numeric would win because it
			// is tested first.
			if ((this.classType == this.printable.getClassType()) &&
				(this.tagNumber == this.printable.getTagNumber()))
				return super.decodeFromContents(this.printable, in_er);

			// When neither alternative matches, nothing is decoded, yet the method still returns
			// true.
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
			// The map is built only for a non-null mechanism.
			if (oMech != null) super.buildMap();

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.numeric.get(io_oEncoded, oMech, "numeric");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.printable.get(io_oEncoded, oMech, "printable");

		}
		catch (Exception ex) {
			// Errors are logged and swallowed, so a failure in numeric skips printable silently.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// set does not call buildMap.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.numeric.set(io_oEncoded, oMech, "numeric");

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.printable.set(io_oEncoded, oMech, "printable");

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

} // class CSASN1AdministrationDomainNameChoice extends CSASN1Choice {
