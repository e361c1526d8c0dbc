/*
 * Holds a variable-length list of wrapped extensions and converts it to and from the inherited
 * contents. makeContents appends each list item in list order, and decodeContents rebuilds the
 * list from contents until the inherited position pos reaches the end of value. add, get(int),
 * size and getCollectionsClass give collection-style access to that same list. The copy
 * constructor and copy share the source's list object, so later additions through either instance
 * show in both.
 */
package com.cs.asn1.x509;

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

public class CSASN1Extensions extends CSASN1SequenceOf {

    @TagName
    public List<CSASN1Item<CSASN1Extension>> extension = new ArrayList<>();

    public CSASN1Extensions()
    {
        nameOfIdentifier = "Extensions";
    }
    
    public CSASN1Extensions(CSASN1Extensions in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1Extensions()");
        try
        {
            nameOfIdentifier = "Extensions";
            
            extension = in_copy.extension;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy (CSASN1Extensions in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        extension = in_copy.extension;
    }

    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
    
    /**
     * A false from addToContents does not stop the loop; the method returns true after visiting
     * every item, and also for an empty list. CSASN1Exception passes through; other exceptions are
     * logged and wrapped with code 999.
     */
    @Override
     public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {			
            Iterator<CSASN1Item<CSASN1Extension>> cit = extension.iterator();
            
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1Extension> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
        }
        catch (CSASN1Exception ex)
        {
           throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
        return true;
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents return false and leave the list as it was; otherwise the list is
            // cleared first, so decoding twice does not accumulate entries.
            if (contents.size() <= 0)
                return false;
            extension.clear();
            // Each pass decodes one new item and appends it; the loop ends only when pos reaches
            // value.size(), so it relies on decodeFromContents moving pos forward.
            while (pos < value.size())
            {
                CSASN1Item<CSASN1Extension> l_tmp = new CSASN1Item<>(CSASN1Extension.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                extension.add(l_tmp);
            }
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * The items are not written field by field as in the single-extension type; after the title is
     * set, the whole object is passed to save with the mechanism, and errors are only logged.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
       
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.save(oMech);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
        
    }
    
    /**
     * Only sets the title; the list is not read from the EncodedFormat here and keeps its current
     * items.
     */
    @Override
     public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
        }
        catch (Exception ex)
        {
             Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
  
    /**
     * Wraps the extension in a new item and appends it at the end of the list, returning the
     * list's result; an exception is logged and reported as false.
     */
    public boolean add(CSASN1Extension in_item)
    {
         Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1Extension> l_tmp= new CSASN1Item<>(in_item, 0, CSASN1Item.strNull);
            return extension.add(l_tmp);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }
    
    /**
     * An argument that is not a CSASN1Extension fails the cast, which is caught, logged and
     * reported as false rather than thrown.
     */
    @Override
    public boolean add(Object in_item)
    {
         Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            return add((CSASN1Extension)in_item);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1Extension.class;
    }

    /**
     * Renames the wrapped extension to extension before returning it; an index outside 0 to
     * size()-1 throws from the list, since this method has no try block.
     */
    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
         CSASN1Extension l_tmp = extension.get(index).getASN1Type();
         l_tmp.setName("extension");
         return l_tmp;
    }

    @Override
    public int size()
    {
         Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
         return extension.size();
    }
}
