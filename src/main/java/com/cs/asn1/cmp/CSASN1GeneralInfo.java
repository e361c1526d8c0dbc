/*
 * Models a sequence of CSASN1InfoTypeAndValue entries stored as CSASN1Item wrappers in one list.
 * For encoding, each wrapper is passed in list order to the inherited addToContents. For decoding,
 * the list is cleared and refilled entry by entry with decodeFromContents, driven by the inherited
 * pos and value. Generic base-class code reaches the list through the add, get, size and
 * getCollectionsClass overrides, and the EncodedFormat methods label their output "GeneralInfo".
 */
package com.cs.asn1.cmp;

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

public class CSASN1GeneralInfo extends CSASN1SequenceOf
{
    /**
     * Entries appear in encoding order; the typed add and decodeContents each wrap one with 0 and
     * CSASN1Item.strNull before appending it.
     */
    @TagName
    public List<CSASN1Item<CSASN1InfoTypeAndValue>> infotypeandvalue = new ArrayList<CSASN1Item<CSASN1InfoTypeAndValue>>();    
    
    public CSASN1GeneralInfo()
    {
    	super();
        nameOfIdentifier = "GeneralInfo";
    }

    public CSASN1GeneralInfo(CSASN1GeneralInfo in_copy)
    {
    	super(in_copy);
    	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralInfo()");
        try
        {
        	 // Set after super(in_copy), so the copy carries the name "GeneralInfo" regardless of
        	 // what the base constructor assigned.
        	 nameOfIdentifier = "GeneralInfo";
        	 this.infotypeandvalue = in_copy.infotypeandvalue;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }    
    
    public void copy(CSASN1GeneralInfo in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // Nothing is caught, so if super.copy throws, the list field keeps its earlier value and
        // the caller sees the exception.
        super.copy(in_copy);
        this.infotypeandvalue = in_copy.infotypeandvalue;
    }    

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
        	CSASN1Item<CSASN1InfoTypeAndValue> l_tmp;
        	
        	// Each wrapper is added in list order; with no entries the contents get nothing and
        	// true is returned.
        	for (Iterator<CSASN1Item<CSASN1InfoTypeAndValue>> cit=this.infotypeandvalue.iterator(); cit.hasNext();)
        	{
        		l_tmp = cit.next();
        		addToContents(l_tmp, in_er);
        	}
        	return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
	    } 
	    catch (Exception ex)
	    {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            // Any exception other than a CSASN1Exception is logged at FATAL and rethrown wrapped,
            // with code 999 and the class's canonical name.
            throw new CSASN1Exception(999L,
    	            						this.getClass().getCanonicalName(), 
    	            						"error while making the Contents",
    	            						ex);
	    }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
    	try
    	{
    		// The method returns false ahead of the clear, so an empty contents leaves the entries
    		// already held in place.
    		if (this.contents.size() <= 0) return false;
        	this.infotypeandvalue.clear();
        	
        	// The loop exits only when pos reaches value.size() or an exception is thrown, so each
        	// decode must move pos forward; one encoded entry gives a single pass.
        	while (this.pos < this.value.size())
        	{
        		// Creating a new wrapper per pass from the class object ensures that no two list
        		// entries share one item.
        		CSASN1Item<CSASN1InfoTypeAndValue> l_tmp = new CSASN1Item<CSASN1InfoTypeAndValue>(CSASN1InfoTypeAndValue.class, 0, CSASN1Item.strNull);
        		decodeFromContents(l_tmp, in_er);
        		this.infotypeandvalue.add(l_tmp);        		
        	}
    	}
        catch (CSASN1Exception ex)
        {
            throw ex;
	    } 
	    catch (Exception ex)
	    {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L,
    	            						this.getClass().getCanonicalName(), 
    	            						"error while decoding the Contents",
    	            						ex);
	    }
        // If there was nothing past pos, the list ends up empty and the method still reports true.
        return true;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // setTitle precedes save(oMech); exceptions from either are only logged, so the caller
            // cannot tell whether saving succeeded.
            this.save(oMech);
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
            // Only the title is set; neither the list nor oMech is used.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    public boolean add(CSASN1InfoTypeAndValue in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
        	CSASN1Item<CSASN1InfoTypeAndValue> l_tmp = new CSASN1Item<CSASN1InfoTypeAndValue>(in_item, 0, CSASN1Item.strNull);
             return infotypeandvalue.add(l_tmp);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
             // The cast rejects any other type with a ClassCastException, which is caught here and
             // reported as false without changing the list.
             return this.add((CSASN1InfoTypeAndValue)in_item);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1InfoTypeAndValue.class;
    }
    
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // Out-of-range indexes throw IndexOutOfBoundsException from List.get, uncaught; the entry
        // is named "infotypeandvalue" before it is handed back.
        CSASN1InfoTypeAndValue l_tmp = infotypeandvalue.get(index).getASN1Type();
        l_tmp.setName("infotypeandvalue");
        return l_tmp;
    }
    
    @Override
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return infotypeandvalue.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
