package com.cs.asn1.cms;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ASN.1 SEQUENCE of three fields. makeContents and decodeContents must handle them in the same
 * order (acinfo, signaturealgorithm, signature), because decoding reads fields by position.
 */
public class CSASN1AttributeCertificateV1
extends CSASN1Sequence
{
	@TagName
	public		CSASN1Item<CSASN1AttributeCertificateInfoV1>				acinfo;
	@TagName
	public		CSASN1Item<CSASN1AlgorithmIdentifier>						signaturealgorithm;
	@TagName
	public		CSASN1Item<CSASN1BitString>									signature;
	
	
	public CSASN1AttributeCertificateV1()
	{
		super();
		acinfo = new CSASN1Item<CSASN1AttributeCertificateInfoV1>(
				CSASN1AttributeCertificateInfoV1.class, 0, CSASN1Item.strNull);
		signaturealgorithm = new CSASN1Item<CSASN1AlgorithmIdentifier>(
				CSASN1AlgorithmIdentifier.class,0, CSASN1Item.strNull);
		signature = new CSASN1Item<CSASN1BitString>(
				CSASN1BitString.class,0, CSASN1Item.strNull);
		nameOfIdentifier = "AttributeCertificateV1"; 
	} // public CSASN1AttributeCertificateV1()
	
	
	/**
	 * Copies references, not values. Afterwards this object and in_copy share the same three item
	 * instances, so a change made through one is seen by the other.
	 */
	public CSASN1AttributeCertificateV1(CSASN1AttributeCertificateV1 in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeCertificateV1()");
		try {
			nameOfIdentifier = "AttributeCertificateV1";
			acinfo = in_copy.acinfo;
			signaturealgorithm = in_copy.signaturealgorithm;
			signature = in_copy.signature;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		} // try
	} // public CSASN1AttributeCertificateV1(CSASN1AttributeCertificateV1 in_copy)
	
	
	/**
	 * Shares the items the same way the copy constructor does, and replaces whatever items this
	 * object held before.
	 */
	public void copy(CSASN1AttributeCertificateV1 in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		acinfo = in_copy.acinfo;
		signaturealgorithm = in_copy.signaturealgorithm;
		signature = in_copy.signature;
	} // public void copy(CSASN1AttributeCertificateV1 in_copy)
	
	
	/**
	 * Stops at the first field that adds nothing and returns false, so later fields are not
	 * written. Errors other than CSASN1Exception are logged and rethrown as a CSASN1Exception with
	 * code 999.
	 */
	public boolean makeContents(byte in_er)
	throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			if (!addToContents(acinfo, in_er))						{return false;}
			if (!addToContents(signaturealgorithm, in_er))			{return false;}
			if (!addToContents(signature, in_er))					{return false;}
			
			return true;
		} catch(CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
		} // try
	} // public boolean makeContents(byte in_er)
	
	
	/**
	 * Returns false without touching any field when there are no contents. Any change to the field
	 * order here must also be made in makeContents.
	 */
	public boolean decodeContents(byte in_er)
	throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			if(contents.size()<=0)									{return false;}
			
			decodeFromContents(acinfo, in_er);
			decodeFromContents(signaturealgorithm, in_er);
			decodeFromContents(signature, in_er);
			
			return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} // try
	} // public boolean decodeContents(byte in_er)
	
	
	/**
	 * Get this CSASN1AttributeCertificateV1 on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to get this object and its attributes.
	 * 
	 */
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		// Any exception is logged and not thrown, so fields written before the failure stay in
		// io_oEncoded.
		try {
			if (oMech!=null) // Maps the fields only for predefined mechanisms
			{
				super.buildMap();
			} // if (oMech!=null)
			
			// The title is set again before every field, so each field is written under this
			// object's name even if a field's get changes the title.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			acinfo.get(io_oEncoded, oMech, "acinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturealgorithm.get(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signature.get(io_oEncoded, oMech, "signature");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		} // try
	} // public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	

	/**
	 * Set this CSASN1AttributeCertificateV1 on 'io_oEncoded' respecting 'oMech'.
	 * 
	 * @param io_oEncoded this object on.
	 * @param oMech the mechanism that specifies how to set this object and its attributes.
	 * 
	 */
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Unlike get, this method never builds the field map, even when oMech is not null.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			acinfo.set(io_oEncoded, oMech, "acinfo");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			signature.set(io_oEncoded, oMech, "signature");
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		} // try
	} // public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	
	
	/**
	 * Creates and returns a new object of this class that is the clone of this instance.
	 * 
	 * @return the new object.
	 * 
	 */
	@Override
	public Object clone()
	throws CloneNotSupportedException
	{
		return super.clone();
	} // public Object clone()
	

} // public class CSASN1AttributeCertificateV1
