/*
 * Models the body of a certification request: a version integer, a subject name, subject public
 * key info and a tagged attribute set. makeContents and decodeContents process the four items in
 * that order through the inherited helpers. When encoding, the first three items are required,
 * while a failure on the attribute set is ignored. get and set pass each item to an EncodedFormat
 * under its field name, resetting the title before each one.
 */
package com.cs.asn1.pkcs10;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertificationRequestInfo extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1Integer> version;
	@TagName
	public CSASN1Item <CSASN1Name> subject;
	@TagName
	public CSASN1Item <CSASN1SubjectPublicKeyInfo> subjectpkinfo;
	/**
	 * Wraps a CSASN1Attributes inside a CSASN1Tagged; the tag parameters are fixed in the
	 * constructor.
	 */
	@TagName
	public CSASN1Item <CSASN1Tagged <CSASN1Attributes>> attributes;
	
	public CSASN1CertificationRequestInfo ()
	{
		super();
		version = new CSASN1Item<CSASN1Integer> (CSASN1Integer.class,0,CSASN1Item.strNull);
		subject = new CSASN1Item <CSASN1Name> (CSASN1Name.class,0,CSASN1Item.strNull);
		subjectpkinfo = new CSASN1Item <CSASN1SubjectPublicKeyInfo> (CSASN1SubjectPublicKeyInfo.class,0,CSASN1Item.strNull);
		// Unlike the other items, this one is built with both the tagged wrapper class and the
		// CSASN1Attributes class it holds.
		attributes = new CSASN1Item <CSASN1Tagged <CSASN1Attributes>> (CSASN1Tagged.class,128,0,0,true,CSASN1Attributes.class,0,CSASN1Item.strNull);
		
		nameOfIdentifier = "CertificationRequestInfo";
	}
	
	/**
	 * Shares all four item references with the source instead of creating new items.
	 */
	public CSASN1CertificationRequestInfo (CSASN1CertificationRequestInfo in_copy)
	{
		super (in_copy);
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificationRequestInfo()");
		try 
		{
			nameOfIdentifier = "CertificationRequestInfo";
			version = in_copy.version ;
			subject = in_copy.subject ;
			subjectpkinfo = in_copy.subjectpkinfo ;
			attributes = in_copy.attributes ;
		} 
		catch (Exception ex) 
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);
		}
	}
	
	public void copy (CSASN1CertificationRequestInfo in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		version = in_copy.version ;
		subject = in_copy.subject ;
		subjectpkinfo = in_copy.subjectpkinfo ;
		attributes = in_copy.attributes ;
	}
	
	public boolean makeContents(byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// Returns false at the first required item that fails, before the attribute set is
			// tried; for example, a failing subject leaves only the version in contents.
			if (!addToContents(version,in_er))
				return false ;
			if (!addToContents(subject,in_er))
				return false ;
			if (!addToContents(subjectpkinfo,in_er))
				return false ;
			
			// The false result is ignored so that a request without attributes still encodes and
			// the method returns true.
			if (!addToContents(attributes,in_er)) // this is optional item
			{}
			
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
	 * Catches only CSASN1Exception; other runtime exceptions propagate unwrapped.
	 */
	public boolean decodeContents (byte in_er) throws CSASN1Exception 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			// Empty contents return false without touching any item.
			if (contents.size()<=0)
				return false ;
			
			decodeFromContents(version,in_er);
			decodeFromContents(subject,in_er);
			decodeFromContents(subjectpkinfo,in_er);
			
			// Called like the required items, with no check for remaining contents, so handling an
			// absent attribute set rests with decodeFromContents.
			decodeFromContents(attributes,in_er); // this is optional item
		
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
			// The map is built only when a mechanism is supplied; the four items are visited
			// either way.
			if (oMech!=null)
	    		super.buildMap();
			
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	version.get(io_oEncoded, oMech,"version");
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	subject.get(io_oEncoded, oMech,"subject");	    	
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	subjectpkinfo.get(io_oEncoded, oMech,"subjectpkinfo");	
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	attributes.get(io_oEncoded, oMech,"attributes");	
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"get()",ex);
		}
	}
	
	/**
	 * Visits the same four items with the same keys and order as get, but does not build the map.
	 */
	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			version.set(io_oEncoded, oMech, "version");
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	subject.set(io_oEncoded, oMech, "subject");	 
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	subjectpkinfo.set(io_oEncoded, oMech, "subjectpkinfo");
	    	io_oEncoded.setTitle(getNameOfIdentifier());
	    	attributes.set(io_oEncoded, oMech, "attributes");
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"set()",ex);
		}
	}
	
	public Object clone()
	throws CloneNotSupportedException
	{
		return (CSASN1CertificationRequestInfo)super.clone();
	}
	
}
