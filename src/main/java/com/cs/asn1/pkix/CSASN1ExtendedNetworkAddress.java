package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * <!-- Begin-User-Doc -->
 * ASN 1 class "ExtendedNetworkAddress"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1ExtendedNetworkAddress extends CSASN1Choice {
	/**
     * E163_4_address attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1E163_4_address>					e163_4_address;
	/**
     * Psap_address attribute
     * @generated
     */
	@TagName
	public		CSASN1Item<CSASN1Tagged<CSASN1PresentationAddress>>		psap_address;
	/**
     * Constructor
     * @generated
     */
	public CSASN1ExtendedNetworkAddress() {
		super();
		e163_4_address		= new CSASN1Item<CSASN1E163_4_address>(CSASN1E163_4_address.class, 0, CSASN1Item.strNull);
		psap_address		= new CSASN1Item<CSASN1Tagged<CSASN1PresentationAddress>>(CSASN1Tagged.class, 128, 0, 0, true, CSASN1PresentationAddress.class, 0, CSASN1Item.strNull); // PresentationAddress

		nameOfIdentifier = "ExtendedNetworkAddress";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1ExtendedNetworkAddress(CSASN1ExtendedNetworkAddress in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ExtendedNetworkAddress()");
		/*
		 * Here's all the assignation that have to be made during the construction
		 * @generated NOT
		 */
		try {
			nameOfIdentifier = "ExtendedNetworkAddress";
			e163_4_address		= in_copy.e163_4_address;
			psap_address		= in_copy.psap_address;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1ExtendedNetworkAddress in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		e163_4_address		= in_copy.e163_4_address;
		psap_address		= in_copy.psap_address;
	}

	@Override
	public boolean		makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (addToContents(e163_4_address, in_er) == false)
				return (false);
			if (addToContents(psap_address, in_er) == false)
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
			if (classType == e163_4_address.getClassType() && tagNumber == e163_4_address.getTagNumber()) {
				return (super.decodeFromContents(e163_4_address, in_er));
			}
			if (classType == psap_address.getClassType() && tagNumber == psap_address.getTagNumber()) {
				return (super.decodeFromContents(psap_address, in_er));
			}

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
			e163_4_address.get(io_oEncoded, oMech, "e163_4_address");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			psap_address.get(io_oEncoded, oMech, "psap_address");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void	set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			e163_4_address.set(io_oEncoded, oMech, "e163_4_address");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			psap_address.set(io_oEncoded, oMech, "psap_address");
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
