/*
 * Models one ASN.1 ExtensionAttribute as a two-field SEQUENCE: a context-tagged integer type
 * followed by a context-tagged value of any type. makeContents appends the two items to the
 * sequence contents in that order, and decodeContents reads them back in the same order, so the
 * field order must match the encoding order. get and set move both fields to or from an
 * EncodedFormat under this type's identifier name.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Any;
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

public class CSASN1ExtensionAttribute extends CSASN1Sequence{
	/*
	 ExtensionAttribute ::=  SEQUENCE {
		extension-attribute-type [0] IMPLICIT INTEGER (0..ub-extension-attributes),
		extension-attribute-value [1]AttributeValue }
	*/
	public @TagName CSASN1Item <CSASN1Tagged <CSASN1Integer>> extension_attribute_type=new CSASN1Item(CSASN1Tagged.class,128,0,0x00,true,CSASN1Integer.class,0,CSASN1Item.strNull);
	/**
	 * Built like the type item but with tag number 0x01 instead of 0x00, CSASN1Any as the inner
	 * class and false where the type item passes true; the type field is the one the ASN.1 text
	 * above marks IMPLICIT.
	 */
	public @TagName CSASN1Item <CSASN1Tagged <CSASN1Any>>	extension_attribute_value=new CSASN1Item(CSASN1Tagged.class,128,0,0x01,false,CSASN1Any.class,0,CSASN1Item.strNull);

	public CSASN1ExtensionAttribute(){
		super();
		nameOfIdentifier="ExtensionAttribute";
	}
	/**
	 * The two field items are taken by reference from in_copy, so both objects then share the same
	 * items and a change through one shows in the other; exceptions are logged rather than
	 * rethrown.
	 */
	public CSASN1ExtensionAttribute(CSASN1ExtensionAttribute in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1ExtensionAttribute()");
		try {
			nameOfIdentifier="ExtensionAttribute";
			extension_attribute_type=in_copy.extension_attribute_type;
			extension_attribute_value=in_copy.extension_attribute_value;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
		}
	}
	/**
	 * The base state is copied first, then the two field items are shared by reference, as in the
	 * copy constructor.
	 */
	public void copy(CSASN1ExtensionAttribute in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		extension_attribute_type=in_copy.extension_attribute_type;
		extension_attribute_value=in_copy.extension_attribute_value;
	}

	 /**
	  * Stops at the first item addToContents rejects, so a failed type is never followed by the
	  * value; CSASN1Exception passes through unchanged and any other exception becomes a
	  * CSASN1Exception with code 999.
	  */
	 @Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try{
 			 if (!addToContents(extension_attribute_type,in_er)){return false;}
			 if (!addToContents(extension_attribute_value,in_er)){return false;}
		}
		catch(CSASN1Exception ex){throw ex;}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
		}
		return true;
	}
	/**
	 * Returns false without reading anything when contents is empty; otherwise the type must come
	 * before the value, and failures surface only as a thrown CSASN1Exception.
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try{
			 if (contents.size()<=0){return false;}
			 decodeFromContents(extension_attribute_type,in_er);
			 decodeFromContents(extension_attribute_value,in_er);

		}
		catch(CSASN1Exception ex){throw ex;}

		return true;
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only when a mechanism is given; with a null mechanism the fields are
			// still written.
			if (oMech!=null){super.buildMap();}
			io_oEncoded.setTitle(getNameOfIdentifier());
			extension_attribute_type.get(io_oEncoded,oMech,"extension_attribute_type");
			// The title is set again before the value, so the value is also written under this
			// type's name.
			io_oEncoded.setTitle(getNameOfIdentifier());
			extension_attribute_value.get(io_oEncoded,oMech,"extension_attribute_value");
		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
		 }

	}

	 @Override
	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		 Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		 try {
			 io_oEncoded.setTitle(getNameOfIdentifier());
			 extension_attribute_type.set(io_oEncoded,oMech,"extension_attribute_type");
			 io_oEncoded.setTitle(getNameOfIdentifier());
			 extension_attribute_value.set(io_oEncoded,oMech,"extension_attribute_value");

		 } catch (Exception ex) {
			 Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
		 }
	 }

	@Override
	public Object clone() throws CloneNotSupportedException  {
		return super.clone();
	}

}
