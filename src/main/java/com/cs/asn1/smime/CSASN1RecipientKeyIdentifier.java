/*
 * Represents a three-field sequence, a subject key identifier, a generalized time and an
 * other-key-attribute sequence, and handles them in that order. makeContents, decodeContents, get
 * and set each walk the three items one after another, and get and set label them
 * subjectkeyidentifier, date and other in an EncodedFormat record. The other field nests the
 * other-key-attribute type, so its encoding and record mapping run through that class's own
 * methods. Copies share their item objects with the source.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1GeneralizedTime;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1SubjectKeyIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RecipientKeyIdentifier
	extends CSASN1Sequence
	{
	@TagName
	public CSASN1Item<CSASN1SubjectKeyIdentifier> subjectkeyidentifier = new CSASN1Item<CSASN1SubjectKeyIdentifier> (CSASN1SubjectKeyIdentifier.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1GeneralizedTime> date = new CSASN1Item<CSASN1GeneralizedTime> (CSASN1GeneralizedTime.class,1,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1OtherKeyAttribute> other = new CSASN1Item<CSASN1OtherKeyAttribute> (CSASN1OtherKeyAttribute.class,1,CSASN1Item.strNull);

	public CSASN1RecipientKeyIdentifier ()
		{
		super();
		nameOfIdentifier = "RecipientKeyIdentifier";
		}

    /* Constructeur de copie */
    public CSASN1RecipientKeyIdentifier (CSASN1RecipientKeyIdentifier in_copy)
        {
        super(in_copy);
        try
        	{
			nameOfIdentifier = "RecipientKeyIdentifier";
			// Only references are assigned, so all three items stay shared with in_copy.
			subjectkeyidentifier = in_copy.subjectkeyidentifier;
			date = in_copy.date;
			other = in_copy.other;
        	}
        catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
			}
        }
  
    /* Copie */
    public void copy(CSASN1RecipientKeyIdentifier in_copy)
        {
        super.copy(in_copy);
		subjectkeyidentifier = in_copy.subjectkeyidentifier;
		date = in_copy.date;
		other = in_copy.other;
        }

	/* Construction du contenu */
	public boolean makeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// Each field is added in turn, and the first false return stops the method; for
			// example, a rejected date means other is never added.
			if(!addToContents(subjectkeyidentifier,in_er))
			return false;

			if(!addToContents(date,in_er))
			return false;

			if(addToContents(other,in_er)==false)
			return false;


			return true;
			}
		catch (CSASN1Exception ex)
			{
			throw ex;
			}
		catch (Exception ex)
			{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			// Exceptions other than CSASN1Exception are logged and wrapped into a CSASN1Exception
			// with code 999; a CSASN1Exception itself passes through the catch above.
			throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
			}
		}

	/* D?codage du contenu */
	public boolean decodeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// Returns false on empty contents without touching any field.
			if(contents.size()<=0)
			return false; /* Pas de contenus */


			// Decoded in the encoding order; only CSASN1Exception is caught, so other exceptions
			// reach the caller unwrapped.
			decodeFromContents (subjectkeyidentifier,in_er);
			decodeFromContents (date,in_er);
			decodeFromContents (other,in_er);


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
					// buildMap is called only when oMech is non-null.
					super.buildMap();
				}
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				subjectkeyidentifier.get(io_oEncoded, oMech, "subjectkeyidentifier");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				date.get(io_oEncoded, oMech, "date");

				// Set again before each field, so every nested get starts with this sequence's
				// name as its title.
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				other.get(io_oEncoded, oMech, "other");

			} catch (Exception ex) {
				// Logged and dropped: a failure on an earlier field skips the later ones, and the
				// caller gets no exception.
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
				subjectkeyidentifier.set(io_oEncoded, oMech, "subjectkeyidentifier");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				date.set(io_oEncoded, oMech, "date");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				other.set(io_oEncoded, oMech, "other");

			} catch (Exception ex) {
				// set handles errors the same way: an error stops the remaining fields and is only
				// logged.
				Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
			}
		}

	/* Clonage */
	public Object clone (	) throws CloneNotSupportedException
		{
		return super.clone();
		}


	}
