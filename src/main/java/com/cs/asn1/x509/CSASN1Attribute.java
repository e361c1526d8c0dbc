/*
 * Represents the Attribute sequence, an attribute type followed by a set of values, and moves it
 * between the inherited contents buffer and an EncodedFormat. Encoding, decoding, get and set each
 * handle type first and values second, matching the sequence order. get and set log failures
 * instead of throwing.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
   Attribute ::= SEQUENCE {
   type   AttributeType,
   values SET OF AttributeValue
   -- at least one value is required --
}
*/
public class CSASN1Attribute extends CSASN1Sequence {

	@TagName
	public CSASN1Item <CSASN1AttributeType> type = new CSASN1Item <CSASN1AttributeType> (CSASN1AttributeType.class, 0, CSASN1Item.strNull);
	/**
	 * Holds the whole SET OF AttributeValue as one item, which is encoded and decoded as a single
	 * element after type.
	 */
	@TagName
	public CSASN1Item <CSASN1SetOfAttributeValue> values = new CSASN1Item <CSASN1SetOfAttributeValue> (CSASN1SetOfAttributeValue.class, 0, CSASN1Item.strNull);

	public CSASN1Attribute() {
		nameOfIdentifier = "Attribute";
	}

	public CSASN1Attribute(CSASN1Attribute in_copy) {
		super(in_copy);
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "CSASN1Attribute()");

		try {
			nameOfIdentifier = "Attribute";
			// Shares the source's type and values items and does not create new ones.
			type = in_copy.type;
			values = in_copy.values;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1Attribute in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
		type = in_copy.type;
		values = in_copy.values;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// If type fails to add, this returns false before values is tried. Unexpected
			// exceptions become a CSASN1Exception with code 999.
			if (! addToContents(type, in_er))
				return false;
			if (!addToContents(values, in_er))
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
			// Returns false on empty contents and leaves both fields as they were.
			if (contents.size() <= 0)
				return false;
			decodeFromContents (type, in_er);
			decodeFromContents (values, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// buildMap runs only when a mechanism is given. The title is set again before values
			// so it is not left as whatever type's get set.
			if (oMech!=null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			type.get(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle(getNameOfIdentifier());
			values.get(io_oEncoded, oMech, "values");
		} catch(Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "set()");

		try {
			io_oEncoded.setTitle (getNameOfIdentifier());
			// Uses the same field names as get, in the same order.
			type.set(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle (getNameOfIdentifier());
			values.set(io_oEncoded, oMech, "values");
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
