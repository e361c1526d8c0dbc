/*
 * Holds a version integer and an IV octet string as one sequence, and writes and reads them in
 * that order. makeContents stops at the first field that addToContents refuses; decodeContents
 * needs non-empty contents and reads both fields back in the same order. get and set pass the pair
 * to an EncodedFormat record as rc2parameterversion and iv. Copies share their item objects with
 * the source.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RC2_CBC_parameter
	extends CSASN1Sequence
	{
	@TagName
	public CSASN1Item<CSASN1Integer> rc2parameterversion = new CSASN1Item<CSASN1Integer> (CSASN1Integer.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1IV> iv = new CSASN1Item<CSASN1IV> (CSASN1IV.class,0,CSASN1Item.strNull);

	public CSASN1RC2_CBC_parameter ()
		{
		super();
		nameOfIdentifier = "RC2_CBC_parameter";
		}

    /* Constructeur de copie */
    public CSASN1RC2_CBC_parameter (CSASN1RC2_CBC_parameter in_copy)
        {
        super(in_copy);
        try
        	{
			nameOfIdentifier = "RC2_CBC_parameter";
			rc2parameterversion = in_copy.rc2parameterversion;
			// Only references are assigned, so this object and in_copy decode into and read from
			// the same two items.
			iv = in_copy.iv;
        	}
        catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
			}
        }
  
    /* Copie */
    public void copy(CSASN1RC2_CBC_parameter in_copy)
        {
        super.copy(in_copy);
		rc2parameterversion = in_copy.rc2parameterversion;
		iv = in_copy.iv;
        }

	/* Construction du contenu */
	public boolean makeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// The version goes before the IV; a false from the version's add returns at once and
			// leaves the IV out entirely.
			if(!addToContents(rc2parameterversion,in_er))
			return false;

			if(addToContents(iv,in_er)==false)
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
			// Non-ASN.1 exceptions are logged and rethrown as a CSASN1Exception with code 999, so
			// callers only see that one exception type.
			throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
			}
		}

	/* D?codage du contenu */
	public boolean decodeContents (byte in_er) throws CSASN1Exception
		{
		try
			{
			// With no contents there is nothing to decode: the method returns false, and both
			// items keep their earlier values.
			if(contents.size()<=0)
			return false; /* Pas de contenus */


			decodeFromContents (rc2parameterversion,in_er);
			// Read after the version, which matches the order makeContents writes.
			decodeFromContents (iv,in_er);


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
					// Only a non-null mechanism triggers buildMap before the fields are written
					// out.
					super.buildMap();
				}
				io_oEncoded.setTitle(this.getNameOfIdentifier());
				rc2parameterversion.get(io_oEncoded, oMech, "rc2parameterversion");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				iv.get(io_oEncoded, oMech, "iv");

			} catch (Exception ex) {
				// Logged and not rethrown, so a failure midway leaves the record partly filled
				// without telling the caller.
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
				rc2parameterversion.set(io_oEncoded, oMech, "rc2parameterversion");

				io_oEncoded.setTitle(this.getNameOfIdentifier());
				iv.set(io_oEncoded, oMech, "iv");

			} catch (Exception ex) {
				// As in get, a failing rc2parameterversion set stops before iv and is only logged.
				Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
			}
		}

	/* Clonage */
	public Object clone (	) throws CloneNotSupportedException
		{
		return super.clone();
		}

	}
