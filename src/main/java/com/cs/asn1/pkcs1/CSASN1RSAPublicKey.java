/*
 * Holds an RSA public key as a sequence of two integer items, the modulus and then the public
 * exponent. makeContents appends them to the inherited contents in that order, and decodeContents
 * reads them back in the same order, so any change to one order must be made in the other too. get
 * and set move the same pair to and from an EncodedFormat, labelled with this sequence's name.
 * Copying shares the item objects with the source rather than duplicating them.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RSAPublicKey extends CSASN1Sequence
{
   
	/**
	 * Constructeur par defaut.
	 */
	public CSASN1RSAPublicKey(){ nameOfIdentifier = "RSAPublicKey"; }
	
	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet à copier
	 */
	public CSASN1RSAPublicKey(CSASN1RSAPublicKey in_copy)
	{
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1RSAPublicKey()");
		
		try
		{
			nameOfIdentifier = "RSAPublicKey";
			// These are reference assignments only, so the copy and in_copy hold the same item
			// objects and a change through one shows in the other.
			modulus = in_copy.modulus;
			publicexponent = in_copy.publicexponent;
		}
		catch (Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);  }
	};
	
	public void copy(CSASN1RSAPublicKey in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		
		super.copy(in_copy);
		modulus = in_copy.modulus;
		publicexponent = in_copy.publicexponent;
	};
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		
		try
		{
			// The first item that addToContents rejects makes the method return false, so the
			// exponent is never added after a failed modulus. Any exception other than
			// CSASN1Exception is logged and rethrown as a CSASN1Exception with code 999.
			if (!addToContents(modulus,in_er)) return false;
			if (!addToContents(publicexponent,in_er)) return false;
		}
		catch (CSASN1Exception ex) { throw ex; }
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex);
			throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
		}
		return true;
	};
	
	
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		
		try
		{
			// With no contents there is nothing to read, so false is returned before either item
			// is touched.
			if (contents.size() <= 0) return false;
			decodeFromContents(modulus,in_er);
			decodeFromContents(publicexponent,in_er);
		}
		catch (CSASN1Exception ex) { throw ex; }
		
		return true;
	};

	@Override
	public void get (final EncodedFormat io_oEncoded, final POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is given, and set never calls it. Any exception
			// is logged and swallowed, so the caller sees no failure.
			if (oMech != null) super.buildMap();
			io_oEncoded.setTitle (getNameOfIdentifier());
			modulus.get (io_oEncoded, oMech, "modulus");
			io_oEncoded.setTitle (getNameOfIdentifier());
			publicexponent.get (io_oEncoded, oMech, "publicexponent");
		}
		catch (final Exception oException) { Logger.getLogger(getClass()).log(Level.FATAL,"get()",oException); }
	}

	@Override
	public void set (final EncodedFormat io_oEncoded, final POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		
		try
		{
			io_oEncoded.setTitle (getNameOfIdentifier());
			modulus.set (io_oEncoded, oMech, "modulus");
			io_oEncoded.setTitle (getNameOfIdentifier());
			publicexponent.set (io_oEncoded, oMech, "publicexponent");
		}
		catch (final Exception oException) { Logger.getLogger(getClass()).log(Level.FATAL,"set()",oException); }
	}

	@Override
	public Object clone () throws CloneNotSupportedException
	{
		return super.clone();
	}

	@TagName public CSASN1Item<CSASN1Integer> modulus = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class,0,CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Integer> publicexponent = new CSASN1Item<CSASN1Integer>(CSASN1Integer.class,0,CSASN1Item.strNull);
};
