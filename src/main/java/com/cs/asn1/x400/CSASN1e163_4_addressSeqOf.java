package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of e163_4_addressSeqOf.<BR>
 * It is a SEQUENCE of : <PRE>
 *     number  [ 0 ] NumericString,
 *     sub-address  [ 1 ] NumericString OPTIONAL
 * </PRE>
 **/
public class CSASN1e163_4_addressSeqOf extends CSASN1Sequence
{	
	/**
	 * number is tagged [0] and created with 0 as the only mandatory field. sub_address is tagged
	 * [1] and created with 1, matching OPTIONAL.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1NumericString>> number = new CSASN1Item<CSASN1Tagged <CSASN1NumericString>>(CSASN1Tagged.class, 128, (byte)0, (byte)0, false, CSASN1NumericString.class, (byte)0, CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Tagged <CSASN1NumericString>> sub_address = new CSASN1Item<CSASN1Tagged <CSASN1NumericString>>(CSASN1Tagged.class, 128, (byte)0, (byte)1, false, CSASN1NumericString.class, (byte)1, CSASN1Item.strNull);
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1e163_4_addressSeqOf() {
		nameOfIdentifier = "e163_4_addressSeqOf";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>e163_4_addressSeqOf</code> to be copied.
	 **/
	public CSASN1e163_4_addressSeqOf(CSASN1e163_4_addressSeqOf in_copy) {
		super(in_copy);
		
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1e163_4_addressSeqOf()");
	
		try
		{
			nameOfIdentifier = "e163_4_addressSeqOf";
			// The items are taken by reference, so this object and in_copy share them. copy() does
			// the same.
			this.number = in_copy.number;
			this.sub_address = in_copy.sub_address;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/** 
	 * Method that copies the data into another <code>e163_4_addressSeqOf</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>e163_4_addressSeqOf</code> to be copied.
	 **/
	public void copy(CSASN1e163_4_addressSeqOf in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.number = in_copy.number;
		this.sub_address = in_copy.sub_address;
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
			// In a SEQUENCE the order is part of the encoding, so number must come before
			// sub_address. If number returns false, sub_address is never added.
			if (!addToContents(this.number, in_er)) return false;
			if (!addToContents(this.sub_address, in_er)) return false;

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			// Any exception that is not a CSASN1Exception is logged and wrapped with code 999.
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
			// Empty contents return false and leave both items as they were. Decoding must follow
			// the same order as makeContents.
			if (this.contents.size() <= 0) return false;
		
			this.decodeFromContents(this.number, in_er);
			this.decodeFromContents(this.sub_address, in_er);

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
			// The field map is built only when oMech is given. With a null oMech the fields go
			// straight to io_oEncoded.
			if (oMech != null) super.buildMap();
			
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.number.get(io_oEncoded, oMech, "number");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sub_address.get(io_oEncoded, oMech, "sub_address");
		}
		catch (Exception ex)
		{
			// Errors are logged and swallowed. The caller gets no signal, and sub_address is
			// skipped if number fails.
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
			// Unlike get, no field map is built here.
			io_oEncoded.setTitle(getNameOfIdentifier());
			this.number.set(io_oEncoded, oMech, "number");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.sub_address.set(io_oEncoded, oMech, "sub_address");
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>e163_4_addressSeqOf</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
