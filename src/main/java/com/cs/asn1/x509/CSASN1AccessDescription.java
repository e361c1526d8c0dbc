/*
 * Represents the two-field AccessDescription sequence, an object identifier followed by a general
 * name, and moves it between the inherited contents buffer and an EncodedFormat. makeContents and
 * decodeContents handle the fields in that fixed order, which must match the sequence order for
 * decoding to line up. get and set walk the same fields by name and log failures instead of
 * throwing. Copying shares the source's item objects and does not duplicate them.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
             AccessDescription ::= SEQUENCE {
                     accessMethod          OBJECT IDENTIFIER,
                     accessLocation        GeneralName }
 */
public class CSASN1AccessDescription extends CSASN1Sequence {

	@TagName
	public CSASN1Item <CSASN1ObjectIdentifier> accessmethod = new CSASN1Item <CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item <CSASN1GeneralName> accesslocation = new CSASN1Item <CSASN1GeneralName> (CSASN1GeneralName.class, 0, CSASN1Item.strNull);

	public CSASN1AccessDescription() {
		nameOfIdentifier = "AccessDescription";
	}

	public CSASN1AccessDescription(CSASN1AccessDescription in_copy) {
		super(in_copy);
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "CSASN1AccessDescription()");

		try {
			nameOfIdentifier = "AccessDescription";
			// Item references are shared with in_copy, so later changes to a field item affect
			// both objects.
			accessmethod = in_copy.accessmethod;
			accesslocation = in_copy.accesslocation;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1AccessDescription in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
		accessmethod = in_copy.accessmethod;
		accesslocation = in_copy.accesslocation;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Stops at the first field that fails to add, so a failed accessmethod leaves
			// accesslocation unwritten. Any other unexpected exception becomes a CSASN1Exception
			// with code 999.
			if (! addToContents(accessmethod, in_er))
				return false;
			if (!addToContents(accesslocation, in_er))
				return false;
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// Empty contents return false without touching either field.
			if (contents.size() <= 0)
				return false;
			// accessmethod must be decoded before accesslocation to follow the sequence layout.
			decodeFromContents (accessmethod, in_er);
			decodeFromContents (accesslocation, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// buildMap runs only when a persistence mechanism is given. The title is reset before
			// each field, so each field is written under this type's name whatever the previous
			// field's get left behind.
			if (oMech!=null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			accessmethod.get(io_oEncoded, oMech, "accessmethod");
			io_oEncoded.setTitle(getNameOfIdentifier());
			accesslocation.get(io_oEncoded, oMech, "accesslocation");
		} catch(Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "set()");

		try {
			io_oEncoded.setTitle (getNameOfIdentifier());
			accessmethod.set(io_oEncoded, oMech, "accessmethod");
			io_oEncoded.setTitle (getNameOfIdentifier());
			accesslocation.set(io_oEncoded, oMech, "accesslocation");
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
