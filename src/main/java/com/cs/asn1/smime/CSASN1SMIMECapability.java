/*
 * Pairs a capability object identifier with an ANY parameters value as one sequence, and is the
 * element type that the capabilities list decodes into. Encoding and decoding handle the
 * identifier first and then the parameters; get and set map them to an EncodedFormat record as
 * capabilityid and parameters. Copy construction and copy() reuse the source's item objects rather
 * than making new ones.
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

public class CSASN1SMIMECapability
	extends CSASN1Sequence
    {
	@TagName
	public CSASN1Item<CSASN1ObjectIdentifier> capabilityid = new CSASN1Item<CSASN1ObjectIdentifier> (CSASN1ObjectIdentifier.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1Any> parameters = new CSASN1Item<CSASN1Any> (CSASN1Any.class,1,CSASN1Item.strNull);
    
    public CSASN1SMIMECapability ()
        {
        super();
        nameOfIdentifier = "SMIMECapability";
        }

    /* Constructeur de copie */
    public CSASN1SMIMECapability (CSASN1SMIMECapability in_copy)
        {
        super(in_copy);
        try
        	{
			nameOfIdentifier = "SMIMECapability";
			// Only references are assigned; this capability and in_copy share both items
			// afterwards.
			capabilityid = in_copy.capabilityid;
			parameters = in_copy.parameters;
        	}
        catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
			}
        }
  
    /* Copie */
    public void copy(CSASN1SMIMECapability in_copy)
        {
        super.copy(in_copy);
		capabilityid = in_copy.capabilityid;
		parameters = in_copy.parameters;
        }
    
	/* Construction du contenu */
	public boolean makeContents (byte in_er) throws CSASN1Exception
	    {
	    try
	        {
	        // The identifier goes first; a false from either addToContents returns false
	        // immediately.
	        if(!addToContents(capabilityid,in_er))
	            return false;

	        if(addToContents(parameters,in_er)==false)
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
	        // Any exception other than CSASN1Exception is logged and wrapped as a CSASN1Exception
	        // with code 999.
	        throw new CSASN1Exception(999L,getClass().getCanonicalName(),"unknow exception",ex);
			}
	    }
    
	/* D?codage du contenu */
	public boolean decodeContents (byte in_er) throws CSASN1Exception
	    {
	    try
	        {
	        // With no contents, false is returned and neither field is decoded.
	        if(contents.size()<=0)
	            return false; /* Pas de contenus */
	            
	    
	        // Same order as makeContents; only CSASN1Exception is caught, so other runtime
	        // exceptions are not wrapped here.
	        decodeFromContents (capabilityid,in_er);
	        decodeFromContents (parameters,in_er);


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
		try
			{
			// buildMap runs only for a non-null mechanism.
			if(oMech!=null)
				super.buildMap();
				 
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			capabilityid.get(io_oEncoded, oMech, "capabilityid");
				  
			// The title is set again before the second field, so it is filed under this sequence's
			// name too.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			parameters.get(io_oEncoded, oMech, "parameters");
			}
		catch (Exception ex)
			{
    		// Logged, not rethrown: a failed capabilityid get skips parameters, and the caller is
    		// not told.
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
		try
			{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			capabilityid.set(io_oEncoded, oMech, "capabilityid");
					
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			parameters.set(io_oEncoded, oMech, "parameters");
			}
		catch (Exception ex)
			{
    		// As in get, a failure stops the remaining field and is only logged.
    		Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
			}
		}
    

	/* Clonage */
    public Object clone (	) throws CloneNotSupportedException
        {
        return super.clone();
        }
    }
