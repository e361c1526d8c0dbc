/*
 * Encodes and decodes a two-field sequence, an object identifier followed by an ANY value, and
 * always handles the fields in that order through addToContents and decodeFromContents. get and
 * set move the same two fields to and from an EncodedFormat record as keyattrid and keyattr, under
 * this sequence's title. The copy constructor and copy() assign field references, so a copy shares
 * its item objects with the source.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1OtherKeyAttribute
	extends CSASN1Sequence
	{
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> keyattrid = new CSASN1Item<CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Any> keyattr = new CSASN1Item<CSASN1Any> (CSASN1Any.class,1,CSASN1Item.strNull);

	public CSASN1OtherKeyAttribute ()
		{
		super();
		nameOfIdentifier = "OtherKeyAttribute";
		}

    /* Constructeur de copie */
    public CSASN1OtherKeyAttribute (CSASN1OtherKeyAttribute in_copy)
        {
        super(in_copy);
        try
        	{
			nameOfIdentifier = "OtherKeyAttribute";
			keyattrid = in_copy.keyattrid;
			keyattr = in_copy.keyattr;
        	}
        catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
			}
        }
  
    /* Copie */
    public void copy(CSASN1OtherKeyAttribute in_copy)
        {
        super.copy(in_copy);
		keyattrid = in_copy.keyattrid;
		keyattr = in_copy.keyattr;
        }

	/* Construction du contenu */
	public boolean makeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// Fields are added in declaration order; the first one that addToContents rejects ends
			// the method with false, and the rest are not added.
			if(!addToContents(keyattrid,in_er))
			return false;

			if(addToContents(keyattr,in_er)==false)
			return false;


			return true;
			}
		catch (CSASN1Exception ex)
			{
			// A CSASN1Exception is rethrown as it is, while any other exception is logged and
			// wrapped with code 999.
			throw ex;
			}
		catch (Exception ex)
			{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
			}
		}

	/* D?codage du contenu */
	public boolean decodeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// Empty contents give false before any field is touched, so both fields keep their
			// previous values.
			if(contents.size()<=0)
			return false; /* Pas de contenus */


			// Must follow makeContents' order, identifier first; only CSASN1Exception is caught
			// here, so other runtime exceptions reach the caller unwrapped.
			decodeFromContents (keyattrid,in_er);
			decodeFromContents (keyattr,in_er);


			return true;
			}
		catch (CSASN1Exception ex)
			{
			throw ex;
			}
		}

  		/********************************************
		* 
		* Donne en sortie la chaine ? affecter au champs
		* de la table de la base de donn?es
		* 
		********************************************/
		public void get(EncodedFormat io_oEncoded, POMechanism oMech)
		{
			try {
				if (oMech != null) {
					// buildMap runs only when a mechanism is supplied; with a null oMech, the
					// field calls proceed without it.
					super.buildMap();
				}
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				keyattrid.get(io_oEncoded, oMech, "keyattrid");

				// The title is set again before the second field, so that field also starts from
				// this sequence's name, whatever the first call left.
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				keyattr.get(io_oEncoded, oMech, "keyattr");

			} catch (Exception ex) {
				// Errors are logged and swallowed: if keyattrid fails, keyattr is skipped and the
				// caller gets no sign of it.
				Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
			}
		}


		/********************************************
		* 
		* Set de la valeur lu dans la table
		* 
		********************************************/
		public void set(EncodedFormat io_oEncoded, POMechanism oMech)
		{
			try {
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				keyattrid.set(io_oEncoded, oMech, "keyattrid");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				keyattr.set(io_oEncoded, oMech, "keyattr");

			} catch (Exception ex) {
				Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
			}
		}

	/* Clonage */
	public Object clone (	) throws CloneNotSupportedException
		{
		return super.clone();
		}

	}
