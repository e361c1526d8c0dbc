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

/**
 * <!-- Begin-User-Doc -->
 * ASN 1 class "EDIPartyName"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1EDIPartyName extends CSASN1Sequence {
	/**
     * Nameassigner attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>			nameassigner;
	/**
     * Partyname attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>		partyname;
	/**
     * Constructor
     * @generated
     */
	public CSASN1EDIPartyName() {
		super();
		nameassigner		= new CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1DirectoryString.class, 1, CSASN1Item.strNull);
		partyname		= new CSASN1Item<CSASN1Tagged<CSASN1DirectoryString>>(CSASN1Tagged.class, 128, 0, 1, true, CSASN1DirectoryString.class, 0, CSASN1Item.strNull);

		nameOfIdentifier = "EDIPartyName";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1EDIPartyName(CSASN1EDIPartyName in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1EDIPartyName()");
		/*
		 * Here's all the assignation that have to be made during the construction
		 * @generated NOT
		 */
		try {
			nameOfIdentifier = "EDIPartyName";
			nameassigner		= in_copy.nameassigner;
			partyname		= in_copy.partyname;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1EDIPartyName in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		nameassigner		= in_copy.nameassigner;
		partyname		= in_copy.partyname;
	}

	@Override
	public boolean		makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (addToContents(nameassigner, in_er) == false)
				return (false);
			if (addToContents(partyname, in_er) == false)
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
			decodeFromContents(nameassigner, in_er);
			decodeFromContents(partyname, in_er);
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
			nameassigner.get(io_oEncoded, oMech, "nameassigner");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			partyname.get(io_oEncoded, oMech, "partyname");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void	set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			nameassigner.set(io_oEncoded, oMech, "nameassigner");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			partyname.set(io_oEncoded, oMech, "partyname");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
