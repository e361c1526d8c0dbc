/*
 * Wraps a single tagged choice item in an ASN.1 sequence and converts it to and from encoded
 * contents and an EncodedFormat. That item is a CSASN1Tagged holding a
 * CSASN1AdministrationDomainNameChoice, so encoding and decoding pass through the tagged wrapper
 * to the choice class. get and set set the title to this sequence's identifier name before handing
 * the item the EncodedFormat. Copying shares the item object with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AdministrationDomainName extends CSASN1Sequence {

	//-- Fields
	@TagName
	public CSASN1Item< CSASN1Tagged< CSASN1AdministrationDomainNameChoice > > administrationdomainnamechoice = new CSASN1Item< CSASN1Tagged< CSASN1AdministrationDomainNameChoice > >
	    (CSASN1Tagged.class, 64, (byte)0, 2, false, CSASN1AdministrationDomainNameChoice.class, 0, CSASN1Item.strNull);

	//-- Constructors
	public CSASN1AdministrationDomainName()
	{
		super();
		
		// This name is the title that get and set write before the item.
		nameOfIdentifier = "AdministrationDomainName";
	}

	public CSASN1AdministrationDomainName(CSASN1AdministrationDomainName in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AdministrationDomainName()");

		try {
			nameOfIdentifier = "AdministrationDomainName";

			// Only the reference is taken, so both objects end up sharing one tagged item.
			this.administrationdomainnamechoice = in_copy.administrationdomainnamechoice;

		} // try
		catch (Exception ex) {
			// Logged and not rethrown; the new object is returned regardless.
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // catch
	}

	//-- Methods
	public void
	copy(CSASN1AdministrationDomainName in_copy) {

		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// The base copy runs before the item reference is replaced.
		super.copy(in_copy);

		this.administrationdomainnamechoice = in_copy.administrationdomainnamechoice;

	}

	public boolean
	makeContents(byte in_er)
		throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// With one item, the result is exactly whether addToContents succeeds for it.
			if (!addToContents(this.administrationdomainnamechoice, in_er))
				return false;

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Exceptions other than CSASN1Exception are logged and rethrown as a CSASN1Exception
			// with code 999, keeping the original as its cause.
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
			// Nothing to decode means false, and the item is left untouched.
			if (this.contents.size() <= 0) return false;

			// The decode result is ignored; the method returns true whenever contents are
			// non-empty and no exception escapes.
			this.decodeFromContents(this.administrationdomainnamechoice, in_er);

			return true;
	    } // try
	    catch (CSASN1Exception ex) {
	        // Only CSASN1Exception is caught here, and it is rethrown unchanged.
	        throw ex;
	    } // catch
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when oMech is not null.
			if (oMech != null) super.buildMap();

			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.administrationdomainnamechoice.get(io_oEncoded, oMech, "administrationdomainnamechoice");

		}
		catch (Exception ex) {
			// Exceptions are logged, not propagated, so callers cannot tell a failed read from a
			// successful one.
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			// set does not build the map, unlike get.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			this.administrationdomainnamechoice.set(io_oEncoded, oMech, "administrationdomainnamechoice");

		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone()
	    throws CloneNotSupportedException
	{
	    // Cloning is left wholly to the superclass.
	    return super.clone();
	}

} // class CSASN1AdministrationDomainName extends CSASN1Sequence {
