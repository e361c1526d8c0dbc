package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represent the Java Object for the ASN1 definition of UnformattedPostalAddressSeqOf,
 * the SEQUENCE OF PrintableString used in UnformattedPostalAddress.
 **/
public class CSASN1UnformattedPostalAddressSeqOf extends CSASN1SequenceOf
{	
	/**
	 * This list holds the PrintableString elements in encoding order. Every element is wrapped
	 * with 0, both in add and in decodeContents.
	 */
	@TagName
	public List<CSASN1Item<CSASN1PrintableString>> printablestring = new ArrayList<CSASN1Item<CSASN1PrintableString>>();
	
	/** 
	 * Constructor that initializes the data. 
	 **/
	public CSASN1UnformattedPostalAddressSeqOf() {
		nameOfIdentifier = "UnformattedPostalAddressSeqOf";
	}
	
	/** 
	 * Copy constructor. 
	 * @param in_copy <code>UnformattedPostalAddressSeqOf</code> to be copied.
	 **/
	public CSASN1UnformattedPostalAddressSeqOf(CSASN1UnformattedPostalAddressSeqOf in_copy) {
		super(in_copy);
		
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1UnformattedPostalAddressSeqOf()");
	
		try
		{
			nameOfIdentifier = "UnformattedPostalAddressSeqOf";
			// A new list holding in_copy's elements is made, so adding or removing through either
			// object does not change the other. copy() does the same.
			this.printablestring = new ArrayList<CSASN1Item<CSASN1PrintableString>>(in_copy.printablestring);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	
	/** 
	 * Method that copies the data into another <code>UnformattedPostalAddressSeqOf</code> Object. 
	 * It is similar to the clone method but uses an already created Object to store the copy.
	 * @param in_copy <code>UnformattedPostalAddressSeqOf</code> to be copied.
	 **/
	public void copy(CSASN1UnformattedPostalAddressSeqOf in_copy) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		this.printablestring = new ArrayList<CSASN1Item<CSASN1PrintableString>>(in_copy.printablestring);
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
			// Elements are added in list order. The result of addToContents is not checked, so
			// this returns true unless an exception is thrown. An empty list adds nothing and
			// still returns true.
			Iterator<CSASN1Item<CSASN1PrintableString>> cit = this.printablestring.iterator();
			while (cit.hasNext())
			{
				CSASN1Item<CSASN1PrintableString> l_tmp2 = cit.next();
				this.addToContents(l_tmp2, in_er);
			}			

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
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
			// Empty contents return false and leave the list as it was.
			if (this.contents.size() <= 0) return false;

			// The list is cleared first, so decoding again does not append to elements left from
			// an earlier decode.
			this.printablestring.clear();
			// The loop stops only when pos reaches value.size(), so each decodeFromContents call
			// has to move pos forward or the loop never ends.
			while(this.pos < this.value.size())
			{
				CSASN1Item<CSASN1PrintableString> l_tmp2 = new CSASN1Item<CSASN1PrintableString>(CSASN1PrintableString.class, (byte)0, CSASN1Item.strNull);
				this.decodeFromContents(l_tmp2, in_er);
				this.printablestring.add(l_tmp2);
			}

			return true;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}
	
	/** 
	 * Method that saves the Object into Persistence using the given POMechanism.
	 * @param io_oEncoded encoded format whose title is set
	 * @param oMech POMechanism to be used when saving to Persistence
	 * @see com.cs.persistence.pobject.POMechanism
	 */
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// The whole sequence goes through save(oMech) rather than item by item. oMech is
			// passed on without a null check, and no field map is built.
			this.save(oMech);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}
	
	/** 
	 * Method that only sets the title of the encoded format; the items are not read here.
	 * @param io_oEncoded encoded format whose title is set
	 * @param oMech POMechanism to be used when recovering from Persistence
	 * @see com.cs.persistence.pobject.POMechanism
	 */
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			// Only the title is set. The list is not refilled, so it keeps whatever elements it
			// already holds.
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}
	
// SEQUENCE OF methods	
	/**
	 * Method that adds another Object to the sequence/set of objects
	 * @param in_item is the Object to add.
	 * @return true if the Object was added and false if something went wrong.
	 **/
	public boolean add(CSASN1PrintableString in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try
		{
			// in_item is wrapped as given, with 0 like the decoded elements. A List add returns
			// true, so false only comes from an exception.
			CSASN1Item<CSASN1PrintableString> l_tmp = new CSASN1Item<CSASN1PrintableString>(in_item, (byte)0, CSASN1Item.strNull);
			return this.printablestring.add(l_tmp);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}
	
	/**
	 * Method that adds another Object to the sequence/set of objects
	 * @param in_item is the Object to add.
	 * @return true if the Object was added and false if something went wrong.
	 **/
	public boolean add(Object in_item)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try
		{
			// An argument that is not a CSASN1PrintableString fails the cast. The exception is
			// logged and false is returned.
			return this.add((CSASN1PrintableString)in_item);
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}
	
	public Class getCollectionsClass()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		// This element class matches the cast in add(Object).
		return CSASN1PrintableString.class;
	}
	
	/**
	 * Method to retrive an item of the sequence/set of objects
	 * @param index of the item to be retrieved.
	 * @return CSASN1Type Object of the element at position index.
	 **/
	public Object get(int index)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		// An index outside 0..size()-1 throws from List.get, uncaught. The name "printablestring"
		// is set on the element object before it is returned.
		CSASN1PrintableString l_tmp = this.printablestring.get(index).getASN1Type();
		l_tmp.setName("printablestring");
		return l_tmp;
	}
	
	/**
	 * Method used to gather the size of this sequence/set of objects
	 * @return counter of the number of objects inside	this sequence/set
	 **/
	public int size()
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return this.printablestring.size();
	}
	
	/**
	 * Clone method.
	 * @return <code>Object</code> cloned from this <code>UnformattedPostalAddressSeqOf</code>.
	 **/
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
