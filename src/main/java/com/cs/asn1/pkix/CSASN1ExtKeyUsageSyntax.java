package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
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
 * <!-- Begin-User-Doc -->
 * ASN 1 class "ExtKeyUsageSyntax"
 * <!-- End-User-Doc -->
 * @generated
 */

public	class CSASN1ExtKeyUsageSyntax extends CSASN1SequenceOf {
	/**
     * Keypurposeid attribute
     * @generated
     */
	@TagName
	public		List<CSASN1Item<CSASN1KeyPurposeId>>					keypurposeid;
	/**
     * Constructor
     * @generated
     */
	public CSASN1ExtKeyUsageSyntax() {
		super();
		keypurposeid		= new ArrayList<CSASN1Item<CSASN1KeyPurposeId>>();

		nameOfIdentifier = "ExtKeyUsageSyntax";
	}
	/**
     * Constructor by cloning
     * @generated
     */
	public CSASN1ExtKeyUsageSyntax(CSASN1ExtKeyUsageSyntax in_copy) {
		super(in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ExtKeyUsageSyntax()");
		/*
		 * Here's all the assignation that have to be made during the construction
		 * @generated NOT
		 */
		try {
			nameOfIdentifier = "ExtKeyUsageSyntax";
			keypurposeid		= new ArrayList<CSASN1Item<CSASN1KeyPurposeId>>(in_copy.keypurposeid);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	/**
	 * Clone the object's values
	 * @param in_copy
	 * @generated
     */
	public void		copy(CSASN1ExtKeyUsageSyntax in_copy) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);

		keypurposeid		= new ArrayList<CSASN1Item<CSASN1KeyPurposeId>>(in_copy.keypurposeid);
	}

	@Override
	public boolean		makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try {
			Iterator<CSASN1Item<CSASN1KeyPurposeId>>		cit;
			CSASN1Item<CSASN1KeyPurposeId>				l_tmp;

			cit = keypurposeid.iterator();
			while (cit.hasNext()) {
				l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return (true);
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if (contents.size() <= 0)
				return (false);
			keypurposeid.clear();
			CSASN1Item<CSASN1KeyPurposeId>		l_tmp;
			while (pos < value.size()) {
				l_tmp = new CSASN1Item<CSASN1KeyPurposeId>(CSASN1KeyPurposeId.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				keypurposeid.add(l_tmp);
			}
			return (true);
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void	get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void	set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean		add(final CSASN1KeyPurposeId in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
		try {
			CSASN1Item<CSASN1KeyPurposeId>		l_tmp;
			l_tmp = new CSASN1Item<CSASN1KeyPurposeId>(in_item, 0, CSASN1Item.strNull);
			return (keypurposeid.add(l_tmp));
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return (false);
		}
	}
	@Override
	public boolean add(final Object in_item) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			return (add((CSASN1KeyPurposeId)in_item));
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return (false);
		}
	}
	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return (CSASN1KeyPurposeId.class);
	}
	@Override
	public Object	get(final int in_index) {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");

		CSASN1KeyPurposeId				l_tmp;

		l_tmp = keypurposeid.get(in_index).getASN1Type();
		l_tmp.setName("keypurposeid");
		return (l_tmp);
	}

	@Override
	public int size() {
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
		return (keypurposeid.size());
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
}
