package com.cs.asn1.pkix;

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
 * <!-- Begin-User-Doc -->
 * ASN 1 class "E163_4_address"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1E163_4_address extends CSASN1Sequence {
	/**
     * Number attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1NumericString>>				number;
	/**
     * Sub_address attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1NumericString>>				sub_address;
	/**
     * Constructor
     * @generated
     */
	public CSASN1E163_4_address() {
		super();
		number		= new CSASN1Item<CSASN1Tagged<CSASN1NumericString>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1NumericString.class, 0, CSASN1Item.strNull);
		sub_address		= new CSASN1Item<CSASN1Tagged<CSASN1NumericString>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1NumericString.class, 1, CSASN1Item.strNull);

		nameOfIdentifier = "E163_4_address";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1E163_4_address(CSASN1E163_4_address in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1E163_4_address()");
		/*
		 * Here's all the assignation that have to be made during the construction
		 * @generated NOT
		 */
		try {
			nameOfIdentifier = "E163_4_address";
			number		= in_copy.number;
			sub_address		= in_copy.sub_address;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1E163_4_address in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		number		= in_copy.number;
		sub_address		= in_copy.sub_address;
	}

	@Override
	public boolean		makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (addToContents(number, in_er) == false)
				return (false);
			if (addToContents(sub_address, in_er) == false)
				return (false);
			return (true);
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if (contents.size() <= 0)
				return (false);
			decodeFromContents(number, in_er);
			decodeFromContents(sub_address, in_er);
			return (true);
		} catch (CSASN1Exception ex) {
			throw ex;
		}
	}

	@Override
	public void	get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			/*
			 * If the save mechanism is specified, build the map first
			 */
			if (oMech != null) {
				super.buildMap();
			}
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			number.get(io_oEncoded, oMech, "number");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			sub_address.get(io_oEncoded, oMech, "sub_address");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void	set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			number.set(io_oEncoded, oMech, "number");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			sub_address.set(io_oEncoded, oMech, "sub_address");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
