/*
 * Holds a variable-length list of distribution point items for a sequence-of type. makeContents
 * appends the items in list order. decodeContents clears the list and rebuilds it by decoding one
 * new item at a time until pos reaches the end of value. Callers add elements through
 * add(CSASN1DistributionPoint) or add(Object), read them with get(int) and size, and
 * getCollectionsClass names the element type for generic handling. Copies get a new list that
 * holds the same item objects.
 */
package com.cs.asn1.pkix;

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

/**
 * representation of the CRLDistributionPoints type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = CRLDistributionPoints
 *      CSASN1SequenceOf
 *      ---
 *      CSASN1DistributionPoint distributionpoint
 */
public class CSASN1CRLDistributionPoints extends CSASN1SequenceOf
{
    

    
    
    /**
     * the 'distributionpoint' CSASN1DistributionPoint part
     */
    @TagName()
    public List<CSASN1Item<CSASN1DistributionPoint>> distributionpoint = new ArrayList<>();

    
    
    
    
    
    /**
     * see CSASN1SequenceOf#CSASN1SequenceOf()
     */
    public CSASN1CRLDistributionPoints()
    {
        super();
        // The name is set after super() so this type's name is the one left in place.
        this.nameOfIdentifier = "CRLDistributionPoints";
    }
    
    /**
     * see CSASN1SequenceOf#CSASN1SequenceOf(com.cs.asn1.CSASN1SequenceOf)
     */
    public CSASN1CRLDistributionPoints(CSASN1CRLDistributionPoints in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CRLDistributionPoints()");
        try
        {
            // The name is set again here because this constructor does not run the no-argument
            // one.
            this.nameOfIdentifier = "CRLDistributionPoints";
            // The list itself is copied, so adding or removing elements through either instance
            // does not change the other; the elements themselves are shared.
            this.distributionpoint = new ArrayList<>(in_copy.distributionpoint);
        }
        catch (Exception ex)
        {
            // If in_copy's list is null, the ArrayList copy throws. The exception is swallowed
            // here, leaving the empty list from the field initializer.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1CRLDistributionPoints in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Copies the list from in_copy, as the copy constructor does.
        this.distributionpoint = new ArrayList<>(in_copy.distributionpoint);
    }
    
    /**
     * see CSASN1SequenceOf#makeContents()
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Items are written in list order. Each addToContents result is ignored, so this
            // returns true unless something throws; an empty list writes nothing and still returns
            // true.
            for (Iterator<CSASN1Item<CSASN1DistributionPoint>> cit = this.distributionpoint.iterator(); cit.hasNext();)
            {
                CSASN1Item<CSASN1DistributionPoint> l_tmp = cit.next();
                this.addToContents(l_tmp, in_er);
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
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                            "error while making the Contents", ex);
        }
    }
    
    /**
     * see CSASN1SequenceOf#decodeContents()
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents return false before the list is cleared, so previously held items
            // stay.
            if (this.contents.size() <= 0)
            {
                return false;
            }
            // The list is cleared first so that decoding twice does not append duplicates of the
            // earlier items.
            this.distributionpoint.clear();
            // The loop ends only when pos reaches value.size(), so each decodeFromContents call
            // has to move pos forward.
            while (this.pos < this.value.size())
            {
                
                // A fresh item is created on each pass, so every list entry is a separate object.
                CSASN1Item<CSASN1DistributionPoint> l_tmp = (CSASN1Item<CSASN1DistributionPoint>) new CSASN1Item(CSASN1DistributionPoint.class, 0x00, CSASN1Item.strNull);
                this.decodeFromContents(l_tmp, in_er);
                this.distributionpoint.add(l_tmp);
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
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(),
                                        "error while decoding the Contents", ex);
        }
    }
    
    
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Only the title is set here; the element content is handed to save with the given
            // mechanism rather than written item by item.
            this.save(oMech);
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
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    public boolean add(CSASN1DistributionPoint in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            // The given point is wrapped in a new item and appended. Any exception while wrapping
            // is logged and turned into a false result.
            CSASN1Item<CSASN1DistributionPoint> l_tmp = (CSASN1Item<CSASN1DistributionPoint>) new CSASN1Item(in_item, 0x00, CSASN1Item.strNull);
            return this.distributionpoint.add(l_tmp);
        }
        catch (Exception ex)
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
            // An argument of another type fails the cast with ClassCastException, which is caught,
            // logged and reported as false.
            return this.add((CSASN1DistributionPoint)in_item);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }
        return false;
    }
    
    @Override
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        // Tells generic callers which type each element of the collection has.
        return CSASN1DistributionPoint.class;
    }
    
    @Override
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // An index out of range makes List.get throw IndexOutOfBoundsException, which is not
        // caught. The returned element is labelled "distributionpoint" before it is handed back.
        CSASN1DistributionPoint l_tmp = this.distributionpoint.get(index).getASN1Type();
        l_tmp.setName("distributionpoint");
        return l_tmp;
    }
    
    @Override
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        // This counts the in-memory list, which decodeContents refills, not a count read from the
        // encoding.
        return this.distributionpoint.size();
    }
    
    /**
     * see CSASN1SequenceOf#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
