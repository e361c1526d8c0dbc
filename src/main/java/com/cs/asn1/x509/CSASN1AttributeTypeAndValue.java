/*
 * Represents the AttributeTypeAndValue sequence, an attribute type paired with a single value of
 * any type, and moves it between the inherited contents buffer and an EncodedFormat. Encoding and
 * decoding handle type and then value in the fixed sequence order. get and set walk the same two
 * fields by name and log failures instead of throwing. The copy constructor and copy reuse the
 * source's items.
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
                             AttributeTypeAndValue ::= SEQUENCE {
                                     type         AttributeType,
                                     value        AttributeValue }
 */
public class CSASN1AttributeTypeAndValue extends CSASN1Sequence {

	@TagName
	public CSASN1Item <CSASN1AttributeType> type = new CSASN1Item <CSASN1AttributeType> (CSASN1AttributeType.class, 0, CSASN1Item.strNull);
	/**
	 * A single AttributeValue item, unlike Attribute, which holds a set of them.
	 */
	@TagName
	public CSASN1Item <CSASN1AttributeValue> value = new CSASN1Item <CSASN1AttributeValue> (CSASN1AttributeValue.class, 0, CSASN1Item.strNull);

	public CSASN1AttributeTypeAndValue() {
		nameOfIdentifier = "AttributeTypeAndValue";
	}

	public CSASN1AttributeTypeAndValue(CSASN1AttributeTypeAndValue in_copy) {
		super(in_copy);
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "CSASN1AttributeTypeAndValue()");

		try {
			nameOfIdentifier = "AttributeTypeAndValue";
			// Both items are shared with in_copy and not duplicated.
			type = in_copy.type;
			value = in_copy.value;
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1AttributeTypeAndValue in_copy) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);
		type = in_copy.type;
		value = in_copy.value;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "makeContents()");

		try {
			// Returns false as soon as a field fails to add, so value is skipped when type fails.
			// Any other exception is rethrown as a CSASN1Exception with code 999.
			if (! addToContents(type, in_er))
				return false;
			if (!addToContents(value, in_er))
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
			// Empty contents return false, and neither field is decoded.
			if (contents.size() <= 0)
				return false;
			// type must be decoded before value to follow the sequence layout.
			decodeFromContents (type, in_er);
			decodeFromContents (value, in_er);
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			// The map is built only for a non-null mechanism. The title is reset before value so
			// both fields carry this type's name.
			if (oMech!=null) super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			type.get(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle(getNameOfIdentifier());
			value.get(io_oEncoded, oMech, "value");
		} catch(Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger (this.getClass()).log(Level.DEBUG, "set()");

		try {
			io_oEncoded.setTitle (getNameOfIdentifier());
			// Follows get without calling buildMap.
			type.set(io_oEncoded, oMech, "type");
			io_oEncoded.setTitle (getNameOfIdentifier());
			value.set(io_oEncoded, oMech, "value");
		} catch (Exception ex) {
			Logger.getLogger (this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
