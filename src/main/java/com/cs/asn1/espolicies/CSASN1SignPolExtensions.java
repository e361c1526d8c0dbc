/*
 * Keeps the signature-policy extensions as an ordered list of CSASN1SignPolExtn items wrapped in
 * CSASN1Item, acting as a SEQUENCE OF. Encoding passes every list entry to addToContents in order.
 * Decoding empties the list and appends one freshly decoded extension per element until the read
 * position hits the end of the value. Typed add and index access, plus getCollectionsClass, let
 * the inherited sequence-of code treat the list as a collection.
 */
package com.cs.asn1.espolicies;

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

public class CSASN1SignPolExtensions extends CSASN1SequenceOf
{

    /**
     * Shared, not duplicated, by the copy constructor and copy(): both objects hold the same list
     * afterwards.
     */
    @TagName
    public List<CSASN1Item<CSASN1SignPolExtn>> signpolextn = new ArrayList<>();
    
    public CSASN1SignPolExtensions()
    {
        super();
        nameOfIdentifier = "SignPolExtensions";
    }

    public CSASN1SignPolExtensions(CSASN1SignPolExtensions in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1SignPolExtensions()");
        try
        {
            nameOfIdentifier = "SignPolExtensions";
            signpolextn = in_copy.signpolextn;
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1SignPolExtensions in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        signpolextn = in_copy.signpolextn;
    }

    /**
     * Walks signpolextn front to back, so encoded order equals insertion order. The boolean from
     * addToContents is ignored, and true is returned once the loop ends, including when there are
     * no extensions. CSASN1Exception passes through unchanged; anything else is logged and wrapped
     * with code 999.
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            Iterator<CSASN1Item<CSASN1SignPolExtn>> cit = signpolextn.iterator();
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1SignPolExtn> l_tmp = cit.next();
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
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    /**
     * Returns false for empty contents before clearing, so an existing list survives. Otherwise
     * previous entries are dropped and the list ends with one item per encoded extension; for
     * example, two elements give a size() of 2.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
                return false;
            signpolextn.clear();
            // Termination depends on decodeFromContents advancing pos with each element it reads.
            while (pos < value.size())
            {
                CSASN1Item<CSASN1SignPolExtn> l_tmp = new CSASN1Item<> (CSASN1SignPolExtn.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                signpolextn.add(l_tmp);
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
            throw new CSASN1Exception(999, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * Only labels the output and passes the mechanism to the inherited save; any exception is
     * logged and not rethrown.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            save(oMech);
        } 
        catch (Exception ex)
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
            io_oEncoded.setTitle(getNameOfIdentifier());
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    /**
     * Wraps the extension in a new CSASN1Item and appends it at the end, returning the list's add
     * result, or false after logging an exception.
     */
    public boolean add(CSASN1SignPolExtn in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1SignPolExtn> l_tmp = new CSASN1Item<> (in_item, 0, CSASN1Item.strNull);
            return signpolextn.add(l_tmp);
        } 
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }
        return false;
    }

    /**
     * Casts and delegates; a value that is not a CSASN1SignPolExtn is logged and gives false.
     */
    @Override
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            return add((CSASN1SignPolExtn) in_item);
        }
        catch(Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }

    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1SignPolExtn.class;
    }

    /**
     * Index access for generic code: unwraps the item, sets its name to the field name and returns
     * it; out-of-range indexes throw.
     */
    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1SignPolExtn l_tmp = signpolextn.get(index).getASN1Type();
        l_tmp.setName("signpolextn");
        return l_tmp;
    }

    @Override
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return signpolextn.size();
    }
    
}
