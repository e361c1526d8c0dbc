/*
 * Holds an ordered list of wrapped CSASN1InfoTypeAndValue entries and turns it into, or rebuilds
 * it from, the contents of an ASN.1 sequence-of value. Encoding passes each entry in list order to
 * the inherited addToContents. Decoding clears the list and reads entries with decodeFromContents
 * while the inherited pos is short of value.size(). The add, get, size and getCollectionsClass
 * overrides expose the same list to the base class, with add(Object) casting into the typed add,
 * and the EncodedFormat methods use the title "GenMsgContent".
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

public class CSASN1GenMsgContent extends CSASN1SequenceOf
{
    /**
     * Entries are kept in the order they will be encoded; each one is a CSASN1Item built with 0
     * and CSASN1Item.strNull.
     */
    @TagName
    public List<CSASN1Item<CSASN1InfoTypeAndValue>> infotypeandvalue = new ArrayList<CSASN1Item<CSASN1InfoTypeAndValue>>();    
    
    public CSASN1GenMsgContent()
    {
    	super();
        nameOfIdentifier = "GenMsgContent";
    }

    public CSASN1GenMsgContent(CSASN1GenMsgContent in_copy)
    {
    	super(in_copy);
      
    	Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GenMsgContent()");
        try
        {
        	 nameOfIdentifier = "GenMsgContent";
        	 // The new instance gets its own list holding the source's entries, so adding,
        	 // clearing or decoding on either instance leaves the other's list as it was.
        	 this.infotypeandvalue = new ArrayList<CSASN1Item<CSASN1InfoTypeAndValue>>(in_copy.infotypeandvalue);
        }
        catch (Exception ex)
        {
            // The failure is only logged: if copying the source list fails, for instance because
            // it is null, the new object keeps the empty list from its field initializer.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }    

    public void copy(CSASN1GenMsgContent in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // super.copy runs first and is not guarded, so if it throws, the list keeps its old
        // entries and the exception reaches the caller.
        super.copy(in_copy);
        // After this call each instance has its own list, just as with the copy constructor.
        this.infotypeandvalue = new ArrayList<CSASN1Item<CSASN1InfoTypeAndValue>>(in_copy.infotypeandvalue);
    }    

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
        	CSASN1Item<CSASN1InfoTypeAndValue> l_tmp;
        	
        	// With no entries nothing is added, and true is still returned.
        	for (Iterator<CSASN1Item<CSASN1InfoTypeAndValue>> cit=this.infotypeandvalue.iterator(); cit.hasNext();)
        	{
        		l_tmp = cit.next();
        		addToContents(l_tmp, in_er);
        	}
        	return true;
        }
        catch (CSASN1Exception ex)
        {
            // A CSASN1Exception is rethrown as is; any other exception is logged at FATAL and
            // wrapped in a CSASN1Exception with code 999 and this class's canonical name.
            throw ex;
	    } 
	    catch (Exception ex)
	    {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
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
    		// The false return comes before the clear, so entries held earlier survive a call with
    		// empty contents.
    		if (this.contents.size() <= 0) return false;
        	this.infotypeandvalue.clear();
        	
        	// The loop stops only once decodeFromContents has moved pos forward to the end; three
        	// encoded entries after pos, for example, yield three passes and three list items.
        	while (this.pos < this.value.size())
        	{
        		// Each pass builds a new item typed by CSASN1InfoTypeAndValue.class, so no two
        		// list entries share one item.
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
        return true;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // save runs after the title is set; a failure in either is logged and not rethrown.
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
            // The list and oMech are left alone; only the title changes.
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
             // An argument of the wrong type throws a ClassCastException, which is caught and
             // turned into false, leaving the list as it was.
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
        // List.get throws IndexOutOfBoundsException for an index outside 0 to size()-1, and
        // nothing here catches it; the returned entry is first named "infotypeandvalue".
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
