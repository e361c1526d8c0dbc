/*
 * Keeps an ordered list of wrapped certificates and converts it to and from the contents of an
 * ASN.1 sequence-of value. makeContents hands each list item, in order, to the inherited
 * addToContents. decodeContents empties the list and then decodes one CSASN1Certificate after
 * another until the inherited pos reaches the end of value. The add, get, size and
 * getCollectionsClass overrides give base-class code collection-style access to the same list, and
 * the EncodedFormat methods title their output with "ExtraCerts".
 */
package com.cs.asn1.cmp;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1Certificate;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ExtraCerts extends CSASN1SequenceOf
{

    /**
     * The list order is the encoding order; add and decodeContents both append items wrapped with
     * 0 and CSASN1Item.strNull.
     */
    @TagName
    public List<CSASN1Item<CSASN1Certificate>> certificate = new ArrayList<CSASN1Item<CSASN1Certificate>>();
    
    public CSASN1ExtraCerts()
    {
    	super();
        nameOfIdentifier = "ExtraCerts";
    }

    public CSASN1ExtraCerts(CSASN1ExtraCerts in_copy)
    {
    	super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ExtraCerts()");
        try
        {
        	 nameOfIdentifier = "ExtraCerts";
        	 // The copy gets its own list holding the source's entries, so adding to or clearing
        	 // one instance leaves the other's list as it was; the entries themselves are shared.
        	 this.certificate = new ArrayList<CSASN1Item<CSASN1Certificate>>(in_copy.certificate);
        }
        catch (Exception ex)
        {
            // The failure is only logged, so the object still exists and keeps the empty list from
            // the field initializer, for example when the source list is null.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }    

    /**
     * Nothing is caught here, so an exception from super.copy or from a null source list reaches
     * the caller with this list unchanged.
     */
    public void copy(CSASN1ExtraCerts in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
    	super.copy(in_copy);
        // As in the copy constructor, this instance gets its own list of the source's entries.
        this.certificate = new ArrayList<CSASN1Item<CSASN1Certificate>>(in_copy.certificate);
    }    

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
        	CSASN1Item<CSASN1Certificate> l_tmp;
        	
        	// An empty list adds nothing to the contents and still returns true.
        	for (Iterator<CSASN1Item<CSASN1Certificate>> cit=this.certificate.iterator(); cit.hasNext();)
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
    		// With no contents the method returns false before the clear, so a list filled earlier
    		// is left as it was.
    		if (this.contents.size() <= 0) return false;
        	this.certificate.clear();
        	
        	// The loop ends only when pos reaches value.size() or an exception is thrown, so each
        	// decodeFromContents call must advance pos; two certificates in value give two passes
        	// and two items.
        	while (this.pos < this.value.size())
        	{
        		CSASN1Item<CSASN1Certificate> l_tmp = new CSASN1Item<CSASN1Certificate>(CSASN1Certificate.class, 0, CSASN1Item.strNull);
        		decodeFromContents(l_tmp, in_er);
        		this.certificate.add(l_tmp);        		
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
        // This is also reached when pos already sits at the end: the list is then empty and true
        // is returned.
        return true;
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Exceptions from setTitle or save are logged and swallowed, so the caller gets no
            // sign that saving failed.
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
            // Only the title is set; the certificate list is not touched.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    public boolean add(CSASN1Certificate in_item) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
        	CSASN1Item<CSASN1Certificate> l_tmp = new CSASN1Item<CSASN1Certificate>(in_item, 0, CSASN1Item.strNull);
             return certificate.add(l_tmp);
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
             // Anything that is not a CSASN1Certificate fails the cast, which is caught, so false
             // comes back and the list is unchanged; null passes the cast.
             return this.add((CSASN1Certificate)in_item);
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
        return CSASN1Certificate.class;
    }
    
    @Override
    public Object get(int index) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0 to size()-1 throws an uncaught IndexOutOfBoundsException; the
        // unwrapped certificate is named "certificate", after the list field, before it is
        // returned.
        CSASN1Certificate l_tmp = certificate.get(index).getASN1Type();
        l_tmp.setName("certificate");
        return l_tmp;
    }
    
    @Override
    public int size() {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return certificate.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
}
