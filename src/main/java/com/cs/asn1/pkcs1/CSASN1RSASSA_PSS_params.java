/*
 * Holds four tagged items as one sequence: hash algorithm, mask generation algorithm, salt length
 * and trailer field. makeContents appends them to the inherited contents in that order, and
 * decodeContents reads them back in the same order, so the two methods must change together. get
 * and set carry the same four items to and from an EncodedFormat under this sequence's name.
 * Copying shares the four item objects with the source instead of making new ones.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RSASSA_PSS_params extends CSASN1Sequence
{
	/**
	 * Constructeur par défaut.
	 */
	public CSASN1RSASSA_PSS_params()
	{
		nameOfIdentifier = "RSASSA_PSS_params";
	}
	
	/**
	 * Constructeur copie.
	 * 
	 * @param in_copy l'objet à copier
	 */
	public CSASN1RSASSA_PSS_params(CSASN1RSASSA_PSS_params in_copy)
	{
		super(in_copy);
		
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1RSASSA_PSS_params()");
		
		try
		{
			nameOfIdentifier = "RSASSA_PSS_params";
			hashalgorithm = in_copy.hashalgorithm;
			maskgenalgorithm = in_copy.maskgenalgorithm;
			saltlength = in_copy.saltlength;
			// All four are reference assignments, so the new object and in_copy share the same
			// items and a later edit to either shows in both.
			trailerfield = in_copy.trailerfield;
		}
		catch (Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex);  }
	};
	
	
	public void copy(CSASN1RSASSA_PSS_params in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		
		super.copy(in_copy);
		hashalgorithm = in_copy.hashalgorithm;
		maskgenalgorithm = in_copy.maskgenalgorithm;
		saltlength = in_copy.saltlength;
		trailerfield = in_copy.trailerfield;
	};
	
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		
		try
		{
			// Items are added one at a time, and the first rejection returns false, so the later
			// items are never added. A CSASN1Exception is rethrown as is, while any other
			// exception is logged and wrapped in a CSASN1Exception with code 999.
			if (!addToContents(hashalgorithm,in_er)) return false;
			if (!addToContents(maskgenalgorithm,in_er)) return false;
			if (!addToContents(saltlength,in_er)) return false;
			if (!addToContents(trailerfield,in_er)) return false;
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
			// Empty contents give false at once; otherwise the four items are decoded in the order
			// makeContents wrote them.
			if (contents.size() <= 0) return false;
			decodeFromContents(hashalgorithm,in_er);
			decodeFromContents(maskgenalgorithm,in_er);
			decodeFromContents(saltlength,in_er);
			decodeFromContents(trailerfield,in_er);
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
			// The map is built only when a mechanism is passed. The title is set again before
			// every item, so each item's call starts under this sequence's name.
			if (oMech != null) super.buildMap();
			io_oEncoded.setTitle (getNameOfIdentifier());
			hashalgorithm.get (io_oEncoded, oMech, "hashalgorithm");
			io_oEncoded.setTitle (getNameOfIdentifier());
			maskgenalgorithm.get (io_oEncoded, oMech, "maskgenalgorithm");
			io_oEncoded.setTitle (getNameOfIdentifier());
			saltlength.get (io_oEncoded, oMech, "saltlength");
			io_oEncoded.setTitle (getNameOfIdentifier());
			trailerfield.get (io_oEncoded, oMech, "trailerfield");
		}
		catch (final Exception oException) { Logger.getLogger(getClass()).log(Level.FATAL,"get()",oException); }
	}

	@Override
	public void set (final EncodedFormat io_oEncoded, final POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		
		try
		{
			// Unlike get, set does no buildMap. Any failure is logged and swallowed, so the items
			// handled before it stay set.
			io_oEncoded.setTitle (getNameOfIdentifier());
			hashalgorithm.set (io_oEncoded, oMech, "hashalgorithm");
			io_oEncoded.setTitle (getNameOfIdentifier());
			maskgenalgorithm.set(io_oEncoded, oMech, "maskgenalgorithm");
			io_oEncoded.setTitle (getNameOfIdentifier());
			saltlength.set (io_oEncoded, oMech, "saltlength");
			io_oEncoded.setTitle (getNameOfIdentifier());
			trailerfield.set (io_oEncoded, oMech, "trailerfield");
		}
		catch (final Exception oException) { Logger.getLogger(getClass()).log(Level.FATAL,"set()",oException); }
	}

	@Override
	public Object clone () throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * The fourth constructor argument runs 0, 1, 2, 3 across the four items, in the same order in
	 * which makeContents writes them.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1HashAlgorithm>> hashalgorithm = new CSASN1Item<CSASN1Tagged<CSASN1HashAlgorithm>>(CSASN1Tagged.class,128,0,0,false,CSASN1HashAlgorithm.class,2,CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1MaskGenAlgorithm>> maskgenalgorithm = new CSASN1Item<CSASN1Tagged<CSASN1MaskGenAlgorithm>>(CSASN1Tagged.class,128,0,1,false,CSASN1MaskGenAlgorithm.class,2,CSASN1Item.strNull);
	/**
	 * saltlength alone passes a Buffer as its last argument, where the other three items pass
	 * CSASN1Item.strNull.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1Integer>> saltlength = new CSASN1Item<CSASN1Tagged<CSASN1Integer>>(CSASN1Tagged.class,128,0,2,false,CSASN1Integer.class,2,new Buffer(""));
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1TrailerField>> trailerfield = new CSASN1Item<CSASN1Tagged<CSASN1TrailerField>>(CSASN1Tagged.class,128,0,3,false,CSASN1TrailerField.class,2,CSASN1Item.strNull);
	
	
};
