/*
 * Models an ASN.1 sequence-of of teletex domain-defined attributes, kept as a list of CSASN1Item
 * wrappers in teletexdomaindefinedattribute. Entries enter the list through the add methods, or
 * through decodeContents, which rebuilds the list from the encoded contents. makeContents encodes
 * the list in its current order. size, get(index) and getCollectionsClass expose the list one
 * element at a time. get hands persistence to the inherited save, while set only sets the title.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexDomainDefinedAttributes extends CSASN1SequenceOf {
	
	@TagName
	public List<CSASN1Item<CSASN1TeletexDomainDefinedAttribute > > teletexdomaindefinedattribute = new ArrayList<CSASN1Item<CSASN1TeletexDomainDefinedAttribute > >() ;

	// constructor
	public CSASN1TeletexDomainDefinedAttributes() {
		super() ;
		nameOfIdentifier = "TeletexDomainDefinedAttributes" ;
	}
	
	// copy constructor
	public CSASN1TeletexDomainDefinedAttributes(final CSASN1TeletexDomainDefinedAttributes in_copy) {
		super(in_copy) ;
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1TeletexDomainDefinedAttributes()") ;
		try
		{
			nameOfIdentifier = "TeletexDomainDefinedAttributes" ;
			// The copy takes the very same list object as in_copy, so adding to or clearing either
			// list, decodeContents included, changes both.
			teletexdomaindefinedattribute              = in_copy.teletexdomaindefinedattribute              ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex) ;
		}
	}

	// copy()
	public void copy(final CSASN1TeletexDomainDefinedAttributes in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()") ;
		super.copy(in_copy);
		// As in the copy constructor, the list itself is shared after this call.
		teletexdomaindefinedattribute              = in_copy.teletexdomaindefinedattribute              ;
	}	
	
	/**
	 * make the contents of the CSASN1TeletexDomainDefinedAttributes object
     */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()") ;
		try
		{
			// Entries are encoded in list order. An empty list adds nothing and returns true, and
			// the first entry whose addToContents returns false ends the loop with false.
			for (CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp : teletexdomaindefinedattribute) {
				if (!addToContents(l_tmp,in_er)) return false ;
			}
			return(true);
		} catch (CSASN1Exception ex) {
			throw ex ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex) ;
			throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while making the Contents",ex) ;
		}
	}

	/**
	 * function to decode contents
	 * 
	 * @return true if decoding goes right
	 * @throws CSASN1Exception : error while decoding the Contents
	 */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()") ;
		try
		{
			if (contents.size() <= 0) return false ;
			// Cleared first so a repeated decode replaces earlier entries instead of appending to
			// them.
			teletexdomaindefinedattribute.clear() ;
			// The loop ends only once the inherited pos reaches value.size(), so it depends on
			// each decodeFromContents call moving pos forward. Each pass wraps a fresh item: three
			// encoded attributes give a list of three.
			while (pos < value.size()) {
				CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp = new CSASN1Item<CSASN1TeletexDomainDefinedAttribute>(CSASN1TeletexDomainDefinedAttribute.class,0,CSASN1Item.strNull) ;
				decodeFromContents(l_tmp,in_er) ;
				teletexdomaindefinedattribute.add(l_tmp) ;
			}
		} catch (CSASN1Exception ex) {
			throw ex ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"decodeContents()",ex) ;
			throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while decoding the Contents",ex) ;
		}
		return true ;
	}

    /**
     * use to transfer data from object to EncodedFormat
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)") ;
        try {
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
            // Entries are not written one by one here; after the title is set, the work goes to
            // the inherited save, and errors are only logged.
            save(oMech) ;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex) ;
        }
    }

    /**
     * use to transfer data from EncodedFormat to object
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()") ;
        try {
            // Only the title is set; no list entries are read here.
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex) ;
        }
    }

    public boolean add(final CSASN1TeletexDomainDefinedAttribute in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"add()") ;
        boolean ok = false ;
        try
        {
        	// The attribute is wrapped in a new item and the list's add result is returned; any
        	// exception gives false instead.
        	CSASN1Item<CSASN1TeletexDomainDefinedAttribute> l_tmp = new CSASN1Item<CSASN1TeletexDomainDefinedAttribute>(in_item,0,CSASN1Item.strNull) ;
        	ok = teletexdomaindefinedattribute.add(l_tmp);
        } catch (Exception ex) {
        	Logger.getLogger(getClass()).log(Level.FATAL,"add() unknow exception",ex) ;
        }
    	return ok ;
	}

    @Override
    public boolean add(final Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG,"boolean add(Object)") ;
        boolean ok = false ;
        try
        {
        	// An argument of another type fails the cast, which is caught and logged, so the
        	// result is false rather than an exception.
        	ok = add((CSASN1TeletexDomainDefinedAttribute)in_item) ;
        } catch (Exception ex) {
        	Logger.getLogger(getClass()).log(Level.FATAL,"add(Object) unknow exception",ex) ;
        }
    	return ok ;
	}	
	
	/**
	 * get the collections class
	 * 
	 * @return class of the collections
	 */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()") ;
    	// Reports the element type each list entry wraps.
    	return CSASN1TeletexDomainDefinedAttribute.class ;
    }

    /**
     * get an object related to element in index i 
     * 
     * @param index index of the object 
     * @return Object at position index
     */
    @Override
    public Object get(final int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)") ;
        // The stored attribute itself is returned after its name is set, so the name change stays
        // on the list entry. An index outside 0 to size()-1 throws from the list.
        CSASN1TeletexDomainDefinedAttribute l_tmp = teletexdomaindefinedattribute.get(index).getASN1Type();
        l_tmp.setName("teletexdomaindefinedattribute") ;
    	return l_tmp;
	}

    /** 
     * get the size of the collections
     * 
     * @return size of the collections
     */
    @Override
    public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(index)") ;
    	// Counts the list entries, which matches the indices get(index) accepts.
    	return teletexdomaindefinedattribute.size() ;
    }
    
    /**
     * clone this object
     *
     * @return a CSASN1TeletexDomainDefinedAttributes if everything works right
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone unchanged; no copy of the list is made in this class.
        return super.clone() ;
    }	
}
