/*
 * A SEQUENCE named "CertRevReq" with two fields: endcertrevreq, a plain RevReq, and cacerts, a
 * RevReq under context tag [0]. makeContents and decodeContents handle the two fields in the same
 * fixed order, and the encoding depends on that order. get and set hand each field to its item
 * under the field's name. Copies share the item objects with their source instead of duplicating
 * them.
 */
package com.cs.asn1.espolicies;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CertRevReq extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1RevReq> endcertrevreq;
    @TagName
	public CSASN1Item<CSASN1Tagged<CSASN1RevReq>> cacerts;
	
	public CSASN1CertRevReq()
	{
		super();
		endcertrevreq=new CSASN1Item<>(CSASN1RevReq.class,0,CSASN1Item.strNull);
		// context-specific tag [0]
    	cacerts = new CSASN1Item<>(CSASN1Tagged.class, 128, 0,0, false, CSASN1RevReq.class, 0, CSASN1Item.strNull);
		nameOfIdentifier = "CertRevReq";
	}

	public CSASN1CertRevReq(CSASN1CertRevReq in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertRevReq()");
		try
		{
			nameOfIdentifier="CertRevReq";
			endcertrevreq=in_copy.endcertrevreq;
			cacerts=in_copy.cacerts;
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex); }
	}

	public void copy(CSASN1CertRevReq in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		endcertrevreq=in_copy.endcertrevreq;
		cacerts=in_copy.cacerts;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try
		{
			// A false result stops at once, so cacerts is never added after endcertrevreq fails.
			if(!addToContents(endcertrevreq,in_er))
				return(false);
			if(!addToContents(cacerts,in_er))
				return(false);
		}
		catch(CSASN1Exception ex)
		{ throw(ex); }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw(new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex));
		}
		return(true);
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try
		{
			if(contents.size()<=0)
				return(false);
			// The read order must match the order used in makeContents. Only CSASN1Exception is
			// caught below, so any other exception reaches the caller without being wrapped.
			decodeFromContents(endcertrevreq,in_er);
			decodeFromContents(cacerts,in_er);
			return(true);
		}
		catch(CSASN1Exception ex)
		{ throw(ex); }
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is given; with null, both fields are still
			// passed to their items.
			if(oMech!=null)
				super.buildMap();
			io_oEncoded.setTitle(getNameOfIdentifier());
			endcertrevreq.get(io_oEncoded,oMech,"endcertrevreq");
			// The title is set again so that cacerts is written under this sequence's name even if
			// the first item's get changed it.
			io_oEncoded.setTitle(getNameOfIdentifier());
			cacerts.get(io_oEncoded,oMech,"cacerts");
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex); }
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			endcertrevreq.set(io_oEncoded,oMech,"endcertrevreq");
			io_oEncoded.setTitle(getNameOfIdentifier());
			cacerts.set(io_oEncoded,oMech,"cacerts");
		}
		catch(Exception ex)
		{ Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex); }
	}

	@Override
    public Object clone() throws CloneNotSupportedException 
    {
    	return super.clone();
    }
}
