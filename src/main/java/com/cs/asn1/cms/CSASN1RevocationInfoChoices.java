/*
 * Holds a CMS SET OF RevocationInfoChoice as a list of CSASN1Item wrappers. makeContents encodes
 * the list in order, and decodeContents replaces it with the members found in the element's
 * content. add, get, size and getCollectionsClass give the CSASN1SetOf base a collection view of
 * that same list. get hands output to save(oMech) after setting the title, and set only sets the
 * title.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SetOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
 *        RevocationInfoChoices ::= SET OF RevocationInfoChoice
 *</pre>
 *
 */
public class CSASN1RevocationInfoChoices extends CSASN1SetOf
{
	/**
	 * Insertion order is kept and is the order makeContents encodes in; nothing checks for
	 * duplicates, so the same choice can be added twice.
	 */
	@TagName 
	public List<CSASN1Item<CSASN1RevocationInfoChoice>> revocationinfochoice 
			= new ArrayList<CSASN1Item<CSASN1RevocationInfoChoice>>();
	
	public CSASN1RevocationInfoChoices()
	{
		nameOfIdentifier = "RevocationInfoChoices";
	}
	public CSASN1RevocationInfoChoices(CSASN1RevocationInfoChoices in_copy)
	{   
		super(in_copy); 
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1RevocationInfoChoices()");
		try
		{
			nameOfIdentifier        = "RevocationInfoChoices";
			// Assigns the list reference, so both objects share one list, and adding or decoding
			// through either one changes what the other sees.
			revocationinfochoice    = in_copy.revocationinfochoice;
		}
		catch(Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}
	@SuppressWarnings("exports")
	public void copy(CSASN1RevocationInfoChoices in_copy)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		revocationinfochoice    = in_copy.revocationinfochoice;
	}
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{       
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
        	// The boolean from addToContents is ignored, so a member that is not added neither
        	// stops the loop nor changes the result. An empty list adds nothing and returns true,
        	// and failures other than CSASN1Exception are wrapped with code 999.
        	for(Iterator<CSASN1Item<CSASN1RevocationInfoChoice>> cit = 
        			this.revocationinfochoice.iterator(); cit.hasNext();)
        	{
        		CSASN1Item<CSASN1RevocationInfoChoice> l_tmp = cit.next();
        		addToContents(l_tmp, in_er);
        	}
        	return true;
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), 
            		"error while making the Contents", ex);
        }
	}
	@SuppressWarnings("exports")
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if(contents.size() > 0)
            {
                // The list is cleared first so that decoding twice does not append the same
                // members again. Each decodeFromContents call must move pos forward, because the
                // loop ends only when pos reaches value.size(); the call's return value is
                // ignored. With empty contents the method returns false and the list keeps its old
                // members.
                revocationinfochoice.clear();
            	while(pos < value.size())
                {
                    CSASN1Item<CSASN1RevocationInfoChoice> l_tmp 
                    		= new CSASN1Item<CSASN1RevocationInfoChoice>(CSASN1RevocationInfoChoice.class, 0, CSASN1Item.strNull);
                    this.decodeFromContents(l_tmp, in_er);
                    this.revocationinfochoice.add(l_tmp);
                }
            	return true;
            }
        }
        catch(CSASN1Exception ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), 
            		"error while decoding the Contents", ex);
        }
        return false;
	}
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            save(oMech);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
	}
	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
	}
    public boolean add(CSASN1RevocationInfoChoice in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
        	// Wraps in_item in a fresh CSASN1Item and returns the result of the list's add.
        	CSASN1Item<CSASN1RevocationInfoChoice> l_tmp
        			= new CSASN1Item<CSASN1RevocationInfoChoice>(in_item, 0, CSASN1Item.strNull);
        	return this.revocationinfochoice.add(l_tmp);
            
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            // An argument of any other type makes the cast throw ClassCastException, which is
            // logged and turned into false instead of being thrown.
            return add((CSASN1RevocationInfoChoice)in_item);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    @Override
    public Class getCollectionsClass() 
    { 
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1RevocationInfoChoice.class; 
    }
    @Override
    public Object get(int index) 
    { 
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Renames the stored member to "revocationinfochoice" on each call and returns that member
        // itself, not a copy. An index outside 0..size()-1 throws IndexOutOfBoundsException from
        // the list, and it is not caught here.
        CSASN1RevocationInfoChoice l_tmp = revocationinfochoice.get(index).getASN1Type();
        l_tmp.setName("revocationinfochoice");
        return l_tmp;
    }
    @Override
    public int size() 
    { 
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return revocationinfochoice.size();
    }
    @SuppressWarnings("exports")
	@Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
