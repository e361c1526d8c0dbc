/*
 * Represents a sequence of CSASN1InfoTypeAndValue entries, kept in a list of CSASN1Item wrappers.
 * makeContents feeds the list, front to back, into the inherited addToContents, and decodeContents
 * discards the list and refills it from the inherited value, one decodeFromContents call per
 * entry, until pos reaches the end. The add, get, size and getCollectionsClass overrides let the
 * base class work on that same list without knowing its element type. The EncodedFormat methods
 * set "GenRepContent" as the title.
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

public class CSASN1GenRepContent extends CSASN1SequenceOf
{
    /**
     * Both the typed add and decodeContents append here, each wrapping an entry with 0 and
     * CSASN1Item.strNull, and makeContents encodes in this order.
     */
    @TagName
    public List<CSASN1Item<CSASN1InfoTypeAndValue>> infotypeandvalue = new ArrayList<CSASN1Item<CSASN1InfoTypeAndValue>>();    
    
    public CSASN1GenRepContent()
    {
    	super();
        nameOfIdentifier = "GenRepContent";
    }

    public CSASN1GenRepContent(CSASN1GenRepContent in_copy)
    {
    	super(in_copy);
    	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GenRepContent()");
        try
        {
        	 // The name is assigned after super(in_copy), so the copy is titled "GenRepContent"
        	 // whatever the base constructor set.
        	 nameOfIdentifier = "GenRepContent";
        	 this.infotypeandvalue = in_copy.infotypeandvalue;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }    
    
    public void copy(CSASN1GenRepContent in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // This method has no exception handling, so a failure in super.copy reaches the caller
        // before the list field is touched.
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
        	
        	// The entries are encoded in list order; an empty list contributes nothing and the
        	// result is still true.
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
            // Non-codec exceptions are logged at FATAL and rethrown as a CSASN1Exception with code
            // 999, the class's canonical name and the original cause.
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
    		// Empty contents give false without clearing, so the current entries remain.
    		if (this.contents.size() <= 0) return false;
        	this.infotypeandvalue.clear();
        	
        	// Only pos reaching value.size() or an exception ends this loop, so every
        	// decodeFromContents call has to advance pos; two encoded entries give two passes.
        	while (this.pos < this.value.size())
        	{
        		// A separate item per pass, typed by CSASN1InfoTypeAndValue.class, keeps the
        		// entries distinct.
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
        // If pos already sits at the end of value, the list stays empty and true is still
        // returned.
        return true;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // The title is set first, then save(oMech); exceptions from either are logged only, so
            // the caller sees no failure.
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
            // Only the title is written here; the entry list is left untouched.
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
             // A non-matching type fails the cast and is caught, giving false with the list
             // unchanged; null passes the cast to the typed add.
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
        // This tells base-class code that each element is a CSASN1InfoTypeAndValue, the type
        // decodeContents creates items for.
        return CSASN1InfoTypeAndValue.class;
    }
    
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 throws an uncaught IndexOutOfBoundsException; the entry
        // is named "infotypeandvalue" before it is returned.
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
