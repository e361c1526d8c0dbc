/*
 * Models a certification request as a sequence of three items: the request info, the signature
 * algorithm identifier and the signature bit string. Encoding and decoding walk these items in
 * that fixed order through the inherited addToContents and decodeFromContents, so both must keep
 * the field order. get and set exchange each item with an EncodedFormat under its field name, and
 * reset the title to this structure's name before each item in case a child changed it.
 */
package com.cs.asn1.pkcs10;

import com.cs.asn1.CSASN1BitString;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkcs1.CSASN1AlgorithmIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertificationRequest extends CSASN1Sequence
{
	/**
	 * The string keys passed in get and set match these field names.
	 */
	@TagName
	public CSASN1Item <CSASN1CertificationRequestInfo> certificationrequestinfo ;
	@TagName
	public CSASN1Item <CSASN1AlgorithmIdentifier> signaturealgorithm;
	@TagName
	public CSASN1Item <CSASN1BitString> signature; 

	/**
	 * Each item is created empty from its class, giving decodeContents targets to fill.
	 */
	public CSASN1CertificationRequest ()
	{
		super();
		certificationrequestinfo = new CSASN1Item <CSASN1CertificationRequestInfo> (CSASN1CertificationRequestInfo.class,0,CSASN1Item.strNull);
		signaturealgorithm = new CSASN1Item <CSASN1AlgorithmIdentifier> (CSASN1AlgorithmIdentifier.class,0,CSASN1Item.strNull);
		signature= new CSASN1Item <CSASN1BitString> (CSASN1BitString.class,0,CSASN1Item.strNull);
	
		nameOfIdentifier = "CertificationRequest";
	}
	
	/**
	 * Shares the three item references with the source, so a later change to an item is seen
	 * through both objects.
	 */
	public CSASN1CertificationRequest (CSASN1CertificationRequest in_copy)
	{
		super (in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificationRequest()");
		try 
		{
			nameOfIdentifier = "CertificationRequest";
			certificationrequestinfo = in_copy.certificationrequestinfo ;
			signaturealgorithm = in_copy.signaturealgorithm ;
			signature = in_copy.signature ;
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}
	
	public void copy (CSASN1CertificationRequest in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		certificationrequestinfo = in_copy.certificationrequestinfo ;
		signaturealgorithm = in_copy.signaturealgorithm ;
		signature = in_copy.signature ;
	}
	
	/**
	 * Stops at the first item that fails and returns false, leaving earlier items already in
	 * contents; for example, if the algorithm identifier fails, the info is present but the
	 * signature is not.
	 */
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			if (!addToContents(certificationrequestinfo,in_er))
				return false ;
			if (!addToContents(signaturealgorithm,in_er))
				return false ;
			if (!addToContents(signature,in_er))
				return false ;
			return true ;
		}
		catch (CSASN1Exception ex)
		{
			throw ex ; 
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,
					this.getClass().getCanonicalName(),
					"unknow exception",
					ex);
		}
	}
	
	/**
	 * Only CSASN1Exception is caught here, so unlike makeContents any other runtime exception
	 * propagates unwrapped.
	 */
	public boolean decodeContents (byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false and leave all three items as they were.
			if (contents.size()<=0)
				return false ;
			
			// This order must match makeContents, since each call decodes the next element from
			// the contents.
			decodeFromContents(certificationrequestinfo,in_er);
			decodeFromContents(signaturealgorithm,in_er);
			decodeFromContents(signature,in_er);
			
			return true ;
		}
		catch (CSASN1Exception ex)
		{
			throw ex ; 
		}
	}
	
	
	@Override
	public void get (EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// The map is built only when a mechanism is supplied; with null, the items are still
			// visited.
			if (oMech!=null)
	    		super.buildMap();
			
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	certificationrequestinfo.get(io_oEncoded, oMech,"certificationrequestinfo");
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	signaturealgorithm.get(io_oEncoded, oMech,"signaturealgorithm");
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	signature.get(io_oEncoded, oMech,"signature");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}
	}
	
	/**
	 * Visits the same items with the same keys in the same order as get, but does not build the
	 * map.
	 */
	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			certificationrequestinfo.set(io_oEncoded, oMech, "certificationrequestinfo");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signaturealgorithm.set(io_oEncoded, oMech, "signaturealgorithm");
			io_oEncoded.setTitle(getNameOfIdentifier());
			signature.set(io_oEncoded, oMech, "signature");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	public Object clone()
	throws CloneNotSupportedException
	{
		return (CSASN1CertificationRequest)super.clone();
	}
	
}
