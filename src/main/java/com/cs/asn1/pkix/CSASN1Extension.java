package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Boolean;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <!-- Begin-User-Doc -->
 * ASN 1 class "Extension"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1Extension extends CSASN1Sequence {
	/**
     * Extnid attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1ObjectIdentifier>					extnid;
	/**
     * Critical attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Boolean>							critical;
	/**
     * Extnvalue attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1OctetString>						extnvalue;
	/**
     * Constructor
     * @generated
     */
	public CSASN1Extension() {
		super();
		extnid		= new CSASN1Item<CSASN1ObjectIdentifier>(CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
		critical		= new CSASN1Item<CSASN1Boolean>(CSASN1Boolean.class, 2, CSASN1Item.strFalse);
		extnvalue		= new CSASN1Item<CSASN1OctetString>(CSASN1OctetString.class, 0, CSASN1Item.strNull);

		nameOfIdentifier = "Extension";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1Extension(CSASN1Extension in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Extension()");
		/*
		 * Here's all the assignation that have to be made during the construction
		 * @generated NOT
		 */
		try {
			nameOfIdentifier = "Extension";
			extnid		= in_copy.extnid;
			critical		= in_copy.critical;
			extnvalue		= in_copy.extnvalue;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1Extension in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		extnid		= in_copy.extnid;
		critical		= in_copy.critical;
		extnvalue		= in_copy.extnvalue;
	}

	@Override
	public boolean		makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (addToContents(extnid, in_er) == false)
				return (false);
			if (addToContents(critical, in_er) == false)
				return (false);
			if (addToContents(extnvalue, in_er) == false)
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
			decodeFromContents(extnid, in_er);
			decodeFromContents(critical, in_er);
			decodeFromContents(extnvalue, in_er);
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
			extnid.get(io_oEncoded, oMech, "extnid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			critical.get(io_oEncoded, oMech, "critical");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			extnvalue.get(io_oEncoded, oMech, "extnvalue");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void	set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			extnid.set(io_oEncoded, oMech, "extnid");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			critical.set(io_oEncoded, oMech, "critical");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			extnvalue.set(io_oEncoded, oMech, "extnvalue");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
