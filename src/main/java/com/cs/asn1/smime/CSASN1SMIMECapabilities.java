/*
 * Holds a growable list of SMIME capability sequences and encodes, decodes and indexes it as a
 * sequence-of. add wraps each capability in an item and appends it; makeContents encodes the list
 * in insertion order, and decodeContents clears the list and rebuilds it from the contents.
 * get(int), size and getCollectionsClass give index-based access, typed as the capability class.
 * Copies share the same list object with their source, so an add to one shows in the other.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

@SuppressWarnings({"unchecked"})
public class CSASN1SMIMECapabilities
	extends CSASN1SequenceOf
    {
	@TagName
	public List<CSASN1Item<CSASN1SMIMECapability>> smimecapability = new ArrayList<CSASN1Item<CSASN1SMIMECapability>>();
 
    public CSASN1SMIMECapabilities ()
        {
        super();
        nameOfIdentifier = "SMIMECapabilities";
        }
    
    /* Constructeur de copie */
    public CSASN1SMIMECapabilities (CSASN1SMIMECapabilities in_copy)
        {
        super(in_copy);
        try
        	{
			nameOfIdentifier = "SMIMECapabilities";
			// The list itself is shared, not duplicated: an add or a decode on either object
			// changes both.
			smimecapability = in_copy.smimecapability;
        	}
        catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
			}
        }

    /* Copie */
    public void copy(CSASN1SMIMECapabilities in_copy)
        {
        super.copy(in_copy);
        this.smimecapability = in_copy.smimecapability;
        }
    
	/* Construction du contenu */
	public boolean makeContents (byte in_er) throws CSASN1Exception
	    {
	    try
	        {
	        // Items are encoded in list order. The boolean from addToContents is not checked, so
	        // the method returns true unless an exception is thrown, and an empty list gives true
	        // with nothing added.
	        for(Iterator<CSASN1Item<CSASN1SMIMECapability>> cit=smimecapability.iterator();cit.hasNext();)
	            {
	            CSASN1Item<CSASN1SMIMECapability> l_tmp = cit.next();
	            this.addToContents(l_tmp,in_er);
	            }
	            
	        return true;
	        }
	    catch (CSASN1Exception ex)
	        {
	        throw ex;
	        }
	    catch (Exception ex)
			{
	        Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
	        throw new CSASN1Exception(999L,getClass().getCanonicalName(),"error while making the Contents",ex);
			}
	    }
    
	/* D?codage du contenu */
	public boolean decodeContents (byte in_er) throws CSASN1Exception
	    {
	    try
	        {
	        // Checked before clear(), so empty contents return false and leave the existing list
	        // intact.
	        if(contents.size()<=0)
	            return false; /* Pas de contenus */
	            
	        // Cleared so that decoded items replace anything added earlier instead of following
	        // it.
	        smimecapability.clear();
	    
	        // The loop ends only once decodeFromContents has moved pos up to value.size(); each
	        // pass decodes one capability into a fresh item.
	        while (pos<value.size())
	            {
	            CSASN1Item<CSASN1SMIMECapability> l_tmp = new CSASN1Item<CSASN1SMIMECapability> (CSASN1SMIMECapability.class,0,CSASN1Item.strNull);
	            
		        decodeFromContents (l_tmp,in_er);
		        smimecapability.add(l_tmp);
	            }
	            
	        return true;
	        }
	    catch (CSASN1Exception ex)
	        {
	        throw ex;
	        }
	    catch (Exception ex)
			{
	        Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
	        throw new CSASN1Exception(999L,getClass().getCanonicalName(),"error while decoding the Contents",ex);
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
			io_oEncoded.setTitle(this.getNameOfIdentifier());
			// This method supplies only the title; writing the list out is left to save, with the
			// given mechanism.
			save(oMech);
			}
		catch (Exception ex)
			{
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
			}
		catch (Exception ex)
			{
    		Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
			}
		}    

	/**
	* Ajout d'une capacite SMIME dans la liste
	*/
	public boolean add(CSASN1SMIMECapability in_item)
		{
		try
			{
			// Wraps in_item in a new item with 0 as the second argument, the same value
			// decodeContents uses, and appends it.
			CSASN1Item<CSASN1SMIMECapability> l_tmp = new CSASN1Item<CSASN1SMIMECapability> (in_item,0,CSASN1Item.strNull);
            return smimecapability.add(l_tmp);
			}

		catch (Exception ex)
			{
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception",ex);
			return false;
			}
		}

	/**
	* Ajout d'une capacite SMIME dans la liste
	*/
	public boolean add(Object in_item)
		{
		try
			{
			// A non-null argument of another type fails the cast; the ClassCastException is logged
			// and false is returned instead of thrown.
			return add((CSASN1SMIMECapability)in_item);
			}

		catch (Exception ex)
			{
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception",ex);
			return false;
			}
		}

	public Class getCollectionsClass()
    	{
        return CSASN1SMIMECapability.class;
    	}

	public Object get (int index)
    	{
		// Sets the name smimecapability on the object that getASN1Type returns before handing it
		// out. An index outside 0 to size()-1 makes the list throw IndexOutOfBoundsException,
		// which is not caught here.
		CSASN1SMIMECapability l_tmp = smimecapability.get(index).getASN1Type();
		l_tmp.setName("smimecapability");
        return l_tmp;
    	}
    
	public int size ()
    	{
        return smimecapability.size();
    	}    
    
	public Object clone (	) throws CloneNotSupportedException
	    {
	    return super.clone();
	    }
}
