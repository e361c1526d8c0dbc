package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Set;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of UnformattedPostalAddress.<BR>
 * This is the ASN1 definition of UnformattedPostalAddress : <PRE>
 * UnformattedPostalAddress ::= SET {
 *   printable-address  SEQUENCE OF PrintableString OPTIONAL,
 *   teletex-string  TeletexString (SIZE (1..ub-unformatted-address-length)) OPTIONAL
 * }
 * </PRE>
 **/
public class CSASN1UnformattedPostalAddress extends CSASN1Set
{	
	/**
	 * Both components are untagged and are created with 1, as both are OPTIONAL. Within the SET
	 * they are told apart only by their own types: SEQUENCE OF versus TeletexString.
	 */
	@TagName
	public CSASN1Item<CSASN1UnformattedPostalAddressSeqOf> printable_address = new CSASN1Item<CSASN1UnformattedPostalAddressSeqOf>(CSASN1UnformattedPostalAddressSeqOf.class, (byte)1, CSASN1Item.strNull);
	/**
	 * The SIZE (1..ub-unformatted-address-length) limit on teletex-string is not checked in this
	 * class.
	 */
	@TagName
	public CSASN1Item<CSASN1TeletexString> teletex_string = new CSASN1Item<CSASN1TeletexString>(CSASN1TeletexString.class, (byte)1, CSASN1Item.strNull);
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1UnformattedPostalAddress() {
		nameOfIdentifier = "UnformattedPostalAddress";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>UnformattedPostalAddress</code> to be copied.
	 **/
	public CSASN1UnformattedPostalAddress(CSASN1UnformattedPostalAddress in_copy) {
		super(in_copy);
		
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1UnformattedPostalAddress()");
	
		try
		{
			nameOfIdentifier = "UnformattedPostalAddress";
			// The items are taken by reference, so this object and in_copy share them. copy() does
			// the same.
			this.printable_address = in_copy.printable_address;
			this.teletex_string = in_copy.teletex_string;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/** 
	 * Method that copies the data into another <code>UnformattedPostalAddress</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>UnformattedPostalAddress</code> to be copied.
	 **/
	public void copy(CSASN1UnformattedPostalAddress in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.printable_address = in_copy.printable_address;
		this.teletex_string = in_copy.teletex_string;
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
			// printable_address goes before teletex_string. If the first returns false, the second
			// is never added.
			if (!addToContents(this.printable_address, in_er)) return false;
			if (!addToContents(this.teletex_string, in_er)) return false;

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
			// Empty contents return false and leave both items as they were. Only CSASN1Exception
			// is caught here.
			if (this.contents.size() <= 0) return false;
		
			this.decodeFromContents(this.printable_address, in_er);
			this.decodeFromContents(this.teletex_string, in_er);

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
			this.printable_address.get(io_oEncoded, oMech, "printable_address");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.teletex_string.get(io_oEncoded, oMech, "teletex_string");
		}
		catch (Exception ex)
		{
			// Errors are logged and swallowed. The caller gets no signal, and teletex_string is
			// skipped if printable_address fails.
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
			this.printable_address.set(io_oEncoded, oMech, "printable_address");

			io_oEncoded.setTitle(getNameOfIdentifier());
			this.teletex_string.set(io_oEncoded, oMech, "teletex_string");
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>UnformattedPostalAddress</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
