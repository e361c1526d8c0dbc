package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of TeletexPersonalName.<BR>
 * This is the ASN1 definition of TeletexPersonalName : <PRE>
 * -- personal identification information
 * TeletexPersonalName ::= SET {
 *     surname  [ 0 ] TeletexString,
 *     given-name  [ 1 ] TeletexString OPTIONAL,
 *     initials  [ 2 ] TeletexString OPTIONAL,
 *     generation-qualifier  [ 3 ] TeletexString OPTIONAL
 * }
 * </PRE>
 **/
public class CSASN1TeletexPersonalName extends CSASN1Set
{	
	/**
	 * Each item is context-tagged as in the definition. The fourth argument is the tag number
	 * [0]..[3]. The seventh is 0 only for surname, the one field not marked OPTIONAL, and 1 for
	 * the others.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1TeletexString>> surname = new CSASN1Item<CSASN1Tagged <CSASN1TeletexString>>(CSASN1Tagged.class, 128, (byte)0, (byte)0, false, CSASN1TeletexString.class, (byte)0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1TeletexString>> given_name = new CSASN1Item<CSASN1Tagged <CSASN1TeletexString>>(CSASN1Tagged.class, 128, (byte)0, (byte)1, false, CSASN1TeletexString.class, (byte)1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1TeletexString>> initials = new CSASN1Item<CSASN1Tagged <CSASN1TeletexString>>(CSASN1Tagged.class, 128, (byte)0, (byte)2, false, CSASN1TeletexString.class, (byte)1, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1TeletexString>> generation_qualifier = new CSASN1Item<CSASN1Tagged <CSASN1TeletexString>>(CSASN1Tagged.class, 128, (byte)0, (byte)3, false, CSASN1TeletexString.class, (byte)1, CSASN1Item.strNull);
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1TeletexPersonalName() {
		// This name is also written as the title before every field in get and set.
		nameOfIdentifier = "TeletexPersonalName";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>TeletexPersonalName</code> to be copied.
	 **/
	public CSASN1TeletexPersonalName(CSASN1TeletexPersonalName in_copy) {
		super(in_copy);
		
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1TeletexPersonalName()");
	
		try
		{
			nameOfIdentifier = "TeletexPersonalName";
			// The items are taken by reference, so this object and in_copy share them and a change
			// through either is seen by both. copy() does the same.
			this.surname = in_copy.surname;
			this.given_name = in_copy.given_name;
			this.initials = in_copy.initials;
			this.generation_qualifier = in_copy.generation_qualifier;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/** 
	 * Method that copies the data into another <code>TeletexPersonalName</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>TeletexPersonalName</code> to be copied.
	 **/
	public void copy(CSASN1TeletexPersonalName in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		// The base part is copied first, then the four items are taken over from in_copy by
		// reference.
		super.copy(in_copy);
		this.surname = in_copy.surname;
		this.given_name = in_copy.given_name;
		this.initials = in_copy.initials;
		this.generation_qualifier = in_copy.generation_qualifier;
	}
	
	/**
	 * Method used to build the value in the right format using the Contents of the fields.
	 * @param in_er code used to make the BER file with the right encoding. 
	 * @see CS_ER_UNKNOWN
	 * @see CS_ER_BER
	 * @see CS_ER_CER
	 * @see CS_ER_DER
	 * @return true if all is correct.
	 * @throws CSASN1Exception throws CSASN1Exception if there are error when making the contents.
	 **/
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// Fields are added in ascending tag order [0]..[3], which is also the order of the
			// definition. The first field that fails returns false at once, and the later fields
			// are never added.
			if (!addToContents(this.surname, in_er)) return false;
			if (!addToContents(this.given_name, in_er)) return false;
			if (!addToContents(this.initials, in_er)) return false;
			if (!addToContents(this.generation_qualifier, in_er)) return false;

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			// Any exception that is not a CSASN1Exception is logged and wrapped with code 999, so
			// callers only ever see CSASN1Exception.
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}
	
	/**
	 * Method used to decode the contents of the value and set the fields.
	 * @param in_er code used to decode the BER file . 
	 * @see CS_ER_UNKNOWN
	 * @see CS_ER_BER
	 * @see CS_ER_CER
	 * @see CS_ER_DER
	 * @return true if all is correct.
	 * @throws CSASN1Exception throws CSASN1Exception if there are error when decoding the contents.
	 **/
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
	
		try
		{
			// Empty contents return false before any field is touched, so the fields keep their
			// earlier values.
			if (this.contents.size() <= 0) return false;
		
			// Fields are decoded in the same order makeContents writes them. Only CSASN1Exception
			// is caught here, so other exceptions leave the method unwrapped.
			this.decodeFromContents(this.surname, in_er);
			this.decodeFromContents(this.given_name, in_er);
			this.decodeFromContents(this.initials, in_er);
			this.decodeFromContents(this.generation_qualifier, in_er);

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
	}
	
	/** 
	 * Method that saves the Object into Persistence or writes its fields into the encoded format.
	 * When a POMechanism is given the field map is built first.
	 * @param io_oEncoded encoded format that receives the fields
	 * @param oMech POMechanism to be used when saving to Persistence, may be null
	 * @see com.cs.persistence.pobject.POMechanism
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// The field map is built only when saving to Persistence. With a null oMech the fields
			// go straight to io_oEncoded.
			if (oMech != null) super.buildMap();
			
			// The title is set again before every field, so each field is written under this
			// type's identifier.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.surname.get(io_oEncoded, oMech, "surname");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.given_name.get(io_oEncoded, oMech, "given_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.initials.get(io_oEncoded, oMech, "initials");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.generation_qualifier.get(io_oEncoded, oMech, "generation_qualifier");
		}
		catch (Exception ex)
		{
			// Errors are logged and swallowed. The caller gets no signal, and the fields after the
			// failing one are skipped.
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	/** 
	 * Method that recovers the Object from Persistence or reads its fields from the encoded format.
	 * @param io_oEncoded encoded format that holds the fields
	 * @param oMech POMechanism to be used when recovering from Persistence
	 * @see com.cs.persistence.pobject.POMechanism
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Unlike get, no field map is built here, even when oMech is given.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.surname.set(io_oEncoded, oMech, "surname");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.given_name.set(io_oEncoded, oMech, "given_name");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.initials.set(io_oEncoded, oMech, "initials");
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.generation_qualifier.set(io_oEncoded, oMech, "generation_qualifier");
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>TeletexPersonalName</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
